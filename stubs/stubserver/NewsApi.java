// Stand-in for the app's backend (the real backend can't be had here): news channels, article streams with their ads, article pages.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /article/channel.api (the news channels) and /article/stream.api (a channel's articles,
 * paged by pageNum from 1, with ads among them), and the files
 * they link to: GET /article/page/N.html (an article as plain HTML), /article/ad/N.html (an ad's
 * landing page) and /article/ad/N.apk (a download ad's package, placeholder bytes). The ads' show
 * and click tracking URLs (GET /article/ad/show and /article/ad/click, param ad) are counted.
 *
 * <p>Both calls need the app's id (appid). A page holds {@link #PAGE_SIZE} articles, newest first,
 * and, when the channel has ads, the channel's next ad in turn after the third article; a page past
 * the last article is empty.
 */
public final class NewsApi implements Api {

    public static final int PAGE_SIZE = 6;

    public static final class Article {
        public final int id;
        public final String title;
        public final String source;
        public final long time;
        /** The row's layout, 0 (text only) to 4; style 3 has three covers, 0 none, the others one. */
        public final int styleType;

        Article(int id, String title, String source, long time, int styleType) {
            this.id = id;
            this.title = title;
            this.source = source;
            this.time = time;
            this.styleType = styleType;
        }
    }

    public static final class Ad {
        public final int id;
        public final String title;
        /** Whether the ad offers a package to download (else its landing page). */
        public final boolean download;

        Ad(int id, String title, boolean download) {
            this.id = id;
            this.title = title;
            this.download = download;
        }
    }

    public static final class Channel {
        public final String id;
        public final String name;
        /** Newest first. */
        final List<Article> articles = new ArrayList<>();
        final List<Ad> ads = new ArrayList<>();

        Channel(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final Pattern PAGE = Pattern.compile("/article/page/(\\d+)\\.html");
    private static final Pattern AD = Pattern.compile("/article/ad/(\\d+)\\.(html|apk)");
    private static final int[] COLOURS = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B, 0xE53935};

    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    private final Map<Integer, Ad> ads = new LinkedHashMap<>();
    private final Map<Integer, Integer> shows = new LinkedHashMap<>();
    private final Map<Integer, Integer> clicks = new LinkedHashMap<>();
    private BackendServer server;

    public NewsApi() {
        long now = System.currentTimeMillis();
        addChannel("101", "推荐");
        for (int i = 1; i <= 14; i++) {
            addArticle("101", "推荐要闻 " + i, "泡泡日报", now - i * 3_600_000L, i % 5);
        }
        addAd("101", "新品上市 限时优惠", false);
        addAd("101", "泡泡小游戏 下载即玩", true);
        addChannel("102", "科技");
        for (int i = 1; i <= 4; i++) {
            addArticle("102", "科技快讯 " + i, "科技周刊", now - i * 7_200_000L, 1);
        }
        addAd("102", "智能手表 新品预售", false);
        addChannel("103", "体育");
        for (int i = 1; i <= 3; i++) {
            addArticle("103", "体育赛事 " + i, "体坛报", now - i * 86_400_000L, 2);
        }
    }

    // ---- state ----

    /** Adds an empty channel at the end of the list. */
    public synchronized void addChannel(String id, String name) {
        channels.put(id, new Channel(id, name));
    }

    public synchronized void removeChannel(String id) {
        channels.remove(id);
    }

    public synchronized List<Channel> channels() {
        return new ArrayList<>(channels.values());
    }

    /** Adds an article to a channel's stream, in time order, and returns its id. */
    public synchronized int addArticle(String channelId, String title, String source, long time, int styleType) {
        Channel c = channels.get(channelId);
        if (c == null) throw new IllegalArgumentException("no channel " + channelId);
        Article a = new Article(articles.size() + 1, title, source, time, styleType);
        articles.put(a.id, a);
        int at = 0;
        while (at < c.articles.size() && c.articles.get(at).time >= time) at++;
        c.articles.add(at, a);
        return a.id;
    }

    /** The channel's articles, newest first. */
    public synchronized List<Article> articles(String channelId) {
        return new ArrayList<>(channels.get(channelId).articles);
    }

    /** Adds an ad shown in a channel's stream and returns its id. */
    public synchronized int addAd(String channelId, String title, boolean download) {
        Channel c = channels.get(channelId);
        if (c == null) throw new IllegalArgumentException("no channel " + channelId);
        Ad ad = new Ad(ads.size() + 1, title, download);
        ads.put(ad.id, ad);
        c.ads.add(ad);
        return ad.id;
    }

    public synchronized List<Ad> ads(String channelId) {
        return new ArrayList<>(channels.get(channelId).ads);
    }

    /** How often the ad's show tracking URL was called. */
    public synchronized int shows(int adId) {
        return shows.getOrDefault(adId, 0);
    }

    /** How often the ad's click tracking URL was called. */
    public synchronized int clicks(int adId) {
        return clicks.getOrDefault(adId, 0);
    }

    public String pageUrl(int articleId) {
        return server.baseUrl() + "article/page/" + articleId + ".html";
    }

    public String adPageUrl(int adId) {
        return server.baseUrl() + "article/ad/" + adId + ".html";
    }

    public String adApkUrl(int adId) {
        return server.baseUrl() + "article/ad/" + adId + ".apk";
    }

    private synchronized List<Map<String, Object>> page(Channel c, int pageNum) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (pageNum - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, c.articles.size()); i++) {
            list.add(json(c.articles.get(i)));
        }
        if (!list.isEmpty() && !c.ads.isEmpty()) {
            list.add(Math.min(3, list.size()), json(c.ads.get((pageNum - 1) % c.ads.size())));
        }
        return list;
    }

    private synchronized boolean track(Map<Integer, Integer> counts, int adId) {
        if (!ads.containsKey(adId)) return false;
        counts.merge(adId, 1, Integer::sum);
        return true;
    }

    private Map<String, Object> json(Article a) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("title", a.title);
        o.put("source", a.source);
        o.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(a.time)));
        o.put("itemType", 0);
        o.put("styleType", a.styleType);
        List<Map<String, String>> covers = new ArrayList<>();
        for (int i = 0; i < (a.styleType == 0 ? 0 : a.styleType == 3 ? 3 : 1); i++) {
            covers.add(Map.of("url", cover(a.id + i)));
        }
        o.put("coverImages", covers);
        o.put("linkUrl", pageUrl(a.id));
        return o;
    }

    private Map<String, Object> json(Ad ad) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("title", ad.title);
        o.put("source", "广告");
        o.put("publishTime", "");
        o.put("itemType", 8);
        o.put("styleType", 2);
        o.put("coverImages", List.of(Map.of("url", cover(ad.id + 3))));
        o.put("linkUrl", adPageUrl(ad.id));
        Map<String, Object> advert = new LinkedHashMap<>();
        advert.put("downloadUrl", ad.download ? adApkUrl(ad.id) : "");
        advert.put("showUrls", List.of(server.baseUrl() + "article/ad/show?ad=" + ad.id));
        advert.put("clickUrls", List.of(server.baseUrl() + "article/ad/click?ad=" + ad.id));
        o.put("advert", advert);
        return o;
    }

    private String cover(int n) {
        return server.baseUrl() + TopicApi.image(COLOURS[n % COLOURS.length]).substring(1);
    }

    // ---- endpoints ----

    @Override
    public void register(BackendServer s) {
        server = s;

        // params appid, imei, net, androidid; obj = [{channeid, name}] in list order
        s.route("/article/channel.api", r -> {
            if (r.param("appid", "").isEmpty()) return BackendServer.envelope(1, "缺少appid", List.of());
            List<Map<String, String>> list = new ArrayList<>();
            for (Channel c : channels()) {
                list.add(Map.of("channeid", c.id, "name", c.name));
            }
            return BackendServer.ok(list);
        });

        // query appid, channelid and the device's details; form pageNum (from 1); obj = [NewsBean]
        s.route("/article/stream.api", r -> {
            if (r.param("appid", "").isEmpty()) return BackendServer.envelope(1, "缺少appid", List.of());
            Channel c;
            synchronized (this) {
                c = channels.get(r.param("channelid", ""));
            }
            if (c == null) return BackendServer.envelope(1, "没有这个频道", List.of());
            return BackendServer.ok(page(c, Math.max(1, r.intParam("pageNum", 1))));
        });

        s.route("/article/ad/show", r ->
                track(shows, r.intParam("ad", 0)) ? BackendServer.ok(null) : BackendServer.fail(1, "no such ad"));
        s.route("/article/ad/click", r ->
                track(clicks, r.intParam("ad", 0)) ? BackendServer.ok(null) : BackendServer.fail(1, "no such ad"));

        s.routePrefix("/article/page/", r -> {
            Matcher m = PAGE.matcher(r.path);
            Article a;
            synchronized (this) {
                a = m.matches() ? articles.get(Integer.parseInt(m.group(1))) : null;
            }
            if (a == null) return notFound(r.path);
            return html(a.title, "<p>" + a.source + " " + json(a).get("publishTime") + "</p><p>" + a.title
                    + "：这是一篇新闻正文。</p><img src=\"" + cover(a.id) + "\" width=\"100%\">");
        });

        s.routePrefix("/article/ad/", r -> {
            Matcher m = AD.matcher(r.path);
            Ad ad;
            synchronized (this) {
                ad = m.matches() ? ads.get(Integer.parseInt(m.group(1))) : null;
            }
            if (ad == null || (m.group(2).equals("apk") && !ad.download)) return notFound(r.path);
            if (m.group(2).equals("apk")) {
                return BackendServer.Reply.raw(200, "application/vnd.android.package-archive", AdApi.file(ad.id, "apk"));
            }
            return html(ad.title, "<img src=\"" + cover(ad.id + 3) + "\" width=\"100%\">");
        });
    }

    private static BackendServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return BackendServer.Reply.raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Reply notFound(String path) {
        return BackendServer.Reply.raw(404, "text/plain; charset=utf-8",
                ("no such file: " + path + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
