// Stand-in for the app's backend (the real backend can't be had here): accounts, profile, real name, file storage.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts: SMS codes, register, phone and WeChat login, WeChat
 * bind and unbind, phone bind, password reset, invite codes, the area list, profile completion and
 * changes, member info, real-name verification; and the object storage the app uploads files to
 * (POST /oss/upload.api?key=KEY with the bytes; served back at GET /oss/KEY).
 *
 * <p>The SMS gateway is replaced by the console: a sent code is printed ("[sms] ...") and kept per
 * phone until it is used. WeChat is replaced by {@link #wechatAuthorize}, which issues the code
 * WeChat would hand the app for one of its accounts.
 */
public final class UserApi implements Api {

    /** A WeChat account, as WeChat's server would describe it. */
    public static final class WeChatAccount {
        public final String openid;
        public final String nickname;
        public final String avatar;

        WeChatAccount(String openid, String nickname, String avatar) {
            this.openid = openid;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    /** A submitted real-name verification (the fields the app reads back). */
    public static final class RealName {
        public final String name;
        public final String idCardNum;
        public final String idCardFront;
        public final String idCardBack;

        RealName(String name, String idCardNum, String idCardFront, String idCardBack) {
            this.name = name;
            this.idCardNum = idCardNum;
            this.idCardFront = idCardFront;
            this.idCardBack = idCardBack;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, WeChatAccount> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, String> phoneInvites = new ConcurrentHashMap<>();
    private final Map<String, String> inviters = new ConcurrentHashMap<>();
    private final Map<String, RealName> realNames = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** province → city → area name → area code */
    private final Map<String, Map<String, Map<String, Integer>>> areas = new LinkedHashMap<>();
    private BackendServer server;

    public UserApi() {
        area("北京市", "北京市", "东城区", 110101, "西城区", 110102, "朝阳区", 110105);
        area("上海市", "上海市", "黄浦区", 310101, "徐汇区", 310104);
        area("广东省", "广州市", "天河区", 440106, "越秀区", 440104);
        area("广东省", "深圳市", "南山区", 440305, "福田区", 440304);
        area("浙江省", "杭州市", "西湖区", 330106, "滨江区", 330108);
    }

    private void area(String province, String city, Object... namesAndCodes) {
        Map<String, Integer> a = areas.computeIfAbsent(province, k -> new LinkedHashMap<>())
                .computeIfAbsent(city, k -> new LinkedHashMap<>());
        for (int i = 0; i < namesAndCodes.length; i += 2) a.put((String) namesAndCodes[i], (Integer) namesAndCodes[i + 1]);
    }

    // ---- state for tests (and the console) ----

    /** The SMS code last sent to the phone and not used yet, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** WeChat's side of a sign-in: the account authorizes the app and WeChat hands it this code. */
    public String wechatAuthorize(String openid, String nickname, String avatar) {
        String code = "wx" + Long.toString(Math.abs(random.nextLong()), 36);
        // Codes kept here never expire and stay valid however often they are used, unlike WeChat's
        // own authorization codes, which work only once and lapse after a few minutes.
        wechatCodes.put(code, new WeChatAccount(openid, nickname, avatar));
        return code;
    }

    /** Records that the owner of inviteCode invited the phone (e.g. through a shared invite link). */
    public void recordInvite(String phone, String inviteCode) {
        phoneInvites.put(phone, inviteCode);
    }

    /** Whether the member with this phone has this login password. */
    public boolean passwordIs(String phone, String password) {
        Users.Member m = server.users().byPhone(phone);
        return m != null && m.password.equals(password);
    }

    /** The member's real-name submission, or null. */
    public RealName realName(String userCode) {
        return realNames.get(userCode);
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        Users users = s.users();

        s.route("/auth/msg/code/send.api", r -> {
            String phone = r.param("phone", "");
            if (!phone.matches("\\d{11}")) return BackendServer.fail(1, "手机号格式错误");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            System.out.println("[sms] " + phone + " (" + r.param("sendType", "") + "): 验证码 " + code);
            return BackendServer.envelope(0, "发送成功", null);
        });

        s.route("/auth/phone/code/register.api", r -> {
            String phone = r.param("phone", "");
            if (!useCode(phone, r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
            if (users.byPhone(phone) != null) return BackendServer.fail(2, "该手机号已注册");
            Users.Member m = users.create(phone, "用户" + phone.substring(phone.length() - 4));
            m.password = r.param("password", "");
            return BackendServer.ok(m);
        });

        s.route("/auth/phone/code/login.api", r -> {
            String phone = r.param("phone", "");
            if (!useCode(phone, r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
            Users.Member m = users.byPhone(phone);
            if (m == null) m = users.create(phone, "用户" + phone.substring(phone.length() - 4));
            String invite = r.param("inviteCode", "");
            if (!invite.isEmpty() && inviters.get(m.userCode) == null) setInviter(m, invite);
            users.login(m);
            return BackendServer.ok(m);
        });

        s.route("/auth/open/wx/userinfo/cache.api", r -> {
            WeChatAccount a = wechatCodes.get(r.param("wxcode", ""));
            if (a == null) return BackendServer.fail(1, "微信授权已失效,请重新授权");
            Map<String, String> info = new LinkedHashMap<>();
            info.put("wxlogin", byOpenid(a.openid) != null ? "0" : "1");
            info.put("wxcode", r.param("wxcode"));
            info.put("wxopennikename", a.nickname);
            info.put("wxopenavatar", a.avatar);
            return BackendServer.ok(info);
        });

        // 14 fields (an account already bound: log in) or 12 fields with phone and verifycode (bind a phone)
        s.route("/auth/open/wx/login.api", r -> {
            WeChatAccount a = wechatCodes.get(r.param("wxcode", ""));
            if (a == null) return BackendServer.fail(1, "微信授权已失效,请重新授权");
            Users.Member m = byOpenid(a.openid);
            String phone = r.param("phone", "");
            if (!phone.isEmpty()) {
                if (!useCode(phone, r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
                Users.Member owner = users.byPhone(phone);
                if (m == null) {
                    m = owner != null ? owner : users.create(phone, a.nickname);
                    if (m.wxopenid != null) return BackendServer.fail(3, "该手机号已绑定其他微信");
                    bindWeChat(m, a);
                } else if (owner != null && owner != m) {
                    return BackendServer.fail(3, "该手机号已绑定其他账号");
                }
            } else if (m == null) {
                return BackendServer.fail(2, "请先绑定手机号");
            }
            users.login(m);
            return BackendServer.ok(m);
        });

        s.route("/auth/open/wx/bind.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            WeChatAccount a = wechatCodes.get(r.param("wxcode", ""));
            if (a == null) return BackendServer.fail(1, "微信授权已失效,请重新授权");
            Users.Member owner = byOpenid(a.openid);
            if (owner != null && owner != m) return BackendServer.fail(3, "该微信已绑定其他账号");
            bindWeChat(m, a);
            return BackendServer.envelope(0, "绑定成功", m);
        });

        s.route("/auth/open/wx/unbind.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            if (m.hasPhone != 1) return BackendServer.fail(3, "未绑定手机，无法解绑");
            m.wxopenid = null;
            m.hasWx = 0;
            m.wxopenavatar = "";
            m.wxopennickname = "";
            return BackendServer.envelope(0, "解绑成功", m);
        });

        s.route("/auth/phone/bind.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            String phone = r.param("phone", "");
            if (!useCode(phone, r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
            Users.Member owner = users.byPhone(phone);
            if (owner != null && owner != m) return BackendServer.fail(3, "该手机号已绑定其他账号");
            m.phone = phone;
            m.hasPhone = 1;
            return BackendServer.envelope(0, "绑定成功", null);
        });

        s.route("/auth/password/code/change.api", r -> {
            String phone = r.param("phone", "");
            Users.Member m = users.byPhone(phone);
            if (m == null) return BackendServer.fail(2, "该手机号未注册");
            if (!useCode(phone, r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
            String password = r.param("password", "");
            if (password.length() < 6 || password.length() > 16) return BackendServer.fail(3, "密码大于6位,小于16位");
            m.password = password;
            return BackendServer.envelope(0, "修改成功", null);
        });

        // obj is the invite code recorded for the phone, "" when there is none (a StringModel)
        s.route("/auth/get/invitecode.api", r ->
                BackendServer.ok(phoneInvites.getOrDefault(r.param("phone", ""), "")));

        // a bare JSON array, no envelope: [{name, city:[{name, area:[{name, code}]}]}]
        s.route("/area/list.api", r -> {
            List<Object> provinces = new ArrayList<>();
            areas.forEach((province, cities) -> {
                List<Object> cityList = new ArrayList<>();
                cities.forEach((city, as) -> {
                    List<Object> areaList = new ArrayList<>();
                    as.forEach((name, code) -> areaList.add(Map.of("name", name, "code", code)));
                    cityList.add(Map.of("name", city, "area", areaList));
                });
                provinces.add(Map.of("name", province, "city", cityList));
            });
            return BackendServer.Reply.raw(200, JSON, BackendServer.GSON.toJson(provinces).getBytes(StandardCharsets.UTF_8));
        });

        s.route("/member/userinfo/complete.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            String nickname = r.param("nickname", "");
            if (nickname.isEmpty() || nickname.length() > 8) return BackendServer.fail(1, "昵称为1-8个字符");
            String city = cityOf(r.intParam("cityCode", 0));
            if (city == null) return BackendServer.fail(1, "请选择常住地址");
            String invite = r.param("inviteCode", "");
            if (!invite.isEmpty() && inviters.get(m.userCode) == null) {
                String error = setInviter(m, invite);
                if (error != null) return BackendServer.fail(1, error);
            }
            m.nickname = nickname;
            m.avatar = r.param("avatar", m.avatar);
            m.signature = r.param("signature", "");
            m.sex = r.intParam("sex", m.sex);
            setBirthday(m, r.param("birthdaystr", m.birthday));
            m.regionCode = r.intParam("cityCode", 0);
            m.region = city;
            return BackendServer.envelope(0, "资料已完善", null);
        });

        s.route("/member/info.api", r -> {
            Users.Member me = users.current(r);
            if (me == null) return BackendServer.fail(2, "请先登录");
            Users.Member m = users.byCode(r.param("userCode"));
            if (m == null) m = me;
            s.api(TopicApi.class).count(m);
            return BackendServer.ok(m);
        });

        s.route("/member/avatar/change.api", r -> change(r, m -> {
            String avatar = r.param("avatar", "");
            if (avatar.isEmpty()) return "请上传头像";
            m.avatar = avatar;
            return null;
        }));

        s.route("/member/nickname/change.api", r -> change(r, m -> {
            String nickname = r.param("nickname", "");
            if (nickname.isEmpty() || nickname.length() > 8) return "昵称为1-8个字符";
            m.nickname = nickname;
            return null;
        }));

        // sex (1 male, 2 female) and/or birthdaystr (yyyy-MM-dd); the birthday form sends sex=0 (unchanged)
        s.route("/member/userinfo/change.api", r -> change(r, m -> {
            String birthday = r.param("birthdaystr", "");
            int sex = r.intParam("sex", 0);
            if (birthday.isEmpty() && sex != 1 && sex != 2) return "请选择性别";
            if (!birthday.isEmpty() && !setBirthday(m, birthday)) return "生日格式错误";
            if (sex == 1 || sex == 2) m.sex = sex;
            return null;
        }));

        s.route("/member/invite/change.api", r -> change(r, m -> {
            if (inviters.get(m.userCode) != null) return "已填写过邀请码";
            return setInviter(m, r.param("inviteCode", ""));
        }));

        s.route("/member/signature/change.api", r -> change(r, m -> {
            String signature = r.param("signature", "");
            if (signature.length() > 18) return "签名最大为18个字符";
            m.signature = signature;
            return null;
        }));

        s.route("/member/auth/real/getauth.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            RealName rn = realNames.get(m.userCode);
            return rn == null ? BackendServer.fail(1, "未提交实名认证") : BackendServer.ok(rn);
        });

        // a submission is pending (hasIdCard 2) until it is reviewed
        s.route("/member/auth/real/idcard.api", r -> {
            Users.Member m = users.current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            if (m.hasIdCard == 1) return BackendServer.fail(3, "已通过实名认证");
            String name = r.param("name", "");
            String num = r.param("idCardNum", "");
            String front = r.param("idCardFront", "");
            String back = r.param("idCardBack", "");
            if (name.isEmpty() || !num.matches("\\d{17}[\\dXx]")) return BackendServer.fail(1, "请填入正确的姓名和身份证号");
            if (!stored(front) || !stored(back)) return BackendServer.fail(1, "请上传身份证照片");
            realNames.put(m.userCode, new RealName(name, num, front, back));
            m.hasIdCard = 2;
            return BackendServer.envelope(0, "提交成功,请等待审核", null);
        });

        s.route("/oss/upload.api", r -> {
            String key = r.param("key", "");
            if (key.isEmpty() || key.contains("..") || r.body.length == 0) return BackendServer.fail(1, "上传失败");
            files.put(key, r.body);
            return BackendServer.ok(s.baseUrl() + "oss/" + key);
        });

        s.routePrefix("/oss/", r -> {
            byte[] bytes = files.get(r.path.substring("/oss/".length()));
            if (bytes == null) {
                return BackendServer.Reply.raw(404, "text/plain; charset=utf-8", ("no such file: " + r.path + "\n").getBytes(StandardCharsets.UTF_8));
            }
            String lower = r.path.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            return BackendServer.Reply.raw(200, type, bytes);
        });
    }

    private interface Change {
        /** Changes the member; returns an error message, or null when done. */
        String apply(Users.Member m);
    }

    private BackendServer.Reply change(BackendServer.Request r, Change change) {
        Users.Member m = server.users().current(r);
        if (m == null) return BackendServer.fail(2, "请先登录");
        String error = change.apply(m);
        return error == null ? BackendServer.envelope(0, "修改成功", null) : BackendServer.fail(1, error);
    }

    private boolean useCode(String phone, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(phone, code);
    }

    private Users.Member byOpenid(String openid) {
        for (Users.Member m : server.users().all()) {
            if (openid.equals(m.wxopenid)) return m;
        }
        return null;
    }

    private static void bindWeChat(Users.Member m, WeChatAccount a) {
        m.wxopenid = a.openid;
        m.hasWx = 1;
        m.wxopenavatar = a.avatar;
        m.wxopennickname = a.nickname;
    }

    /** Makes the owner of inviteCode the member's inviter; returns an error message, or null. */
    private String setInviter(Users.Member m, String inviteCode) {
        Users.Member inviter = null;
        for (Users.Member other : server.users().all()) {
            if (inviteCode.equalsIgnoreCase(other.inviteCode)) inviter = other;
        }
        if (inviter == null) return "邀请码不存在";
        if (inviter == m) return "不能填写自己的邀请码";
        inviters.put(m.userCode, inviter.userCode);
        m.inviteUsername = inviter.nickname;
        return null;
    }

    private static boolean setBirthday(Users.Member m, String birthday) {
        try {
            LocalDate date = LocalDate.parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
            m.birthday = date.toString();
            m.age = Period.between(date, LocalDate.now()).getYears();
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private String cityOf(int areaCode) {
        for (Map<String, Map<String, Integer>> cities : areas.values()) {
            for (Map.Entry<String, Map<String, Integer>> city : cities.entrySet()) {
                if (city.getValue().containsValue(areaCode)) return city.getKey();
            }
        }
        return null;
    }

    private boolean stored(String url) {
        String prefix = server.baseUrl() + "oss/";
        return url.startsWith(prefix) && files.containsKey(url.substring(prefix.length()));
    }
}
