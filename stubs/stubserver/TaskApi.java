// Stand-in for the app's backend (the real backend can't be had here): the task wall.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The task wall: the wall's tabs, its
 * tasks grouped by type with the member's progress, the daily rewards, receiving a task, my
 * received tasks, clicks, shares, the install report of an app task, a task's daily statistics
 * and the timed red envelopes.
 *
 * <p>Daily rewards (tasktype 3): the sign-in can be claimed once a day; claiming a reward adds its
 * activity points to the member's day, and the activity reward opens once the day's points reach
 * {@link #ACTIVE_NEEDED}, to be claimed once that day. Coins go through the wallet's credit, so
 * they show in the balance and the coin log; the member's city partner earns as much.
 *
 * <p>An app task's APK is a small zip the server makes (a manifest, code and a signature file);
 * the task's crcmd5 is that file's MD5. Red envelopes open at fixed times of the day; each stays
 * open until the next one opens, and a member can grab each once.
 */
public final class TaskApi implements Api {

    /** Activity points of a day that open the activity reward. */
    public static final int ACTIVE_NEEDED = 5;

    /** One task; its public fields are the JSON keys the app's model.Task reads. */
    public static final class Task {
        public int taskid;
        public String title;
        public String des = "";
        public String explainstr = "";
        public int tasktype;
        public String onecoinnum = "0";
        public Integer actCount = 0;
        public String icon = "";
        public String iconfu = "";
        public String backimg = "";
        public String url = "";
        public int urltype;
        public int canlocaldeal;
        public int canshare;
        public String packname = "";
        public String crcmd5 = "";
        public Integer status = 1;
        public String sharetitle = "";
        public String sharetitlefu = "";
        public String shareimg = "";
        public String sharebackimg = "";
        public int shareerwidth = 120;
        public int shareerheight = 120;
        public int shareerleft = 120;
        public int shareertop = 300;
        public String shareerfontcolor = "#333333";
        public int shareerfontsize = 24;
        public int shareerfonttop = 440;
        public int shareimgwidth = 360;
        public int shareimgheight = 640;
        public List<String> explainstrimgList = new ArrayList<>();
        /** The wall tabs (TaskTopTitle ids) that list it; not sent. */
        transient Set<Integer> tabs = new HashSet<>();
    }

    /** A received task: the receipt the app reads as model.TaskReceive. */
    public static final class Receipt {
        public final Users.Member member;
        public final Task task;
        public final String trcode;
        public final long time;

        Receipt(Users.Member member, Task task, String trcode, long time) {
            this.member = member;
            this.task = task;
            this.trcode = trcode;
            this.time = time;
        }
    }

    /** A timed red envelope: opens at {@code stime} (epoch millis), holds up to {@code coin}. */
    public static final class Envelope {
        public final int taskid;
        public final long stime;
        public final int coin;

        Envelope(int taskid, long stime, int coin) {
            this.taskid = taskid;
            this.stime = stime;
            this.coin = coin;
        }
    }

    private static final String[][] TABS = {{"1", "任务中心", "1", "1"}, {"2", "试玩赚", "1", "0"}, {"3", "深度任务", "1", "0"}, {"4", "高额任务", "0", "0"}};
    private static final Map<Integer, String> GROUPS = new LinkedHashMap<>();

    static {
        GROUPS.put(3, "每日任务");
        GROUPS.put(4, "新手任务");
        GROUPS.put(1, "下载任务");
        GROUPS.put(2, "推广任务");
        GROUPS.put(6, "动态任务");
        GROUPS.put(5, "网页任务");
        GROUPS.put(9, "资讯任务");
        GROUPS.put(8, "游戏任务");
        GROUPS.put(10, "视频任务");
    }

    private BackendServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final List<Receipt> receipts = new ArrayList<>();
    /** member + day -> the taskids of the daily rewards claimed. */
    private final Map<String, Set<Integer>> claimed = new HashMap<>();
    /** member + day -> activity points. */
    private final Map<String, Integer> active = new HashMap<>();
    /** taskid -> times of reported installs, per member once. */
    private final Map<Integer, Map<Users.Member, Long>> installs = new HashMap<>();
    private final Map<Integer, Integer> clicks = new HashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    /** offerwall package -> APK downloads. */
    private final Map<String, Integer> offerwallDownloads = new HashMap<>();
    /** game posid (one per task200 answer) -> the package and imei the sign covers. */
    private final Map<String, String[]> games = new HashMap<>();
    private final List<Envelope> envelopes = new ArrayList<>();
    private final Map<Users.Member, Map<Integer, Integer>> grabbed = new HashMap<>();
    private final Random random = new Random();
    /** package -> the APK its app task hands out. */
    private final Map<String, byte[]> apks = new HashMap<>();

    public TaskApi() {
        Task sign = add(101, 3, "每日签到", "每天签到一次，领取金币和活跃", "10", 5);
        sign.tabs.add(1);
        Task act = add(102, 3, "活跃奖励", "当日活跃达到" + ACTIVE_NEEDED + "即可领取", "50", 0);
        act.tabs.add(1);
        Task real = add(103, 4, "实名认证", "完成实名认证，提现更安全", "0", 0);
        real.tabs.add(1);
        Task app = add(201, 1, "下载泡泡乐园", "下载安装并打开，奖励自动到账", "100", 0);
        app.urltype = 3;
        app.canlocaldeal = 1;
        app.canshare = 1;
        app.packname = "com.example.paopaoland";
        app.crcmd5 = md5(apk(app.packname));
        app.explainstr = "1.点击下载\n2.安装并打开应用";
        app.tabs.add(1);
        Task invite = add(202, 2, "邀请好友注册", "分享你的邀请海报，好友注册得金币", "200", 0);
        invite.urltype = 1;
        invite.canshare = 1;
        invite.explainstr = "领取任务后，把邀请海报或链接分享给好友";
        invite.sharetitle = "泡泡屋邀你赚金币";
        invite.sharetitlefu = "来泡泡屋一起做任务";
        invite.tabs.add(1);
        Task topic = add(301, 6, "发布一条晒单动态", "按要求发布动态，审核通过得金币", "30", 0);
        topic.explainstr = "领取后发布一条带图的动态";
        topic.tabs.add(1);
        Task web = add(401, 5, "阅读活动页", "打开活动页看一看", "5", 0);
        web.tabs.add(1);
        Task news = add(402, 9, "看资讯赚金币", "打开资讯页读一读", "5", 0);
        news.urltype = 1;
        news.tabs.add(1);
        add(501, 8, "泡泡小游戏", "玩一局小游戏", "20", 0).tabs.add(1);
        add(601, 10, "看视频领金币", "看完一段视频，每天一次", "30", 0).tabs.add(1);
        LocalDate today = LocalDate.now();
        int[] hours = {0, 8, 12, 18, 21};
        for (int i = 0; i < hours.length; i++) {
            long at = today.atTime(LocalTime.of(hours[i], 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            envelopes.add(new Envelope(900 + i, at, 10 + 10 * i));
        }
    }

    private Task add(int id, int type, String title, String des, String coin, int act) {
        Task t = new Task();
        t.taskid = id;
        t.tasktype = type;
        t.title = title;
        t.des = des;
        t.onecoinnum = coin;
        t.actCount = act;
        tasks.put(id, t);
        return t;
    }

    // ---- state, for tests ----

    public synchronized Task task(int taskid) {
        return tasks.get(taskid);
    }

    /** The member's receipts, oldest first. */
    public synchronized List<Receipt> receipts(Users.Member m) {
        List<Receipt> list = new ArrayList<>();
        for (Receipt r : receipts) {
            if (r.member == m) list.add(r);
        }
        return list;
    }

    /** The member's activity points today. */
    public synchronized int activeToday(Users.Member m) {
        return active.getOrDefault(day(m), 0);
    }

    public synchronized int clicks(int taskid) {
        return clicks.getOrDefault(taskid, 0);
    }

    public synchronized int shares(int taskid) {
        return shares.getOrDefault(taskid, 0);
    }

    /** Whether the member's install of the task was reported. */
    public synchronized boolean installed(Users.Member m, int taskid) {
        return installs.getOrDefault(taskid, Map.of()).containsKey(m);
    }

    /** The envelopes, by opening time. */
    public synchronized List<Envelope> envelopes() {
        return new ArrayList<>(envelopes);
    }

    /** Replaces today's envelopes: one opening at each time (epoch millis, ascending). */
    public synchronized void setEnvelopes(long... stimes) {
        envelopes.clear();
        for (int i = 0; i < stimes.length; i++) envelopes.add(new Envelope(900 + i, stimes[i], 10 + 10 * i));
    }

    public synchronized int offerwallDownloads(String pkg) {
        return offerwallDownloads.getOrDefault(pkg, 0);
    }

    /** The APK the app task of the package hands out, made from the package; its MD5 is the task's crcmd5. */
    public synchronized byte[] apk(String pkg) {
        return apks.computeIfAbsent(pkg, TaskApi::makeApk);
    }

    /** Serves other bytes as the package's APK (a download that went wrong), its task's crcmd5 unchanged. */
    public synchronized void serveApk(String pkg, byte[] bytes) {
        apks.put(pkg, bytes);
    }

    // ---- endpoints ----

    @Override
    public void register(BackendServer s) {
        server = s;
        WalletApi wallet = s.api(WalletApi.class);

        // params platform; obj = [TaskTopTitle{id, name, isshow, isown}]
        s.route("/task/topshowlist.api", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : TABS) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", Integer.parseInt(t[0]));
                o.put("name", t[1]);
                o.put("isshow", Integer.parseInt(t[2]));
                o.put("isown", Integer.parseInt(t[3]));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // params accessToken, platform, id (a tab) or imei2 (all tabs), pageNum; obj = [TaskList]
        s.route("/task/list101.api", r -> {
            Users.Member m = s.users().current(r);
            int tab = r.intParam("id", 0);
            List<Map<String, Object>> groups = new ArrayList<>();
            if (r.intParam("pageNum", 0) > 1) return BackendServer.ok(groups);
            synchronized (this) {
                for (Map.Entry<Integer, String> g : GROUPS.entrySet()) {
                    List<Task> list = new ArrayList<>();
                    for (Task t : tasks.values()) {
                        if (t.tasktype == g.getKey() && (r.param("id") == null || t.tabs.contains(tab))) {
                            list.add(view(t, m));
                        }
                    }
                    if (list.isEmpty()) continue;
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("tasktype", g.getKey());
                    o.put("name", g.getValue());
                    o.put("list", list);
                    groups.add(o);
                }
            }
            return BackendServer.ok(groups);
        });

        // params accessToken, platform, tasktype, pageNum; obj = [Task] (the activity-point tasks)
        s.route("/task/list.api", r -> {
            Users.Member m = s.users().current(r);
            int type = r.intParam("tasktype", 3);
            List<Task> list = new ArrayList<>();
            synchronized (this) {
                for (Task t : tasks.values()) {
                    if (t.tasktype == type) list.add(view(t, m));
                }
            }
            return BackendServer.ok(list);
        });

        // params accessToken; obj = ActiveToday
        s.route("/task/todayactive.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            Map<String, Object> o = new LinkedHashMap<>();
            synchronized (this) {
                Set<Integer> done = claimed.getOrDefault(day(m), Set.of());
                o.put("issign", done.contains(101) ? 1 : 0);
                o.put("isreward", done.contains(102) ? 1 : 0);
                o.put("istaskshare", shares.isEmpty() ? 0 : 1);
                o.put("stat", activeToday(m));
            }
            o.put("stattime", LocalDate.now().toString());
            return BackendServer.ok(o);
        });

        // params platform, imei, taskid, accessToken: claims a daily reward (once a day)
        s.route("/task/success.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            int coin;
            synchronized (this) {
                Task t = tasks.get(r.intParam("taskid", 0));
                if (t == null || (t.tasktype != 3 && t.tasktype != 10)) return BackendServer.fail(1, "任务不存在");
                int status = dailyStatus(t, m);
                if (status == 2) return BackendServer.fail(1, "今日已领取");
                if (status == 0) return BackendServer.fail(1, "今日活跃不足" + ACTIVE_NEEDED + "，还不能领取");
                claimed.computeIfAbsent(day(m), k -> new HashSet<>()).add(t.taskid);
                active.merge(day(m), t.actCount, Integer::sum);
                coin = Integer.parseInt(t.onecoinnum);
                wallet.credit(m, coin, t.title, null);
            }
            s.api(PartnerApi.class).teamTaskCoin(m, coin);
            return BackendServer.envelope(0, "领取成功 +" + coin + "金币", null);
        });

        // params accessToken, taskid; obj = TaskReceive
        s.route("/task/receive.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            Receipt receipt;
            synchronized (this) {
                Task t = tasks.get(r.intParam("taskid", 0));
                if (t == null || t.tasktype == 3) return BackendServer.fail(1, "任务不存在");
                for (Receipt x : receipts) {
                    if (x.member == m && x.task == t) return BackendServer.fail(1, "你已领取过该任务");
                }
                receipt = new Receipt(m, t, String.format(Locale.ROOT, "%d%s", t.taskid, m.userCode), System.currentTimeMillis());
                receipts.add(receipt);
            }
            return BackendServer.ok(view(receipt, m));
        });

        // params accessToken, taskid (optional), pageNum (0 or 1: the first page of 20); obj = [TaskReceive], newest first
        s.route("/task/receive/mylist.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return failList(401, "请先登录");
            int taskid = r.intParam("taskid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            List<Receipt> mine = receipts(m);
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (taskid == 0 || mine.get(i).task.taskid == taskid) list.add(view(mine.get(i), m));
            }
            int page = Math.max(r.intParam("pageNum", 0), 1);
            int from = Math.min((page - 1) * 20, list.size());
            return BackendServer.ok(new ArrayList<>(list.subList(from, Math.min(from + 20, list.size()))));
        });

        // params accessToken, taskid, imei2, platform
        s.route("/task/click.api", r -> {
            synchronized (this) {
                clicks.merge(r.intParam("taskid", 0), 1, Integer::sum);
            }
            return BackendServer.ok(null);
        });

        // params accessToken, taskid
        s.route("/task/share.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            synchronized (this) {
                shares.merge(r.intParam("taskid", 0), 1, Integer::sum);
            }
            return BackendServer.ok(null);
        });

        // params accessToken, taskid, imei, platform: the member installed the task's app
        s.route("/task/cpd/callback.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            synchronized (this) {
                Task t = tasks.get(r.intParam("taskid", 0));
                if (t == null || t.urltype != 3) return BackendServer.fail(1, "任务不存在");
                Map<Users.Member, Long> done = installs.computeIfAbsent(t.taskid, k -> new LinkedHashMap<>());
                if (done.containsKey(m)) return BackendServer.fail(1, "该任务已完成");
                done.put(m, System.currentTimeMillis());
            }
            return BackendServer.ok(null);
        });

        // params accessToken, taskid, starttime, endtime ("yyyy-MM-dd HH:mm:ss"); obj = [TaskStatisticDaily] by day
        s.route("/task/statistic/list.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return failList(401, "请先登录");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            long from;
            long to;
            try {
                from = f.parse(r.param("starttime", "")).getTime();
                to = f.parse(r.param("endtime", "")).getTime();
            } catch (ParseException e) {
                return failList(1, "日期错误");
            }
            Map<String, int[]> days = new TreeMap<>();
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            int coin;
            synchronized (this) {
                Task t = tasks.get(r.intParam("taskid", 0));
                if (t == null) return failList(1, "任务不存在");
                coin = Integer.parseInt(t.onecoinnum);
                for (Receipt x : receipts) {
                    if (x.task == t && x.time >= from && x.time / 1000 * 1000 <= to) days.computeIfAbsent(d.format(new Date(x.time)), k -> new int[2])[0]++;
                }
                for (long at : installs.getOrDefault(t.taskid, Map.of()).values()) {
                    if (at >= from && at / 1000 * 1000 <= to) days.computeIfAbsent(d.format(new Date(at)), k -> new int[2])[1]++;
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, int[]> e : days.entrySet()) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("stattime", e.getKey());
                o.put("expectnum", String.valueOf(e.getValue()[0]));
                o.put("truenum", String.valueOf(e.getValue()[1]));
                o.put("expectcoinnum", String.valueOf(e.getValue()[0] * coin));
                o.put("truecoinnum", String.valueOf(e.getValue()[1] * coin));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // params accessToken; obj = [RedenVenlopeBean{taskid, status (1 = the current one), stime, winmsg}]
        s.route("/redenvelope/query.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return failList(401, "请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            long now = System.currentTimeMillis();
            synchronized (this) {
                Map<Integer, Integer> mine = grabbed.getOrDefault(m, Map.of());
                boolean current = false;
                for (int i = 0; i < envelopes.size(); i++) {
                    Envelope e = envelopes.get(i);
                    boolean over = i + 1 < envelopes.size() && envelopes.get(i + 1).stime <= now;
                    int status = 2;
                    if (!current && !over && !mine.containsKey(e.taskid)) {
                        status = 1;
                        current = true;
                    }
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("taskid", String.valueOf(e.taskid));
                    o.put("status", status);
                    o.put("stime", f.format(new Date(e.stime)));
                    o.put("winmsg", mine.containsKey(e.taskid) ? "上一轮抢到" + mine.get(e.taskid) + "金币" : "");
                    list.add(o);
                }
            }
            return BackendServer.ok(list);
        });

        // params accessToken, taskid; obj = the coins grabbed (a string)
        s.route("/redenvelope/receive.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return failText(401, "请先登录");
            int coin;
            long now = System.currentTimeMillis();
            synchronized (this) {
                int i = 0;
                while (i < envelopes.size() && !String.valueOf(envelopes.get(i).taskid).equals(r.param("taskid"))) i++;
                if (i == envelopes.size()) return failText(1, "红包不存在");
                Envelope e = envelopes.get(i);
                if (e.stime > now) return failText(1, "红包还未开始");
                if (i + 1 < envelopes.size() && envelopes.get(i + 1).stime <= now) return failText(1, "本轮红包已结束");
                Map<Integer, Integer> mine = grabbed.computeIfAbsent(m, k -> new HashMap<>());
                if (mine.containsKey(e.taskid)) return failText(1, "本轮红包已抢过");
                coin = 1 + random.nextInt(e.coin);
                mine.put(e.taskid, coin);
                wallet.credit(m, coin, "抢红包", null);
            }
            return BackendServer.ok(String.valueOf(coin));
        });

        // a task's H5 page and the page a shared invite link opens
        s.routePrefix("/task/page/", r -> BackendServer.Reply.raw(200, "text/html; charset=utf-8",
                "<html><body><h1>泡泡屋任务</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        s.routePrefix("/task/share/", r -> BackendServer.Reply.raw(200, "text/html; charset=utf-8",
                ("<html><body><h1>注册泡泡屋，邀请码 " + r.path.substring("/task/share/".length()) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));

        // the H5 game task: a game position for the device; the game page opens only with the app's
        // sign over appid, the SSP key (system properties ssp.appid, ssp.appkey), package, posid, imei
        s.route("/game/task200.api", r -> {
            Task t = task(r.intParam("taskid", 0));
            if (t == null || t.tasktype != 8) return BackendServer.fail(1, "任务不存在");
            String pid;
            synchronized (this) {
                pid = r.param("positioncode", "") + "-" + (games.size() + 1);
                games.put(pid, new String[]{r.param("t3", ""), r.param("imei", "")});
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pid", pid);
            o.put("url", s.baseUrl() + "game/play.html?posid=" + pid + "&" + r.param("chmsg", ""));
            o.put("gamename", t.title);
            return BackendServer.ok(o);
        });
        s.route("/game/play.html", r -> {
            String[] game;
            synchronized (this) {
                game = games.get(r.param("posid", ""));
            }
            String appid = System.getProperty("ssp.appid", "");
            boolean signed = game != null && appid.equals(r.param("appid")) && md5(("appid=" + appid
                    + "&appkey=" + System.getProperty("ssp.appkey", "") + "&pkgname=" + game[0] + "&posid="
                    + r.param("posid") + "&imei=" + game[1]).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(r.param("sign", ""));
            return BackendServer.Reply.raw(signed ? 200 : 403, "text/html; charset=utf-8",
                    ("<html><body><h1>" + (signed ? "泡泡小游戏" : "签名错误") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });

        // an offerwall app's APK (the offerwall SDK stand-in downloads through here)
        s.routePrefix("/offerwall/apk/", r -> {
            String pkg = r.path.substring("/offerwall/apk/".length()).replace(".apk", "");
            synchronized (this) {
                offerwallDownloads.merge(pkg, 1, Integer::sum);
            }
            return BackendServer.Reply.raw(200, "application/vnd.android.package-archive", makeApk(pkg));
        });

        // an app task's APK (task/apk/<package>.apk), its icon and the share poster's background
        s.routePrefix("/task/apk/", r -> BackendServer.Reply.raw(200, "application/vnd.android.package-archive",
                apk(r.path.substring("/task/apk/".length()).replace(".apk", ""))));
        s.routePrefix("/task/img/", r -> BackendServer.Reply.raw(200, "image/png",
                r.path.contains("poster") ? png(360, 640, 0xFFE0B2) : png(64, 64, 0x4A90E2)));
    }

    /** A failure whose obj is an empty list, as the app reads a list there. */
    private static BackendServer.Reply failList(int code, String msg) {
        return BackendServer.envelope(code, msg, new ArrayList<>());
    }

    /** A failure whose obj is an empty text, as the app reads a text there. */
    private static BackendServer.Reply failText(int code, String msg) {
        return BackendServer.envelope(code, msg, "");
    }

    /** The daily reward's state for the member today: 0 not open, 1 open, 2 claimed; null when signed out. */
    private Integer dailyStatus(Task t, Users.Member m) {
        if (m == null) return null;
        if (claimed.getOrDefault(day(m), Set.of()).contains(t.taskid)) return 2;
        if (t.taskid == 102 && activeToday(m) < ACTIVE_NEEDED) return 0;
        return 1;
    }

    /** The task as the member sees it: the server's addresses and the member's progress. */
    private Task view(Task t, Users.Member m) {
        Task v = new Task();
        for (java.lang.reflect.Field f : Task.class.getFields()) {
            try {
                f.set(v, f.get(t));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        String base = server.baseUrl();
        v.icon = base + "task/img/icon" + t.taskid + ".png";
        if (t.urltype == 3) {
            v.url = base + "task/apk/" + t.packname + ".apk";
        } else if (t.tasktype == 5 || t.urltype == 1) {
            v.url = base + "task/page/" + t.taskid + ".html";
        }
        if (t.canshare == 1) {
            v.shareimg = v.icon;
            v.sharebackimg = base + "task/img/poster" + t.taskid + ".png";
        }
        if (t.tasktype == 3) v.status = dailyStatus(t, m);
        if (t.tasktype == 10) v.status = m != null && dailyStatus(t, m) == 2 ? 1 : 0;
        return v;
    }

    private Map<String, Object> view(Receipt x, Users.Member m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("taskid", x.task.taskid);
        o.put("trcode", x.trcode);
        boolean done = installed(m, x.task.taskid);
        o.put("status", done ? 3 : 0);
        o.put("statusMsg", done ? "已完成" : "进行中");
        o.put("shareUrl", server.baseUrl() + "task/share/" + x.trcode);
        o.put("successnum", done ? 1 : 0);
        o.put("expectnum", 1);
        o.put("successcoinnum", done ? Integer.parseInt(x.task.onecoinnum) : 0);
        o.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(x.time)));
        o.put("task", view(x.task, m));
        return o;
    }

    private static String day(Users.Member m) {
        return m.userCode + "@" + LocalDate.now();
    }

    /** A small APK: a zip with a manifest, code and a signature file naming the package. */
    private static byte[] makeApk(String pkg) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                put(zip, "AndroidManifest.xml", "stand-in manifest of " + pkg);
                put(zip, "classes.dex", "stand-in code of " + pkg);
                put(zip, "META-INF/CERT.SF", "Signature-Version: 1.0\nCreated-By: task wall stand-in\nX-Package: " + pkg + "\n");
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        zip.putNextEntry(e);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A w×h PNG of one colour (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(raw)) {
                byte[] line = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    line[1 + 3 * x] = (byte) (rgb >> 16);
                    line[2 + 3 * x] = (byte) (rgb >> 8);
                    line[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(line);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
            chunk(out, "IHDR", head.array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
