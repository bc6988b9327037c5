// Stand-in for the app's backend (the real backend can't be had here): the members, shared by all endpoint groups.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The members the server knows, by user code, phone and access token. A {@link Member} is sent
 * to the app as it is (its public fields are the JSON keys the app reads).
 */
public final class Users {

    /** One member; fields named as the app's model.User reads them. */
    public static final class Member {
        public String userCode;
        public String accessToken;
        public String phone;
        public String nickname;
        public String avatar = "";
        public String signature = "";
        public int sex;
        public int age;
        public String birthday = "";
        public String region = "";
        public int regionCode;
        public String inviteCode;
        public String inviteUsername = "";
        public int goldCoin;
        public int hasPhone;
        public int hasWx;
        public String wxopenavatar = "";
        public String wxopennickname = "";
        public int hasAliPay;
        public String aliUserName = "";
        public int hasIdCard;
        public int hasFace;
        public Boolean media = false;
        public int channelleader;
        public String leadererweima = "";
        public int vodCount;
        public int fansCount;
        public int praiseCount;
        public int rewardCount;
        transient String wxopenid;
        transient String password = "";
    }

    private final AtomicInteger next = new AtomicInteger(100001);
    private final Map<String, Member> byCode = new ConcurrentHashMap<>();
    private final Map<String, Member> byToken = new ConcurrentHashMap<>();

    /** A new member with a fresh access token; phone may be null (e.g. a WeChat sign-up). */
    public synchronized Member create(String phone, String nickname) {
        Member m = new Member();
        m.userCode = String.valueOf(next.getAndIncrement());
        m.inviteCode = "I" + m.userCode;
        m.phone = phone == null ? "" : phone;
        m.hasPhone = phone == null ? 0 : 1;
        m.nickname = nickname;
        m.leadererweima = "ppy://pay?userCode=" + m.userCode;
        byCode.put(m.userCode, m);
        login(m);
        return m;
    }

    /** Gives the member a fresh access token; the old one stops working. */
    public synchronized String login(Member m) {
        if (m.accessToken != null) byToken.remove(m.accessToken);
        m.accessToken = UUID.randomUUID().toString().replace("-", "");
        byToken.put(m.accessToken, m);
        return m.accessToken;
    }

    public synchronized void logout(Member m) {
        if (m.accessToken != null) byToken.remove(m.accessToken);
        m.accessToken = null;
    }

    public Member byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public Member byCode(String userCode) {
        return userCode == null ? null : byCode.get(userCode);
    }

    public synchronized Member byPhone(String phone) {
        for (Member m : byCode.values()) {
            if (phone != null && phone.equals(m.phone)) return m;
        }
        return null;
    }

    /** The member whose access token the request carries, or null. */
    public Member current(BackendServer.Request r) {
        return byToken(r.param("accessToken"));
    }

    public synchronized List<Member> all() {
        return new ArrayList<>(byCode.values());
    }
}
