// Stand-in for the app's backend (the real backend can't be had here): the own videos and the watching reward.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The video categories (/category/list.api), the video topics of a category (/topic/list.api, paged
 * by item offset) and the watching timer's red envelope
 * (/redenvelope/display.api hands out one key per completed countdown, /redenvelope/countdown.api
 * credits its coins once, doubled with doub=1). The videos are {@link TopicApi} topics with a
 * video; {@link #add} files one under a category.
 */
public final class VideoApi implements Api {

    /** Coins one completed countdown is worth. */
    public int reward = 10;

    private BackendServer server;
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, Integer> categoryOf = new LinkedHashMap<>();
    /** key -> the member it was handed to; a key goes when it is claimed. */
    private final Map<String, Users.Member> keys = new LinkedHashMap<>();

    @Override
    public void register(BackendServer s) {
        server = s;
        categories.put(1, "推荐");
        categories.put(2, "搞笑");
        categories.put(9, "小视频");

        s.route("/category/list.api", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : categories().entrySet()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", e.getKey());
                c.put("name", e.getValue());
                list.add(c);
            }
            return BackendServer.ok(list);
        });

        // obj = the category's videos from the item offset, newest first
        s.route("/topic/list.api", r -> {
            int category = r.intParam("categoryId", 0);
            TopicApi topics = s.api(TopicApi.class);
            List<TopicApi.Topic> list = new ArrayList<>();
            for (TopicApi.Topic t : topics.topics()) {
                if (Integer.valueOf(category).equals(category(t.id))) list.add(t);
            }
            int offset = Math.max(0, r.intParam("offset", 0));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = offset; i < Math.min(list.size(), offset + TopicApi.PAGE); i++) page.add(topics.json(list.get(i)));
            return BackendServer.ok(page);
        });

        // obj = {coin, key}: what the countdown just completed is worth
        s.route("/redenvelope/display.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            String key = UUID.randomUUID().toString();
            synchronized (this) {
                keys.put(key, me);
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("coin", String.valueOf(reward));
            obj.put("key", key);
            return BackendServer.ok(obj);
        });

        // doub=1 after the ad was watched: twice the coins; each key pays once
        s.route("/redenvelope/countdown.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            synchronized (this) {
                if (keys.get(r.param("key", "")) != me) return BackendServer.fail(1, "红包已领取或不存在");
                keys.remove(r.param("key", ""));
            }
            boolean doub = "1".equals(r.param("doub", "0"));
            s.api(WalletApi.class).credit(me, doub ? reward * 2 : reward, doub ? "看视频金币(翻倍)" : "看视频金币", null);
            return BackendServer.ok(null);
        });
    }

    // ---- state, for tests ----

    /** Adds a video topic by {@code author} under {@code category}: video {@code n}, a solid cover. */
    public TopicApi.Topic add(int category, Users.Member author, String title, int n, int coverRgb) {
        TopicApi.Topic t = server.api(TopicApi.class).add(author, title);
        t.playUrl = TopicApi.video(n);
        t.coverUrl = TopicApi.image(coverRgb);
        t.playDuration = String.format("00:%02d", 10 + n % 50);
        synchronized (this) {
            categoryOf.put(t.id, category);
        }
        return t;
    }

    public synchronized Map<Integer, String> categories() {
        return new LinkedHashMap<>(categories);
    }

    private synchronized Integer category(int topicId) {
        return categoryOf.get(topicId);
    }

    /** Red envelope keys handed out and not yet claimed. */
    public synchronized int openKeys() {
        return keys.size();
    }
}
