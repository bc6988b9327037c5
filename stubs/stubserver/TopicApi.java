// Stand-in for the app's backend (the real backend can't be had here): topics, comments, praises and follows.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The topics (动态) of all screens: the feeds (following, nearby, region, tag, place, one user),
 * comments and replies, praises, topic delete, follows, and member info. The server starts with
 * a few members and topics; {@link #add} lets other groups (publishing, videos) add topics.
 * Images are solid-colour PNGs served at {@code /img/RRGGBB.png}, videos at {@code /media/N.mp4}.
 */
public final class TopicApi implements Api {

    /** A topic tag. */
    public static final class Tag {
        public final int tagId;
        public final String tagName;

        public Tag(int tagId, String tagName) {
            this.tagId = tagId;
            this.tagName = tagName;
        }
    }

    /** One topic; the author's name, avatar and the like are read from the member when sent. */
    public static final class Topic {
        public final int id;
        public final Users.Member author;
        public String content = "";
        public final List<String> imageList = new ArrayList<>();
        public String playUrl = "";
        public String coverUrl = "";
        public String ratio = "";
        public String playDuration = "";
        public final List<Tag> tagList = new ArrayList<>();
        public String address = "";
        /** Latitude and longitude; empty when the topic has no place. */
        public String pointx = "";
        public String pointy = "";
        public int regionCode;
        public int shareCount;
        public int praiseGoldCount;
        public long addTime = System.currentTimeMillis();
        final Set<String> praisers = new LinkedHashSet<>();
        /** When each praiser praised it (millis). */
        final Map<String, Long> praisedAt = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();

        Topic(int id, Users.Member author) {
            this.id = id;
            this.author = author;
        }

        public synchronized int praiseCount() {
            return praisers.size();
        }

        public synchronized boolean praisedBy(Users.Member m) {
            return praisers.contains(m.userCode);
        }

        /** Top-level comments. */
        public synchronized int commentCount() {
            int n = 0;
            for (Comment c : comments) if (c.targetid == 0) n++;
            return n;
        }

        public synchronized List<Comment> comments() {
            return new ArrayList<>(comments);
        }
    }

    /** A comment on a topic (targetid 0) or a reply to a comment (targetid = its id). */
    public static final class Comment {
        public final int id;
        public final int topicId;
        public final int targetid;
        public final Users.Member author;
        public final String content;
        public final long addTime = System.currentTimeMillis();

        Comment(int id, int topicId, int targetid, Users.Member author, String content) {
            this.id = id;
            this.topicId = topicId;
            this.targetid = targetid;
            this.author = author;
            this.content = content;
        }
    }

    /** Whether a viewer's feed shows a topic; at: the viewer's point or null; filtered: the nearby and city lists. */
    public interface FeedFilter {
        boolean shows(Users.Member viewer, Topic t, double[] at, boolean filtered);
    }

    static final int PAGE = 10;
    private static final Pattern IMAGE = Pattern.compile("/img/([0-9a-fA-F]{6})\\.png");

    private BackendServer server;
    private final List<Topic> topics = new ArrayList<>();
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private int nextTopic = 1;
    private int nextComment = 1;
    private final List<FeedFilter> feedFilters = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(BackendServer s) {
        server = s;
        seed();

        s.route("/topic/attention/list", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
            Set<String> mine = followsOf(me.userCode);
            return BackendServer.ok(page(list(seenBy(me, null, false).and(t -> mine.contains(t.author.userCode)), null), r));
        });

        s.route("/topic/distance/list.api", r -> {
            double[] at = point(r);
            if (at == null) return BackendServer.envelope(1, "缺少位置", List.of());
            return BackendServer.ok(page(list(seenBy(s.users().current(r), at, true).and(t -> !t.pointx.isEmpty()), at), r));
        });

        // the city feed (regionCode), topics by tag (tagId) and near a place (pointx, pointy)
        s.route("/topic/region/list.api", r -> {
            String tag = r.param("tagId", "");
            int region = r.intParam("regionCode", 0);
            Predicate<Topic> which = tag.isEmpty()
                    ? t -> region == 0 || t.regionCode == region
                    : t -> t.tagList.stream().anyMatch(x -> String.valueOf(x.tagId).equals(tag));
            return BackendServer.ok(page(list(seenBy(s.users().current(r), point(r), tag.isEmpty()).and(which), point(r)), r));
        });

        s.route("/topic/user/list", r -> {
            String code = r.param("userCode", "");
            return BackendServer.ok(page(list(t -> t.author.userCode.equalsIgnoreCase(code), null), r));
        });

        s.route("/topic/del.api", r -> {
            Users.Member me = s.users().current(r);
            Topic t = topic(r.intParam("id", -1));
            if (me == null) return BackendServer.fail(2, "请先登录");
            if (t == null) return BackendServer.fail(1, "动态不存在");
            if (t.author != me) return BackendServer.fail(1, "只能删除自己的动态");
            synchronized (this) {
                topics.remove(t);
            }
            return BackendServer.ok(null);
        });

        s.route("/topic/praise.api", r -> praise(r, true));
        s.route("/topic/praise/cancel.api", r -> praise(r, false));

        s.route("/topic/comment/list.api", r -> {
            Topic t = topic(r.intParam("topicId", -1));
            if (t == null) return BackendServer.fail(1, "动态不存在");
            int target = r.intParam("targetid", 0);
            int pageNum = Math.max(1, r.intParam("pageNum", 1));
            List<Comment> all = new ArrayList<>();
            for (Comment c : t.comments()) if (c.targetid == target) all.add(c);
            all.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (pageNum - 1) * PAGE; i < Math.min(all.size(), pageNum * PAGE); i++) {
                rows.add(json(all.get(i), t));
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("total", all.size());
            obj.put("rows", rows);
            return BackendServer.ok(obj);
        });

        s.route("/topic/comment/publish.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            Topic t = topic(r.intParam("topicId", -1));
            if (t == null) return BackendServer.fail(1, "动态不存在");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) return BackendServer.fail(1, "评论内容不能为空");
            int target = r.intParam("targetid", 0);
            synchronized (t) {
                if (target != 0 && t.comments.stream().noneMatch(c -> c.id == target)) {
                    return BackendServer.fail(1, "评论不存在");
                }
                t.comments.add(new Comment(nextComment(), t.id, target, me, content));
            }
            return BackendServer.ok(null);
        });

        // a comment goes with its replies; its author or the topic's may delete it
        s.route("/topic/comment/delete.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            int id = r.intParam("id", -1);
            for (Topic t : topics()) {
                synchronized (t) {
                    for (Comment c : t.comments) {
                        if (c.id != id) continue;
                        if (c.author != me && t.author != me) return BackendServer.fail(1, "只能删除自己的评论");
                        t.comments.removeIf(x -> x.id == id || x.targetid == id);
                        return BackendServer.ok(null);
                    }
                }
            }
            return BackendServer.fail(1, "评论不存在");
        });

        // obj = the members the caller follows afterwards
        s.route("/member/attention.api", r -> follow(r, true));
        s.route("/member/attention/delete.api", r -> follow(r, false));
        s.route("/member/attention/follows.api", r -> {
            List<Users.Member> list = new ArrayList<>();
            for (String code : followsOf(r.param("userCode", ""))) list.add(s.users().byCode(code));
            return BackendServer.ok(list);
        });

        s.routePrefix("/img/", r -> {
            Matcher m = IMAGE.matcher(r.path);
            if (!m.matches()) {
                return BackendServer.Reply.raw(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            }
            return BackendServer.Reply.raw(200, "image/png", png(Integer.parseInt(m.group(1), 16)));
        });
        s.routePrefix("/media/", r -> BackendServer.Reply.raw(200, "video/mp4",
                ("stand-in video " + r.path).getBytes(StandardCharsets.UTF_8)));
    }

    // ---- state, for tests and other groups ----

    /** Sets a member's topic, praise and fan counts from the topics and follows held here. */
    public synchronized void count(Users.Member m) {
        m.vodCount = (int) topics.stream().filter(t -> t.author == m).count();
        m.praiseCount = topics.stream().filter(t -> t.author == m).mapToInt(Topic::praiseCount).sum();
        m.fansCount = (int) follows.values().stream().filter(f -> f.contains(m.userCode)).count();
    }

    /** Adds a topic by {@code author}, newest of all; set its other fields on the result. */
    public synchronized Topic add(Users.Member author, String content) {
        Topic t = new Topic(nextTopic++, author);
        t.content = content;
        topics.add(t);
        return t;
    }

    public synchronized Topic topic(int id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }

    /** All topics, newest first. */
    public synchronized List<Topic> topics() {
        List<Topic> list = new ArrayList<>(topics);
        list.sort(Comparator.comparingInt((Topic t) -> t.id).reversed());
        return list;
    }

    public synchronized void follow(Users.Member fan, Users.Member star) {
        follows.computeIfAbsent(fan.userCode, k -> new LinkedHashSet<>()).add(star.userCode);
    }

    /** Adds a rule the feeds (following, nearby, city, tag) apply for the signed-in viewer. */
    public void addFeedFilter(FeedFilter f) {
        feedFilters.add(f);
    }

    private Predicate<Topic> seenBy(Users.Member viewer, double[] at, boolean filtered) {
        return t -> viewer == null || feedFilters.stream().allMatch(f -> f.shows(viewer, t, at, filtered));
    }

    /** The members who praised the topic, with when (millis), first praise first. */
    public Map<String, Long> praises(Topic t) {
        synchronized (t) {
            return new LinkedHashMap<>(t.praisedAt);
        }
    }

    /** Adds a top-level comment by {@code author} to the topic. */
    public Comment comment(Topic t, Users.Member author, String content) {
        Comment c = new Comment(nextComment(), t.id, 0, author, content);
        synchronized (t) {
            t.comments.add(c);
        }
        return c;
    }

    public synchronized Set<String> followsOf(String userCode) {
        return new LinkedHashSet<>(follows.getOrDefault(userCode, Set.of()));
    }

    /** A solid placeholder image of the given colour (0xRRGGBB), served on this server's address. */
    public static String image(int rgb) {
        return String.format("/img/%06x.png", rgb & 0xFFFFFF);
    }

    /** A video served on this server's address. */
    public static String video(int n) {
        return "/media/" + n + ".mp4";
    }

    /** The absolute URL of a path this server serves (image, video); other values as they are. */
    private String url(String s) {
        return s.startsWith("/") ? server.baseUrl() + s.substring(1) : s;
    }

    // ---- the start: members and topics ----

    private void seed() {
        Users.Member rain = server.users().create("13700000001", "小雨");
        rain.sex = 2;
        rain.age = 24;
        rain.signature = "爱吃也爱拍";
        rain.region = "深圳市";
        rain.regionCode = 440300;
        Users.Member jie = server.users().create("13700000002", "阿杰");
        jie.sex = 1;
        jie.age = 30;
        jie.region = "深圳市";
        jie.regionCode = 440300;
        Users.Member guang = server.users().create("13700000003", "广州老陈");
        guang.sex = 1;
        guang.age = 45;
        guang.region = "广州市";
        guang.regionCode = 440100;
        Tag food = new Tag(1, "美食");
        Tag trip = new Tag(2, "旅行");

        Topic t = add(rain, "周末去海边走走，风很舒服");
        t.address = "深圳湾公园";
        place(t, "22.5233", "113.9450", 440300);
        t.tagList.add(trip);
        t.imageList.add(image(0x4A90E2));
        t.imageList.add(image(0x50E3C2));
        t.imageList.add(image(0xF5A623));
        t.addTime -= 3 * 3600_000L;

        t = add(jie, "新开的面馆，牛肉面十八块，分量很足");
        t.address = "华强北";
        place(t, "22.5431", "114.0579", 440300);
        t.tagList.add(food);
        t.imageList.add(image(0xD0021B));
        t.addTime -= 2 * 3600_000L;

        t = add(guang, "早茶的虾饺还是老味道");
        t.address = "上下九步行街";
        place(t, "23.1167", "113.2500", 440100);
        t.tagList.add(food);
        t.addTime -= 3600_000L;

        t = add(jie, "晚上的大梅沙");
        place(t, "22.5940", "114.3050", 440300);
        t.playUrl = video(1);
        t.coverUrl = image(0x222244);
        t.ratio = "1.78";
        t.playDuration = "00:15";
        t.addTime -= 600_000L;

        for (int i = 1; i <= 8; i++) {
            t = add(rain, "每日一拍 第" + i + "天");
            t.regionCode = 440300;
            t.addTime -= (20 - i) * 60_000L;
        }
    }

    private static void place(Topic t, String lat, String lng, int regionCode) {
        t.pointx = lat;
        t.pointy = lng;
        t.regionCode = regionCode;
    }

    // ---- answers ----

    private synchronized int nextComment() {
        return nextComment++;
    }

    /** The topics that pass, nearest to {@code at} first when given, else newest first. */
    private List<Topic> list(Predicate<Topic> which, double[] at) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics()) if (which.test(t)) list.add(t);
        if (at != null) {
            list.sort(Comparator.comparingDouble(t -> t.pointx.isEmpty() ? Double.MAX_VALUE
                    : distance(at, Double.parseDouble(t.pointx), Double.parseDouble(t.pointy))));
        }
        return list;
    }

    /** One page from the item offset the app sends. */
    private List<Map<String, Object>> page(List<Topic> list, BackendServer.Request r) {
        int offset = Math.max(0, r.intParam("offset", 0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = offset; i < Math.min(list.size(), offset + PAGE); i++) out.add(json(list.get(i)));
        return out;
    }

    private static double[] point(BackendServer.Request r) {
        try {
            return new double[]{Double.parseDouble(r.param("pointx", "")), Double.parseDouble(r.param("pointy", ""))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double[] a, double lat, double lng) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private BackendServer.Reply praise(BackendServer.Request r, boolean on) {
        Users.Member me = server.users().current(r);
        if (me == null) return BackendServer.fail(2, "请先登录");
        Topic t = topic(r.intParam("topicId", -1));
        if (t == null) return BackendServer.fail(1, "动态不存在");
        synchronized (t) {
            if (on && !t.praisers.add(me.userCode)) return BackendServer.fail(1, "已经赞过了");
            if (!on && !t.praisers.remove(me.userCode)) return BackendServer.fail(1, "还没有赞过");
            if (on) t.praisedAt.put(me.userCode, System.currentTimeMillis());
            else t.praisedAt.remove(me.userCode);
        }
        return BackendServer.ok(null);
    }

    private BackendServer.Reply follow(BackendServer.Request r, boolean on) {
        Users.Member me = server.users().current(r);
        if (me == null) return BackendServer.envelope(2, "请先登录", List.of());
        Users.Member star = server.users().byCode(r.param("userCode", "").toUpperCase(Locale.ROOT));
        if (star == null) return BackendServer.envelope(1, "用户不存在", List.of());
        if (star == me) return BackendServer.envelope(1, "不能关注自己", List.of());
        synchronized (this) {
            Set<String> mine = follows.computeIfAbsent(me.userCode, k -> new LinkedHashSet<>());
            if (on) mine.add(star.userCode);
            else mine.remove(star.userCode);
        }
        List<Users.Member> list = new ArrayList<>();
        for (String code : followsOf(me.userCode)) list.add(server.users().byCode(code));
        return BackendServer.ok(list);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    Map<String, Object> json(Topic t) {
        Map<String, Object> o = new LinkedHashMap<>();
        Users.Member m = t.author;
        synchronized (t) {
            o.put("id", t.id);
            o.put("userCode", m.userCode);
            o.put("memberName", m.nickname);
            o.put("memberAvatar", url(m.avatar));
            o.put("sex", m.sex);
            o.put("age", m.age);
            o.put("media", m.media);
            o.put("signature", m.signature);
            o.put("content", t.content);
            o.put("addTime", time(t.addTime));
            o.put("address", t.address);
            o.put("pointx", t.pointx);
            o.put("pointy", t.pointy);
            o.put("regionCode", String.valueOf(t.regionCode));
            o.put("praiseCount", t.praisers.size());
            o.put("commentCount", t.commentCount());
            o.put("shareCount", String.valueOf(t.shareCount));
            o.put("praiseGoldCount", t.praiseGoldCount);
            o.put("playUrl", url(t.playUrl));
            o.put("coverUrl", url(t.coverUrl));
            o.put("ratio", t.ratio);
            o.put("playDuration", t.playDuration);
            List<String> images = new ArrayList<>();
            for (String i : t.imageList) images.add(url(i));
            o.put("imageList", images);
            o.put("images", String.join(",", images));
            List<Map<String, Object>> tags = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            for (Tag g : t.tagList) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tagId", g.tagId);
                tag.put("tagName", g.tagName);
                tags.add(tag);
                names.append(names.length() == 0 ? "" : ",").append(g.tagId).append('|').append(g.tagName);
            }
            o.put("tagList", tags);
            o.put("tags", names.toString());
        }
        return o;
    }

    private Map<String, Object> json(Comment c, Topic t) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.id);
        o.put("topicId", c.topicId);
        o.put("userCode", c.author.userCode);
        o.put("memberName", c.author.nickname);
        o.put("memberAvatar", url(c.author.avatar));
        o.put("content", c.content);
        o.put("addTime", time(c.addTime));
        o.put("commentCount", (int) t.comments().stream().filter(x -> x.targetid == c.id).count());
        return o;
    }

    /** An 8x8 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 8; y++) {
                raw.write(0);
                for (int x = 0; x < 8; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            byte[] buf = new byte[1024];
            int n = d.deflate(buf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
