// Stand-in for the DianLe offerwall SDK (com.dlnetwork; not served by any registry). Plain: the
// offerwall's own server can't be had here, so its apps come from the small table below and their
// APKs are fetched from the app's backend (the system property ppy.server, the stand-in's server).
package com.dlnetwork;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's entry point, with the members the app calls. The answers come later on the main
 * thread, as the SDK's network answers do.
 */
public final class DevInit {
    static final String UNAVAILABLE = "积分墙服务暂不可用";

    /** The offerwall's apps: package, name, one line, reward (hundredths), setup tip, task steps. */
    private static final String[][] APPS = {
            {"com.example.bubblematch", "泡泡消消乐", "试玩三关即可得奖励", "150", "请打开应用，通过第三关", "通过第三关:1.50", "次日登录:0.80"},
            {"com.example.dailyledger", "天天记账", "记一笔账即可得奖励", "120", "请打开应用，记一笔账", "记一笔账:1.20", "连续记账三天:1.00"},
            {"com.example.stepreader", "步步读书", "读满五分钟即可得奖励", "90", "读满五分钟", "读满五分钟:0.90"},
    };

    /** The packages downloaded here: their follow-up steps are the deep tasks. */
    private static final Set<String> tried = new LinkedHashSet<>();
    private static int orders;

    private DevInit() {
    }

    /** A page (from 0) of the offerwall's apps. */
    public static void getList(Context context, int page, int size, GetAdListListener listener) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * size; i < APPS.length && i < (page + 1) * size; i++) list.add(app(APPS[i]));
        answer(() -> listener.getAdListSucceeded(list));
    }

    /** The deep (follow-up) tasks of the apps the user tried: every step after the first. */
    public static void getTaskAdList(Context context, GetAdTaskListListener listener) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] a : APPS) {
            if (!tried.contains(a[0])) continue;
            for (int s = 6; s < a.length; s++) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("task_id", a[0] + "#" + (s - 5));
                task.put("task_type", String.valueOf((s - 6) % 3));
                task.put("icon", base() + "task/img/dl_" + a[0] + ".png");
                task.put("name", a[1]);
                task.put("text", step(a[s])[0]);
                task.put("number", Math.round(Float.parseFloat(step(a[s])[1]) * 100));
                list.add(task);
            }
        }
        answer(() -> listener.getAdListSucceeded(list));
    }

    /**
     * Downloads an offer's app (named by its app name or a deep task's id) from the backend into
     * the app's download folder; the offerwall's points for it are then reported.
     */
    public static void download(Context context, String id, AdType type, OnAddPointsListener listener) {
        String[] app = null;
        for (String[] a : APPS) {
            if (a[1].equals(id) || (id != null && id.startsWith(a[0] + "#"))) app = a;
        }
        if (app == null || base().isEmpty()) {
            answer(() -> listener.addPointsFailed(UNAVAILABLE));
            return;
        }
        String[] offer = app;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base() + "offerwall/apk/" + offer[0] + ".apk").openConnection();
                if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
                dir.mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, offer[0] + ".apk"))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                String order;
                synchronized (DevInit.class) {
                    tried.add(offer[0]);
                    order = "DL" + (++orders);
                }
                answer(() -> listener.addPointsSucceeded(order, "元", Integer.parseInt(offer[3])));
            } catch (Exception e) {
                answer(() -> listener.addPointsFailed(UNAVAILABLE));
            }
        }).start();
    }

    /** An offer's row, with the keys the wall's list and detail read. */
    private static Map<String, Object> app(String[] a) {
        String img = base() + "task/img/dl_" + a[0];
        StringBuilder tasks = new StringBuilder("[");
        int total = 0;
        for (int s = 5; s < a.length; s++) {
            int fen = Math.round(Float.parseFloat(step(a[s])[1]) * 100);
            tasks.append(s > 5 ? "," : "").append("{\"name\":\"").append(step(a[s])[0])
                    .append("\",\"step_rmb\":\"").append(fen).append("\"}");
            total += fen;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("pack_name", a[0]);
        o.put("name", a[1]);
        o.put("text", a[2]);
        o.put("number", Integer.parseInt(a[3]));
        o.put("setup_tips", a[4]);
        o.put("tasks", tasks.append("]").toString());
        o.put("task_count", String.valueOf(a.length - 5));
        o.put("total_number", String.valueOf(total));
        o.put("money", "分");
        o.put("icon", img + ".png");
        o.put("thumbnail", "[\"" + img + "_1.png\",\"" + img + "_2.png\"]");
        o.put("description", a[1] + "：" + a[2]);
        o.put("size", "12.6M");
        o.put("all_down_count", "1万+");
        o.put("ver", "1.0");
        o.put("cate", "立即下载");
        o.put("ad_type", "1");
        return o;
    }

    private static String[] step(String s) {
        return s.split(":");
    }

    private static String base() {
        return System.getProperty("ppy.server", "");
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
