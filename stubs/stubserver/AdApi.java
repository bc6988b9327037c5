// Stand-in for the ad module's ad server (an ad service that can't be had here): serves ads per position code.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The ad server the ad module (com.telmevo) asks: POST /advert/query.api (params positioncode,
 * chmsg; headers appid, accessToken) answers the next of the ads placed at that position, in turn,
 * as {@code obj = [ad]}. The ads' display and click monitor URLs (GET /advert/monitor/display|click)
 * are recorded. The pictures (solid-colour PNGs), videos and APKs under /advert/res/ and the H5
 * pages under /advert/page/ are small files it makes itself; a video is placeholder bytes, not a
 * playable film.
 */
public final class AdApi implements Api {

    /** One ad; its URLs are made on the server's own address when it is sent. */
    public static final class Ad {
        public final int id;
        public final String title;
        /** 1 picture, 2 video. */
        public final String ptype;
        /** 1 APK download, 2 H5 page, else a deep link (with the H5 page as fallback). */
        public final int linktype;

        Ad(int id, String title, String ptype, int linktype) {
            this.id = id;
            this.title = title;
            this.ptype = ptype;
            this.linktype = linktype;
        }
    }

    /** One ad request as it came in. */
    public static final class Query {
        public final String positioncode;
        public final String chmsg;
        public final String appid;
        public final String accessToken;
        /** The id of the ad answered, or 0 when none was. */
        public final int adId;

        Query(String positioncode, String chmsg, String appid, String accessToken, int adId) {
            this.positioncode = positioncode;
            this.chmsg = chmsg;
            this.appid = appid;
            this.accessToken = accessToken;
            this.adId = adId;
        }
    }

    /** The default ads: a picture (deep link), a video (H5 page), an H5 ad and an APK ad. */
    public static final int IMAGE_AD = 1, VIDEO_AD = 2, H5_AD = 3, APK_AD = 4;

    private static final Pattern RES = Pattern.compile("/advert/res/(\\d+)\\.(png|mp4|apk)");
    private static final Pattern PAGE = Pattern.compile("/advert/page/(\\d+)\\.html");
    private static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B};

    private final Map<Integer, Ad> ads = new LinkedHashMap<>();
    private final Map<String, List<Integer>> placements = new LinkedHashMap<>();
    private final Map<String, Integer> turns = new LinkedHashMap<>();
    private final List<Query> queries = new ArrayList<>();
    private final Map<Integer, Integer> displays = new LinkedHashMap<>();
    private final Map<Integer, Integer> clicks = new LinkedHashMap<>();
    private BackendServer server;

    public AdApi() {
        addAd("泡泡屋精选好物", "1", 3);
        addAd("看视频领好礼", "2", 2);
        addAd("限时福利活动", "1", 2);
        addAd("泡泡小游戏", "1", 1);
        // the position codes of the backend's config (sys/config.api)
        place("index01", IMAGE_AD, H5_AD);
        place("detail01", VIDEO_AD);
        place("popup01", H5_AD);
        place("double01", VIDEO_AD, IMAGE_AD);
        place("game01", APK_AD);
    }

    // ---- state ----

    /** Adds an ad (placed nowhere yet) and returns its id. */
    public synchronized int addAd(String title, String ptype, int linktype) {
        int id = ads.size() + 1;
        ads.put(id, new Ad(id, title, ptype, linktype));
        return id;
    }

    /** The ads shown at a position code, in turn; none leaves the position without ads. */
    public synchronized void place(String positionCode, int... adIds) {
        List<Integer> list = new ArrayList<>();
        for (int id : adIds) {
            if (!ads.containsKey(id)) throw new IllegalArgumentException("no ad " + id);
            list.add(id);
        }
        placements.put(positionCode, list);
        turns.put(positionCode, 0);
    }

    public synchronized Ad ad(int id) {
        return ads.get(id);
    }

    /** The ad requests received, oldest first. */
    public synchronized List<Query> queries() {
        return new ArrayList<>(queries);
    }

    /** How often the ad's display monitor was called. */
    public synchronized int displays(int adId) {
        return displays.getOrDefault(adId, 0);
    }

    /** How often the ad's click monitor was called. */
    public synchronized int clicks(int adId) {
        return clicks.getOrDefault(adId, 0);
    }

    /** The URLs of an ad's files, on the server's address. */
    public String imageUrl(int adId) {
        return server.baseUrl() + "advert/res/" + adId + ".png";
    }

    public String videoUrl(int adId) {
        return server.baseUrl() + "advert/res/" + adId + ".mp4";
    }

    public String apkUrl(int adId) {
        return server.baseUrl() + "advert/res/" + adId + ".apk";
    }

    public String pageUrl(int adId) {
        return server.baseUrl() + "advert/page/" + adId + ".html";
    }

    /** The bytes served for an ad's file of that kind (png, mp4, apk). */
    public static byte[] file(int adId, String kind) {
        switch (kind) {
            case "png":
                return png(64, 36, COLOURS[(adId - 1) % COLOURS.length]);
            case "mp4":
            case "apk":
                byte[] head = ("stand-in " + kind + " of ad " + adId + "\n").getBytes(StandardCharsets.UTF_8);
                byte[] out = new byte[2048];
                new Random(adId * 31L + kind.hashCode()).nextBytes(out);
                System.arraycopy(head, 0, out, 0, head.length);
                return out;
            default:
                return null;
        }
    }

    private synchronized Ad next(String positionCode) {
        List<Integer> list = placements.get(positionCode);
        if (list == null || list.isEmpty()) return null;
        int turn = turns.get(positionCode);
        turns.put(positionCode, turn + 1);
        return ads.get(list.get(turn % list.size()));
    }

    private synchronized void record(Query q) {
        queries.add(q);
    }

    private synchronized boolean monitor(Map<Integer, Integer> counts, int adId) {
        if (!ads.containsKey(adId)) return false;
        counts.merge(adId, 1, Integer::sum);
        return true;
    }

    private Map<String, Object> json(Ad ad, String positionCode) {
        String monitor = server.baseUrl() + "advert/monitor/%s?ad=" + ad.id + "&pos=" + positionCode;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", ad.id);
        o.put("title", ad.title);
        o.put("ptype", ad.ptype);
        o.put("imageUrl", imageUrl(ad.id));
        o.put("videoUrl", "2".equals(ad.ptype) ? videoUrl(ad.id) : "");
        o.put("linktype", ad.linktype);
        o.put("linkurl", ad.linktype == 1 ? apkUrl(ad.id) : "");
        o.put("h5Url", ad.linktype == 1 ? "" : pageUrl(ad.id));
        o.put("deeplink", ad.linktype == 1 || ad.linktype == 2 ? "" : "ppyad://ad/" + ad.id);
        o.put("displayMonitorUrls", List.of(String.format(monitor, "display")));
        o.put("clickMonitorUrls", List.of(String.format(monitor, "click")));
        return o;
    }

    // ---- endpoints ----

    @Override
    public void register(BackendServer s) {
        server = s;

        s.route("/advert/query.api", r -> {
            String code = r.param("positioncode");
            Ad ad = code == null || code.trim().isEmpty() ? null : next(code.trim());
            record(new Query(code, r.param("chmsg"), r.header("appid"), r.header("accessToken"),
                    ad == null ? 0 : ad.id));
            if (code == null || code.trim().isEmpty()) {
                return BackendServer.fail(1, "缺少广告位");
            }
            if (ad == null) {
                return BackendServer.fail(1, "该广告位暂无广告");
            }
            return BackendServer.ok(List.of(json(ad, code.trim())));
        });

        s.route("/advert/monitor/display", r ->
                monitor(displays, r.intParam("ad", 0)) ? BackendServer.ok(null) : BackendServer.fail(1, "no such ad"));
        s.route("/advert/monitor/click", r ->
                monitor(clicks, r.intParam("ad", 0)) ? BackendServer.ok(null) : BackendServer.fail(1, "no such ad"));

        s.routePrefix("/advert/res/", r -> {
            Matcher m = RES.matcher(r.path);
            byte[] bytes = m.matches() && ad(Integer.parseInt(m.group(1))) != null
                    ? file(Integer.parseInt(m.group(1)), m.group(2)) : null;
            if (bytes == null) {
                return notFound(r.path);
            }
            String type = m.group(2).equals("png") ? "image/png"
                    : m.group(2).equals("mp4") ? "video/mp4" : "application/vnd.android.package-archive";
            return BackendServer.Reply.raw(200, type, bytes);
        });

        s.routePrefix("/advert/page/", r -> {
            Matcher m = PAGE.matcher(r.path);
            Ad ad = m.matches() ? ad(Integer.parseInt(m.group(1))) : null;
            if (ad == null) {
                return notFound(r.path);
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ad.title
                    + "</title></head><body><h1>" + ad.title + "</h1><img src=\"" + imageUrl(ad.id)
                    + "\" width=\"100%\"></body></html>";
            return BackendServer.Reply.raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static BackendServer.Reply notFound(String path) {
        return BackendServer.Reply.raw(404, "text/plain; charset=utf-8",
                ("no such file: " + path + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        put32(ihdr, 0, width);
        put32(ihdr, 4, height);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        put32(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        put32(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void put32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
