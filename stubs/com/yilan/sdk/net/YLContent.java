// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.entity.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Yilan video SDK's content server (can't be had): a small table of channels, their
 * videos and the short videos, with a solid placeholder colour for each cover. Covers, avatars and
 * videos are addressed on the reserved example domain; the stand-in's image loader draws the colour
 * and its player is handed the video address.
 */
public final class YLContent {
    private static final String[][] CHANNELS = {{"101", "推荐"}, {"102", "搞笑"}, {"103", "美食"}};
    private static final int VIDEOS_PER_CHANNEL = 10;
    private static final int SHORT_VIDEOS = 18;
    private static final int[] COLOURS = {0xFF3F51B5, 0xFFE91E63, 0xFF009688, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    private static final Map<String, List<MediaInfo>> FEEDS = new LinkedHashMap<>();
    private static final List<MediaInfo> SHORTS = new ArrayList<>();
    private static final Map<String, Integer> IMAGE_COLOURS = new HashMap<>();

    static {
        Provider cp = new Provider("cp1", "一览精选", "https://img.yilan.example/cp/cp1.png");
        IMAGE_COLOURS.put(cp.getAvatar(), Color.DKGRAY);
        for (int c = 0; c < CHANNELS.length; c++) {
            List<MediaInfo> feed = new ArrayList<>();
            for (int i = 1; i <= VIDEOS_PER_CHANNEL; i++) {
                String id = "v" + CHANNELS[c][0] + String.format("%02d", i);
                feed.add(media(id, CHANNELS[c][1] + "视频 " + i, 45 + 17 * i, c % 2 == 0 ? cp : null, c + i));
            }
            FEEDS.put(CHANNELS[c][0], feed);
        }
        for (int i = 1; i <= SHORT_VIDEOS; i++) {
            MediaInfo m = media("u" + String.format("%02d", i), "小视频 " + i, 10 + i, cp, i);
            m.setLike_num(i == 1 ? 12345 : i * 7);
            SHORTS.add(m);
        }
    }

    private static MediaInfo media(String id, String title, int duration, Provider cp, int colour) {
        MediaInfo m = new MediaInfo();
        m.setVideo_id(id);
        m.setTitle(title);
        m.setDuration(duration);
        m.setProvider(cp);
        m.setImage("https://img.yilan.example/cover/" + id + ".png");
        m.setH5_url("https://m.yilan.example/video/" + id);
        IMAGE_COLOURS.put(m.getImage(), COLOURS[colour % COLOURS.length]);
        return m;
    }

    /** How long the stand-in's server takes to answer (ms). */
    private static final int LATENCY = 100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private YLContent() {
    }

    /** Runs an answer on the main thread once the server's latency has passed. */
    public static void answer(Runnable answer) {
        MAIN.postDelayed(answer, LATENCY);
    }

    public static List<Channel> channels() {
        List<Channel> list = new ArrayList<>();
        for (String[] c : CHANNELS) list.add(new Channel(c[0], c[1]));
        return list;
    }

    /** The videos of a channel from index from, at most size of them (copies). */
    public static List<MediaInfo> feed(String channelId, int from, int size) {
        List<MediaInfo> all = FEEDS.get(channelId);
        return copies(all == null ? Collections.<MediaInfo>emptyList() : all, from, size);
    }

    public static List<MediaInfo> shorts(int from, int size) {
        return copies(SHORTS, from, size);
    }

    /** A video by its id, from any channel or the short videos (a copy), or null. */
    public static MediaInfo find(String videoId) {
        for (List<MediaInfo> feed : FEEDS.values()) {
            for (MediaInfo m : feed) if (m.getVideo_id().equals(videoId)) return copy(m);
        }
        for (MediaInfo m : SHORTS) if (m.getVideo_id().equals(videoId)) return copy(m);
        return null;
    }

    /** The other videos of the channel a video belongs to. */
    public static List<MediaInfo> related(String videoId) {
        for (List<MediaInfo> feed : FEEDS.values()) {
            if (feed.contains(find(videoId))) {
                List<MediaInfo> list = new ArrayList<>();
                for (MediaInfo m : feed) if (!m.getVideo_id().equals(videoId)) list.add(copy(m));
                return list;
            }
        }
        return new ArrayList<>();
    }

    /** The address a video plays from, or null for an unknown video. */
    public static String playUrl(String videoId) {
        return find(videoId) == null ? null : "https://media.yilan.example/video/" + videoId + ".mp4";
    }

    /** The placeholder colour of an image address, or null for one the table doesn't hold. */
    public static Integer colour(String imageUrl) {
        return IMAGE_COLOURS.get(imageUrl);
    }

    private static List<MediaInfo> copies(List<MediaInfo> all, int from, int size) {
        List<MediaInfo> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < all.size() && list.size() < size; i++) list.add(copy(all.get(i)));
        return list;
    }

    private static MediaInfo copy(MediaInfo m) {
        MediaInfo c = new MediaInfo();
        c.setVideo_id(m.getVideo_id());
        c.setTitle(m.getTitle());
        c.setImage(m.getImage());
        c.setH5_url(m.getH5_url());
        c.setDuration(m.getDuration());
        c.setProvider(m.getProvider());
        c.setIsLike(m.getIsLike());
        c.setLike_num(m.getLike_num());
        return c;
    }
}
