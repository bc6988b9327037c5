// Stand-in for the app's backend (the real backend can't be had here): start-up, config and version endpoints.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /sys/config.api, /version/last.api, /app/activate.api and the package downloads under
 * /download/. Answers come from the state
 * {@link BackendServer} holds.
 */
public final class SystemApi implements Api {

    private static final Pattern PACKAGE = Pattern.compile("/download/app-(\\d+)\\.apk");

    @Override
    public void register(BackendServer s) {
        // obj = [{paramname, paramvalue}, ...] in table order
        s.route("/sys/config.api", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : s.config().entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("paramname", e.getKey());
                item.put("paramvalue", e.getValue());
                list.add(item);
            }
            return BackendServer.ok(list);
        });

        // params platform, channel; obj = the newest published version
        s.route("/version/last.api", r -> {
            BackendServer.Version v = s.latestVersion();
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("versionNum", v.versionNum);
            obj.put("enforce", v.enforce);
            obj.put("pkgUrl", s.pkgUrl(v.versionNum));
            obj.put("updateNotice", v.updateNotice == null ? "" : v.updateNotice);
            return BackendServer.ok(obj);
        });

        // params platform, imei2, version, accessToken, channel; obj = {}
        s.route("/app/activate.api", r -> {
            String imei2 = r.param("imei2");
            if (imei2 == null || imei2.trim().isEmpty()) {
                return BackendServer.fail(1, "缺少设备号");
            }
            s.recordActivation(imei2.trim(), r.param("platform"), r.param("version"), r.param("channel"),
                    r.param("accessToken"));
            return BackendServer.ok(null);
        });

        // GET /download/app-N.apk: the package of a published version (a file, not an envelope)
        s.routePrefix("/download/", r -> {
            Matcher m = PACKAGE.matcher(r.path);
            byte[] bytes = null;
            if (m.matches()) {
                try {
                    bytes = s.packageBytes(Integer.parseInt(m.group(1)));
                } catch (NumberFormatException tooLong) {
                    bytes = null;
                }
            }
            if (bytes == null) {
                return BackendServer.Reply.raw(404, "text/plain; charset=utf-8",
                        ("no such file: " + r.path + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return BackendServer.Reply.raw(200, "application/vnd.android.package-archive", bytes);
        });
    }
}
