// Stand-in for the app's backend (the real backend can't be had here): review of the proofs members submit for a merchant's task.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Task review: GET /task/topic/list.api (the published tasks with their
 * reviewed and pending counts), /task/audit/list (the reviewed proofs of a task),
 * /topic/task/list (its pending proofs, as topics) and /task/done (approve, status 1, or reject,
 * status 0, one proof; an approved proof earns its submitter the task's coins, and as much their
 * city partner).
 *
 * <p>A task is published by a merchant ({@link #publish}); a proof is a topic a member submits
 * for it ({@link #submit}).
 */
public final class TaskReviewApi implements Api {

    /** A task a merchant published, whose proofs the merchant reviews. */
    public static final class Task {
        public final int taskid;
        public final Users.Member owner;
        public final String title;
        public final int daynum;
        public final int coin;
        final List<Proof> proofs = new ArrayList<>();

        Task(int taskid, Users.Member owner, String title, int daynum, int coin) {
            this.taskid = taskid;
            this.owner = owner;
            this.title = title;
            this.daynum = daynum;
            this.coin = coin;
        }
    }

    /** A topic submitted as proof for a task; status null while pending, then 1 approved or 0 rejected. */
    public static final class Proof {
        public final TopicApi.Topic topic;
        public Integer status;
        public long auditTime;

        Proof(TopicApi.Topic topic) {
            this.topic = topic;
        }
    }

    private BackendServer server;
    private final List<Task> tasks = new ArrayList<>();
    private int nextTask = 1;

    @Override
    public void register(BackendServer s) {
        server = s;

        // the app sends no token here: with one, the member's own tasks; without, every task
        s.route("/task/topic/list.api", r -> {
            Users.Member me = s.users().current(r);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Task t : tasks) {
                    if (me != null && t.owner != me) continue;
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("taskid", t.taskid);
                    o.put("title", t.title);
                    o.put("daynum", t.daynum);
                    o.put("hasAuditCount", t.proofs.stream().filter(p -> p.status != null).count());
                    o.put("notAuditCount", t.proofs.stream().filter(p -> p.status == null).count());
                    list.add(o);
                }
            }
            return BackendServer.ok(list);
        });

        // F taskid; obj = [{memberName, authname (the verdict), addtime}], latest first
        s.route("/task/audit/list", r -> {
            Task t = task(r.intParam("taskid", -1));
            if (t == null) return BackendServer.envelope(1, "任务不存在", List.of());
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Proof p : t.proofs) {
                    if (p.status == null) continue;
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("memberName", p.topic.author.nickname);
                    o.put("authname", p.status == 1 ? "合格" : "不合格");
                    o.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p.auditTime)));
                    list.add(0, o);
                }
            }
            return BackendServer.ok(list);
        });

        // F taskid, accessToken; obj = the pending proofs as topics, oldest first
        s.route("/topic/task/list", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            Task t = task(r.intParam("taskid", -1));
            if (t == null || t.owner != me) return BackendServer.envelope(1, "任务不存在", List.of());
            TopicApi topics = s.api(TopicApi.class);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Proof p : t.proofs) if (p.status == null) list.add(topics.json(p.topic));
            }
            return BackendServer.ok(list);
        });

        // F taskid, accessToken, topicid, status (1 approve, 0 reject)
        s.route("/task/done", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            Task t = task(r.intParam("taskid", -1));
            if (t == null || t.owner != me) return BackendServer.fail(1, "任务不存在");
            int status = r.intParam("status", -1);
            if (status != 0 && status != 1) return BackendServer.fail(1, "审核状态错误");
            int topicid = r.intParam("topicid", -1);
            Proof proof;
            synchronized (this) {
                proof = t.proofs.stream().filter(p -> p.topic.id == topicid).findFirst().orElse(null);
                if (proof == null) return BackendServer.fail(1, "动态不存在");
                if (proof.status != null) return BackendServer.fail(1, "已经审核过了");
                proof.status = status;
                proof.auditTime = System.currentTimeMillis();
            }
            if (status == 0) return BackendServer.envelope(0, "已判定不合格", null);
            s.api(WalletApi.class).credit(proof.topic.author, t.coin, "任务奖励: " + t.title, me);
            s.api(PartnerApi.class).teamTaskCoin(proof.topic.author, t.coin);
            return BackendServer.envelope(0, "审核通过", null);
        });
    }

    // ---- state, for tests and other groups ----

    /** A merchant publishes a task whose proofs earn {@code coin} each when approved. */
    public synchronized Task publish(Users.Member owner, String title, int daynum, int coin) {
        Task t = new Task(nextTask++, owner, title, daynum, coin);
        tasks.add(t);
        return t;
    }

    /** A member's topic is submitted as proof for the task; it waits for review. */
    public synchronized Proof submit(Task t, TopicApi.Topic topic) {
        Proof p = new Proof(topic);
        t.proofs.add(p);
        return p;
    }

    public synchronized Task task(int taskid) {
        for (Task t : tasks) if (t.taskid == taskid) return t;
        return null;
    }

    public synchronized List<Proof> proofs(Task t) {
        return new ArrayList<>(t.proofs);
    }
}
