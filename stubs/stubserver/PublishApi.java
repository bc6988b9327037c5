// Stand-in for the app's backend (the real backend can't be had here): topic tags, publishing a topic, places around a point.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Publishing (发表动态): the tags a topic may carry (hot tags, tags by category, search by word),
 * the publish call, which adds the topic to {@link TopicApi}'s store (so it shows in the feeds, in
 * the author's list and under its tags), and the places around a point that the place picker lists
 * (the map service's place search).
 */
public final class PublishApi implements Api {

    /** A place the picker can offer. */
    public static final class Place {
        public final double lat;
        public final double lng;
        public final String district;
        public final String poi;
        public final String address;

        public Place(double lat, double lng, String district, String poi, String address) {
            this.lat = lat;
            this.lng = lng;
            this.district = district;
            this.poi = poi;
            this.address = address;
        }
    }

    /** At most this many tags on a topic, images on a topic, places in one answer. */
    static final int MAX_TAGS = 2;
    static final int MAX_IMAGES = 9;
    static final int MAX_PLACES = 20;
    /** Places farther than this (metres) from the asked point are not offered. */
    static final double NEAR = 20_000;

    /** Categories in order, the first being the hot tags; a tag may stand in several. */
    private final Map<String, List<TopicApi.Tag>> categories = new LinkedHashMap<>();
    private final List<Place> places = new ArrayList<>();

    @Override
    public void register(BackendServer s) {
        seed();

        s.route("/global/tags.api", r -> BackendServer.ok(json(hot())));

        s.route("/global/tags102.api", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<String, List<TopicApi.Tag>> c : categories.entrySet()) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("categoryname", c.getKey());
                    o.put("list", json(c.getValue()));
                    out.add(o);
                }
            }
            return BackendServer.ok(out);
        });

        s.route("/global/search/tags.api", r -> {
            String word = r.param("name", "").trim().toLowerCase(Locale.ROOT);
            List<TopicApi.Tag> found = new ArrayList<>();
            if (!word.isEmpty()) {
                for (TopicApi.Tag t : tags()) {
                    if (t.tagName.toLowerCase(Locale.ROOT).contains(word)) found.add(t);
                }
            }
            return BackendServer.ok(json(found));
        });

        s.route("/topic/publish.api", r -> {
            Users.Member me = s.users().current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) return BackendServer.fail(1, "请输入内容");
            List<TopicApi.Tag> tags = new ArrayList<>();
            for (String one : r.param("tags", "").split(",")) {
                if (one.trim().isEmpty()) continue;
                TopicApi.Tag t = tag(one.split("\\|", 2)[0].trim());
                if (t == null) return BackendServer.fail(1, "标签不存在");
                tags.add(t);
            }
            if (tags.size() > MAX_TAGS) return BackendServer.fail(1, "标签最多选择两个");
            List<String> images = new ArrayList<>();
            for (String one : r.param("images", "").split(",")) {
                if (!one.trim().isEmpty()) images.add(one.trim());
            }
            if (images.size() > MAX_IMAGES) return BackendServer.fail(1, "图片最多九张");
            String playUrl = r.param("playUrl", "").trim();
            if (!playUrl.isEmpty() && !images.isEmpty()) return BackendServer.fail(1, "图片和视频不能同时发表");

            TopicApi topics = s.api(TopicApi.class);
            TopicApi.Topic t = topics.add(me, content);
            synchronized (t) {
                t.imageList.addAll(images);
                t.playUrl = playUrl;
                t.coverUrl = r.param("coverUrl", "").trim();
                t.ratio = r.param("ratio", "").trim();
                t.tagList.addAll(tags);
                t.address = r.param("address", "").trim();
                t.pointx = r.param("pointx", "").trim();
                t.pointy = r.param("pointy", "").trim();
                int region = r.intParam("regionCode", 0);
                t.regionCode = region != 0 ? region : me.regionCode;
            }
            return BackendServer.envelope(0, "发表成功", null);
        });

        s.route("/place/near.api", r -> {
            double lat, lng;
            try {
                lat = Double.parseDouble(r.param("pointx", ""));
                lng = Double.parseDouble(r.param("pointy", ""));
            } catch (NumberFormatException e) {
                return BackendServer.envelope(1, "缺少位置", List.of());
            }
            double[] at = {lat, lng};
            List<Place> near = new ArrayList<>();
            synchronized (this) {
                for (Place p : places) if (TopicApi.distance(at, p.lat, p.lng) <= NEAR) near.add(p);
            }
            near.sort(Comparator.comparingDouble(p -> TopicApi.distance(at, p.lat, p.lng)));
            return BackendServer.ok(near.subList(0, Math.min(MAX_PLACES, near.size())));
        });
    }

    // ---- state, for tests ----

    /** Adds a tag to a category (made when new). */
    public synchronized void addTag(String category, TopicApi.Tag tag) {
        categories.computeIfAbsent(category, k -> new ArrayList<>()).add(tag);
    }

    /** The hot tags: the first category's. */
    public synchronized List<TopicApi.Tag> hot() {
        return categories.isEmpty() ? List.of() : new ArrayList<>(categories.values().iterator().next());
    }

    /** Every tag once, in the order first met. */
    public synchronized List<TopicApi.Tag> tags() {
        Map<Integer, TopicApi.Tag> all = new LinkedHashMap<>();
        for (List<TopicApi.Tag> c : categories.values()) for (TopicApi.Tag t : c) all.putIfAbsent(t.tagId, t);
        return new ArrayList<>(all.values());
    }

    public synchronized void addPlace(Place p) {
        places.add(p);
    }

    private TopicApi.Tag tag(String id) {
        for (TopicApi.Tag t : tags()) if (String.valueOf(t.tagId).equals(id)) return t;
        return null;
    }

    // ---- the start ----

    private void seed() {
        TopicApi.Tag food = new TopicApi.Tag(1, "美食");
        TopicApi.Tag trip = new TopicApi.Tag(2, "旅行");
        TopicApi.Tag photo = new TopicApi.Tag(3, "摄影");
        TopicApi.Tag fit = new TopicApi.Tag(4, "健身");
        TopicApi.Tag pet = new TopicApi.Tag(5, "萌宠");
        TopicApi.Tag home = new TopicApi.Tag(6, "家居");
        TopicApi.Tag drive = new TopicApi.Tag(7, "自驾游");
        TopicApi.Tag camp = new TopicApi.Tag(8, "露营");
        TopicApi.Tag music = new TopicApi.Tag(9, "音乐");
        TopicApi.Tag book = new TopicApi.Tag(10, "读书");
        TopicApi.Tag snack = new TopicApi.Tag(11, "美食探店");
        for (TopicApi.Tag t : List.of(food, trip, photo, fit)) addTag("热门", t);
        for (TopicApi.Tag t : List.of(food, snack, pet, home)) addTag("生活", t);
        for (TopicApi.Tag t : List.of(trip, drive, camp)) addTag("出行", t);
        for (TopicApi.Tag t : List.of(photo, music, book, fit)) addTag("兴趣", t);

        addPlace(new Place(22.543099, 114.057868, "福田区", "市民中心", "深圳市福田区福中三路"));
        addPlace(new Place(22.5431, 114.0579, "福田区", "华强北", "深圳市福田区华强北路"));
        addPlace(new Place(22.5336, 114.0559, "福田区", "会展中心", "深圳市福田区福华三路"));
        addPlace(new Place(22.5233, 113.9450, "南山区", "深圳湾公园", "深圳市南山区滨海大道"));
        addPlace(new Place(22.5405, 113.9532, "南山区", "海岸城", "深圳市南山区文心五路"));
        addPlace(new Place(22.5940, 114.3050, "盐田区", "大梅沙", "深圳市盐田区盐梅路"));
        addPlace(new Place(23.1167, 113.2500, "荔湾区", "上下九步行街", "广州市荔湾区上下九路"));
        addPlace(new Place(23.1066, 113.3245, "海珠区", "广州塔", "广州市海珠区阅江西路"));
    }

    private static List<Map<String, Object>> json(List<TopicApi.Tag> tags) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (TopicApi.Tag t : tags) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", t.tagId);
            o.put("name", t.tagName);
            out.add(o);
        }
        return out;
    }
}
