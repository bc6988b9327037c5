// Stand-in for the app's backend (the real backend can't be had here): tips, shares, reports, blocks, fans, friends, messages and the feed filter.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The social side of topics: gifts and tipping a topic with coins (through {@link WalletApi}),
 * share counts, report reasons and reports, blocks (a blocked author's topics leave the blocker's
 * feeds), fans, friends, the likes and tips a member received, a member's own messages, and the
 * feed filter (distance, sex, age) the nearby and city feeds apply.
 */
public final class SocialApi implements Api {

    /** A gift a topic can be tipped with. */
    public static final class Gift {
        public final int id;
        public final String name;
        public final int rgb;
        public final int coin;

        Gift(int id, String name, int rgb, int coin) {
            this.id = id;
            this.name = name;
            this.rgb = rgb;
            this.coin = coin;
        }
    }

    /** One tip received. */
    public static final class Tip {
        public final Users.Member giver;
        public final TopicApi.Topic topic;
        public final Gift gift;
        public final int amount;
        public final long time = System.currentTimeMillis();

        Tip(Users.Member giver, TopicApi.Topic topic, Gift gift, int amount) {
            this.giver = giver;
            this.topic = topic;
            this.gift = gift;
            this.amount = amount;
        }
    }

    /** One report sent. */
    public static final class Report {
        public final Users.Member reporter;
        public final String targetId;
        public final int type;
        public final int reportId;
        public final String reportMsg;

        Report(Users.Member reporter, String targetId, int type, int reportId, String reportMsg) {
            this.reporter = reporter;
            this.targetId = targetId;
            this.type = type;
            this.reportId = reportId;
            this.reportMsg = reportMsg;
        }
    }

    /** A member's feed filter; distance in km (50: no limit), applied when isresizedistance is 1. */
    public static final class FeedSetting {
        public int distance = 50;
        public int isresizedistance;
        public int sex;
        public int agemin;
        public int agemax = 100;
    }

    static final int FRIEND_PAGE = 20;
    private static final String[][] REASONS = {
            {"1", "色情低俗"}, {"2", "广告骚扰"}, {"3", "政治敏感"}, {"4", "违法犯罪"}, {"5", "侮辱谩骂"}, {"0", "其他"}};

    private BackendServer server;
    private final List<Gift> gifts = List.of(
            new Gift(1, "玫瑰", 0xE91E63, 10), new Gift(2, "咖啡", 0x795548, 50),
            new Gift(3, "蛋糕", 0xFFB300, 100), new Gift(4, "跑车", 0x1E88E5, 500));
    private final List<Tip> tips = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    private final Map<String, FeedSetting> settings = new LinkedHashMap<>();

    @Override
    public void register(BackendServer s) {
        server = s;
        TopicApi topics = s.api(TopicApi.class);
        topics.addFeedFilter((viewer, t, at, filtered) -> !blocked(viewer, t.author) && (!filtered || passes(setting(viewer), t, at)));

        s.route("/global/gifts.api", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Gift g : gifts) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", g.id);
                o.put("name", g.name);
                o.put("icon", icon(g));
                o.put("coin", String.valueOf(g.coin));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // the giver pays gift coin x amount to the author; the topic's gift count and the author's tips go up
        s.route("/topic/praise/conin.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            TopicApi.Topic t = topics.topic(r.intParam("topicId", -1));
            if (t == null) return BackendServer.fail(1, "动态不存在");
            if (t.author == me) return BackendServer.fail(1, "不能打赏自己");
            Gift gift = gift(r.intParam("giftId", -1));
            if (gift == null) return BackendServer.fail(1, "礼物不存在");
            int amount = r.intParam("amount", 0);
            if (amount < 1) return BackendServer.fail(1, "数量有误");
            WalletApi wallet = s.api(WalletApi.class);
            synchronized (wallet) {
                if (me.goldCoin < gift.coin * amount) return BackendServer.fail(1, "金币不足");
                wallet.credit(me, -gift.coin * amount, "打赏动态", t.author);
                wallet.credit(t.author, gift.coin * amount, "动态收到打赏", me);
            }
            synchronized (t) {
                t.praiseGoldCount++;
            }
            topics.comment(t, me, "打赏了" + gift.name + "×" + amount);
            synchronized (this) {
                tips.add(new Tip(me, t, gift, amount));
                t.author.rewardCount++;
            }
            message(t.author, "收到打赏", me.nickname + " 送给你的动态 " + gift.name + "×" + amount);
            return BackendServer.ok(null);
        });

        s.route("/topic/share.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            TopicApi.Topic t = topics.topic(r.intParam("topicId", -1));
            if (t == null) return BackendServer.fail(1, "动态不存在");
            synchronized (t) {
                t.shareCount++;
            }
            return BackendServer.ok(null);
        });

        s.route("/member/report/list.api", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] reason : REASONS) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("reportId", Integer.parseInt(reason[0]));
                o.put("reportTitle", reason[1]);
                o.put("reportMsg", reason[0].equals("0") ? "" : reason[1]);
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // type 2: a topic; reportId 0 is a free-text report and needs its text
        s.route("/member/report/submit.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            int type = r.intParam("type", 0);
            String target = r.param("targetId", "");
            if (type == 2 && topics.topic(r.intParam("targetId", -1)) == null) return BackendServer.fail(1, "动态不存在");
            int reportId = r.intParam("reportId", -1);
            String msg = r.param("reportMsg", "").trim();
            if (reason(reportId) == null) return BackendServer.fail(1, "举报原因不存在");
            if (reportId == 0 && msg.isEmpty()) return BackendServer.fail(1, "请填写举报内容");
            synchronized (this) {
                reports.add(new Report(me, target, type, reportId, msg));
            }
            message(me, "举报已受理", "你的举报（" + (msg.isEmpty() ? reason(reportId) : msg) + "）已收到，我们会尽快处理");
            return BackendServer.ok(null);
        });

        s.route("/member/im/block/add.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            Users.Member other = s.users().byCode(r.param("userCode", ""));
            if (other == null) return BackendServer.fail(1, "用户不存在");
            if (other == me) return BackendServer.fail(1, "不能拉黑自己");
            synchronized (this) {
                if (!blocks.computeIfAbsent(me.userCode, k -> new LinkedHashSet<>()).add(other.userCode)) {
                    return BackendServer.fail(1, "已在黑名单中");
                }
            }
            return BackendServer.ok(null);
        });

        s.route("/member/im/block/list.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            return BackendServer.ok(members(codes(blocks, me)));
        });

        s.route("/member/im/block/del.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            synchronized (this) {
                Set<String> mine = blocks.get(me.userCode);
                if (mine == null || !mine.remove(r.param("userCode", ""))) return BackendServer.fail(1, "不在黑名单中");
            }
            return BackendServer.ok(null);
        });

        s.route("/member/attention/fans.api", r -> {
            String code = r.param("userCode", "");
            List<Users.Member> fans = new ArrayList<>();
            for (Users.Member m : s.users().all()) {
                if (topics.followsOf(m.userCode).contains(code)) fans.add(m);
            }
            return BackendServer.ok(fans);
        });

        // the two become each other's friends; the other is told in their messages
        s.route("/member/im/friend/add.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            Users.Member other = s.users().byCode(r.param("userCode", ""));
            if (other == null) return BackendServer.fail(1, "用户不存在");
            if (other == me) return BackendServer.fail(1, "不能添加自己");
            synchronized (this) {
                if (!friends.computeIfAbsent(me.userCode, k -> new LinkedHashSet<>()).add(other.userCode)) {
                    return BackendServer.fail(1, "你们已经是好友");
                }
                friends.computeIfAbsent(other.userCode, k -> new LinkedHashSet<>()).add(me.userCode);
            }
            message(other, "新的好友", me.nickname + " 添加你为好友");
            return BackendServer.ok(null);
        });

        s.route("/member/im/friend/list.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            List<Users.Member> all = members(codes(friends, me));
            int pageNum = Math.max(1, r.intParam("pageNum", 1));
            int from = Math.min(all.size(), (pageNum - 1) * FRIEND_PAGE);
            return BackendServer.ok(all.subList(from, Math.min(all.size(), from + FRIEND_PAGE)));
        });

        // the likes on my topics, newest first
        s.route("/topic/myprasedlist.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            List<Object[]> likes = new ArrayList<>();
            for (TopicApi.Topic t : topics.topics()) {
                if (t.author != me) continue;
                for (Map.Entry<String, Long> e : topics.praises(t).entrySet()) {
                    likes.add(new Object[]{s.users().byCode(e.getKey()), e.getValue()});
                }
            }
            likes.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] like : likes) {
                Users.Member m = (Users.Member) like[0];
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("nickname", m.nickname);
                member.put("avatar", m.avatar);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("member", member);
                o.put("addTime", time((Long) like[1]));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // the tips on my topics, newest first
        s.route("/topic/myrewardedlist.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tip tip : tips(me)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("memberName", tip.giver.nickname);
                o.put("memberAvatar", tip.giver.avatar);
                o.put("giftIcon", icon(tip.gift));
                o.put("giftAmount", tip.amount);
                o.put("giftCoin", tip.gift.coin);
                o.put("addTime", time(tip.time));
                list.add(0, o);
            }
            return BackendServer.ok(list);
        });

        s.route("/member/ownmsg/list.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            return BackendServer.ok(messages(me));
        });

        s.route("/member/topicset/message.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            return BackendServer.ok(setting(me));
        });

        s.route("/member/topicset/submit.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            FeedSetting f = new FeedSetting();
            f.distance = r.intParam("distance", -1);
            f.isresizedistance = r.intParam("isresizedistance", -1);
            f.sex = r.intParam("sex", -1);
            f.agemin = r.intParam("agemin", -1);
            f.agemax = r.intParam("agemax", -1);
            if (f.distance < 0 || f.distance > 50 || f.isresizedistance < 0 || f.isresizedistance > 1
                    || f.sex < 0 || f.sex > 2 || f.agemin < 0 || f.agemax > 100 || f.agemin > f.agemax) {
                return BackendServer.fail(1, "设置有误");
            }
            synchronized (this) {
                settings.put(me.userCode, f);
            }
            return BackendServer.ok(null);
        });
    }

    // ---- state, for tests and other groups ----

    public Gift gift(int id) {
        for (Gift g : gifts) if (g.id == id) return g;
        return null;
    }

    /** The tips on the member's topics, oldest first. */
    public synchronized List<Tip> tips(Users.Member author) {
        List<Tip> list = new ArrayList<>();
        for (Tip t : tips) if (t.topic.author == author) list.add(t);
        return list;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized boolean blocked(Users.Member viewer, Users.Member author) {
        return blocks.getOrDefault(viewer.userCode, Set.of()).contains(author.userCode);
    }

    public synchronized Set<String> friendsOf(Users.Member m) {
        return new LinkedHashSet<>(friends.getOrDefault(m.userCode, Set.of()));
    }

    /** The member's feed filter (a copy of the defaults when none was saved). */
    public synchronized FeedSetting setting(Users.Member m) {
        FeedSetting f = settings.get(m.userCode);
        return f != null ? f : new FeedSetting();
    }

    /** Adds a message to the member's own messages. */
    public synchronized void message(Users.Member to, String title, String content) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("title", title);
        o.put("content", content);
        o.put("addTime", time(System.currentTimeMillis()));
        messages.computeIfAbsent(to.userCode, k -> new ArrayList<>()).add(0, o);
    }

    /** The member's messages, newest first. */
    public synchronized List<Map<String, Object>> messages(Users.Member m) {
        return new ArrayList<>(messages.getOrDefault(m.userCode, List.of()));
    }

    // ---- helpers ----

    /** Whether the filter lets the topic through: the author's sex and age, and the distance from {@code at}. */
    private static boolean passes(FeedSetting f, TopicApi.Topic t, double[] at) {
        if (f.sex != 0 && t.author.sex != f.sex) return false;
        if (t.author.age < f.agemin || (f.agemax < 100 && t.author.age > f.agemax)) return false;
        if (f.isresizedistance == 1 && f.distance < 50 && at != null) {
            if (t.pointx.isEmpty()) return false;
            double km = TopicApi.distance(at, Double.parseDouble(t.pointx), Double.parseDouble(t.pointy)) / 1000;
            return km <= Math.max(1, f.distance);
        }
        return true;
    }

    private static String reason(int reportId) {
        for (String[] r : REASONS) if (Integer.parseInt(r[0]) == reportId) return r[1];
        return null;
    }

    private synchronized List<String> codes(Map<String, Set<String>> of, Users.Member m) {
        return new ArrayList<>(of.getOrDefault(m.userCode, Set.of()));
    }

    private List<Users.Member> members(List<String> codes) {
        List<Users.Member> list = new ArrayList<>();
        for (String c : codes) list.add(server.users().byCode(c));
        return list;
    }

    private String icon(Gift g) {
        return server.baseUrl() + TopicApi.image(g.rgb).substring(1);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
