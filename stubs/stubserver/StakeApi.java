// Stand-in for the app's backend (the real backend can't be had here): the coin lottery (金币夺宝).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * /stake/activity.api (list), /stake/detail.api, /stake/buy.api and /stake/setting/address.api
 *, with the draw images, rules and share pages they hand out.
 *
 * <p>A draw sells {@code totalnum} stakes of {@code coin} coins each between its start and its
 * cutoff time; a member may buy several. The buy that sells the last stake draws the winner at
 * once, one stake one chance. A draw not filled by its draw time ends without a winner. The winner
 * sees status 9 (claim) until they give a delivery address, then 5; everyone else sees the draw's
 * own status: 1 open, 2 drawn, 3 ended unfilled.
 */
public final class StakeApi implements Api {

    /** One draw; its stakes, winner and delivery address change as members buy and claim. */
    public static final class Draw {
        public final int id;
        public final String name;
        public final int price;
        public final int coin;
        public final int totalnum;
        /** Epoch millis: betting opens, betting closes, the draw. */
        public final long stime;
        public final long etime;
        public final long ptime;
        /** One entry per stake bought, in order. */
        final List<Users.Member> stakes = new ArrayList<>();
        Users.Member winner;
        String address;
        String receiver;
        String phone;

        Draw(int id, String name, int price, int coin, int totalnum, long stime, long etime, long ptime) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.coin = coin;
            this.totalnum = totalnum;
            this.stime = stime;
            this.etime = etime;
            this.ptime = ptime;
        }

        /** 1 open, 2 drawn, 3 ended without a winner. */
        int status(long now) {
            if (winner != null) return 2;
            return now >= ptime ? 3 : 1;
        }
    }

    private final Map<Integer, Draw> draws = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1;
    private BackendServer server;

    /** Adds a draw; times are epoch millis (open, cutoff, draw). */
    public synchronized Draw addDraw(String name, int price, int coin, int totalnum, long stime, long etime, long ptime) {
        Draw d = new Draw(nextId++, name, price, coin, totalnum, stime, etime, ptime);
        draws.put(d.id, d);
        return d;
    }

    public synchronized Draw draw(int id) {
        return draws.get(id);
    }

    /** How many stakes the member holds in the draw. */
    public synchronized int stakesOf(int id, Users.Member m) {
        int n = 0;
        for (Users.Member s : draws.get(id).stakes) if (s == m) n++;
        return n;
    }

    public synchronized Users.Member winner(int id) {
        return draws.get(id).winner;
    }

    /** The delivery address the winner gave: {name, phone, address}, or null. */
    public synchronized String[] delivery(int id) {
        Draw d = draws.get(id);
        return d.address == null ? null : new String[]{d.receiver, d.phone, d.address};
    }

    /** Buys one stake for the member: the same rules as /stake/buy.api; null when done, else why not. */
    public synchronized String buy(Users.Member m, int id) {
        Draw d = draws.get(id);
        long now = System.currentTimeMillis();
        if (d == null) return "活动不存在";
        if (d.winner != null) return "本期已满员";
        if (now < d.stime) return "活动尚未开始";
        if (now >= d.etime) return "投注已截止";
        if (m.goldCoin < d.coin) return "金币不足";
        server.api(WalletApi.class).credit(m, -d.coin, "金币夺宝: " + d.name, null);
        d.stakes.add(m);
        if (d.stakes.size() == d.totalnum) {
            d.winner = d.stakes.get(random.nextInt(d.stakes.size()));
        }
        return null;
    }

    @Override
    public void register(BackendServer s) {
        server = s;

        // params accessToken, pageNum (from 1, 10 a page, newest first)
        s.route("/stake/activity.api", r -> {
            int page = Math.max(1, r.intParam("pageNum", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                List<Draw> all = new ArrayList<>(draws.values());
                long now = System.currentTimeMillis();
                for (int i = all.size() - 1 - (page - 1) * 10, n = 0; i >= 0 && n < 10; i--, n++) {
                    Draw d = all.get(i);
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", d.id);
                    o.put("icon", image(d.id, 0));
                    o.put("name", d.name);
                    o.put("status", d.status(now));
                    o.put("stime", time(d.stime));
                    o.put("ptime", time(d.ptime));
                    list.add(o);
                }
            }
            return BackendServer.ok(list);
        });

        // params accessToken, activityid
        s.route("/stake/detail.api", r -> {
            Users.Member m = s.users().current(r);
            synchronized (this) {
                Draw d = draws.get(r.intParam("activityid", 0));
                if (d == null) return BackendServer.fail(1, "活动不存在");
                return BackendServer.ok(detail(d, m));
            }
        });

        // params accessToken, activityid
        s.route("/stake/buy.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String refused = buy(m, r.intParam("activityid", 0));
            if (refused != null) return BackendServer.fail(1, refused);
            return BackendServer.envelope(0, winner(r.intParam("activityid", 0)) != null ? "参与成功，本期已开奖" : "参与成功", null);
        });

        // params accessToken, address, name, phone, activityid
        s.route("/stake/setting/address.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String address = r.param("address", "").trim();
            String name = r.param("name", "").trim();
            String phone = r.param("phone", "").trim();
            synchronized (this) {
                Draw d = draws.get(r.intParam("activityid", 0));
                if (d == null) return BackendServer.fail(1, "活动不存在");
                if (d.winner != m) return BackendServer.fail(1, "您未中奖");
                if (d.address != null) return BackendServer.fail(1, "奖品已领取");
                if (address.isEmpty() || name.isEmpty() || phone.isEmpty()) {
                    return BackendServer.fail(1, "请填写完整的收货信息");
                }
                d.address = address;
                d.receiver = name;
                d.phone = phone;
            }
            return BackendServer.envelope(0, "领取成功", null);
        });

        // GET /stake/img/<id>-<n>.png: a draw's picture, one plain colour per draw
        s.routePrefix("/stake/img/", r -> {
            int h = r.path.hashCode();
            return BackendServer.Reply.raw(200, "image/png", png(64, 64, 0x40 + (h & 0x7f), 0x40 + (h >> 8 & 0x7f), 0xc0));
        });

        s.route("/stake/rule.html", r -> html("<h3>活动规则</h3><p>每次参与消耗对应金币；参与人次达到要求即开奖，"
                + "每人次一次中奖机会；开奖时间前未达标则本期结束。中奖者填写收货地址领取奖品。</p>"));

        // params stakeid: the page a shared draw links to; it opens the draw in the app
        s.route("/stake/share.html", r -> html("<p><a href=\"ppy://stake?stakeid=" + r.intParam("stakeid", 0)
                + "\">打开泡泡屋参与夺宝</a></p>"));
    }

    private Map<String, Object> detail(Draw d, Users.Member m) {
        Map<String, Object> o = new LinkedHashMap<>();
        int status = d.status(System.currentTimeMillis());
        if (d.winner != null && d.winner == m) status = d.address == null ? 9 : 5;
        Set<Users.Member> partin = new LinkedHashSet<>(d.stakes);
        List<Map<String, String>> partinList = new ArrayList<>();
        for (Users.Member p : partin) partinList.add(Map.of("memberAvatar", p.avatar));
        o.put("id", d.id);
        o.put("icon", image(d.id, 0));
        o.put("name", d.name);
        o.put("price", d.price);
        o.put("coin", d.coin);
        o.put("totalnum", d.totalnum);
        o.put("usernum", partin.size());
        o.put("stakenum", d.stakes.size());
        o.put("status", status);
        o.put("stime", time(d.stime));
        o.put("etime", time(d.etime));
        o.put("ptime", time(d.ptime));
        o.put("prizeinfo", d.winner == null ? ""
                : BackendServer.GSON.toJson(Map.of("memberName", d.winner.nickname, "memberAvatar", d.winner.avatar)));
        o.put("partinList", partinList);
        o.put("detail", BackendServer.GSON.toJson(List.of(image(d.id, 1), image(d.id, 2))));
        o.put("ruleurl", server.baseUrl() + "stake/rule.html");
        o.put("shareurl", server.baseUrl() + "stake/share.html?stakeid=" + d.id);
        return o;
    }

    private String image(int id, int n) {
        return server.baseUrl() + "stake/img/" + id + "-" + n + ".png";
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static BackendServer.Reply html(String body) {
        return BackendServer.Reply.raw(200, "text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A w×h PNG of one colour. */
    static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
