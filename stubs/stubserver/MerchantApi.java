// Stand-in for the app's backend (the real backend can't be had here): merchant certification and coupons.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /member/cert/info.api, /member/cert/upload.api, /coupon/publish.api, /coupon/list.api,
 * /coupon/mylist.api, /coupon/receive.api and /coupon/receive/mylist.api.
 *
 * <p>A member uploads their company's certification; it stays under review (isCheck 0) until
 * {@link #review} passes (1) or rejects (2) it. Only a certified merchant publishes: a coupon
 * (coupontype 1: value, end date, coin price) or a brand promotion (coupontype 2). Money comes in
 * fen, which at the wallet's 100 coins a yuan is the same number of coins: the budget buys
 * budget / bid claims. A member claims a coupon once, paying its coin price (code 121 when their
 * coins are short), and gets a redemption code.
 */
public final class MerchantApi implements Api {

    /** A merchant's certification; fields as the app's MerchantCert reads them. */
    public static final class Cert {
        public int isCheck;
        public String checkRemark = "";
        public String orgName;
        public String creditCode;
        public String contactName;
        public String contactPhone;
        public String contactEmail;
        public String license;
        public String regionCode;
    }

    /** A published coupon or brand promotion; fields as the app's Coupon reads them. */
    public static final class Coupon {
        public long memberid;
        public int couponid;
        public int coupontype;
        public Integer ctype;
        public String title;
        public String des;
        public String explainstr;
        public String icon;
        public String backimg;
        public String bottomimg;
        public Integer money;
        public String endtime;
        public int allcoinnum;
        public int onecoinnum;
        public int couponnum;
        public int personnum;
        public int surplusnum;
        public int isneeduserpay;
        public int userpaynum;
        public String storeaddress;
        public String pointx;
        public String pointy;
        public Integer regioncode;
        public Integer regiontype;
        public String status;
        public String addtime;
        transient Users.Member merchant;
    }

    /** A claimed coupon; fields as the app's CouponReceive reads them. */
    public static final class Receive {
        public long crid;
        public long memberid;
        public int couponid;
        public String code;
        public int status;
        public String statusMsg = "未使用";
        public String addtime;
        public Coupon coupon;
        transient Users.Member member;
    }

    private final Map<Users.Member, Cert> certs = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Receive> receives = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    // ---- state, for tests ----

    /** The member's certification, or null. */
    public synchronized Cert cert(Users.Member m) {
        return certs.get(m);
    }

    /**
     * Takes a certification for review, as /member/cert/upload.api does; a member under review or
     * certified can't submit again (throws with the message the endpoint answers).
     */
    public synchronized void submit(Users.Member m, Cert c) {
        Cert old = certs.get(m);
        if (old != null && old.isCheck == 0) throw new IllegalStateException("认证信息审核中");
        if (old != null && old.isCheck == 1) throw new IllegalStateException("已通过认证");
        c.isCheck = 0;
        c.checkRemark = "";
        certs.put(m, c);
    }

    /** The review of a certification under review: passed, or rejected with the remark. */
    public synchronized void review(Users.Member m, boolean passed, String remark) {
        Cert c = certs.get(m);
        if (c == null || c.isCheck != 0) throw new IllegalStateException("no certification under review");
        c.isCheck = passed ? 1 : 2;
        c.checkRemark = passed ? "" : remark;
    }

    /** All coupons and promotions, oldest first (live objects). */
    public synchronized List<Coupon> coupons() {
        return new ArrayList<>(coupons);
    }

    /** The coupons the member claimed, oldest first (live objects). */
    public synchronized List<Receive> received(Users.Member m) {
        List<Receive> mine = new ArrayList<>();
        for (Receive r : receives) {
            if (r.member == m) mine.add(r);
        }
        return mine;
    }

    /**
     * Publishes for a certified merchant, as /coupon/publish.api does; the parameters are the
     * endpoint's. Returns the new coupon, or throws with the message the endpoint answers.
     */
    public synchronized Coupon publish(Users.Member m, Map<String, String> p) {
        Cert cert = certs.get(m);
        if (cert == null || cert.isCheck != 1) throw new IllegalArgumentException("商户还没通过认证");
        int type = number(p, "coupontype", 0);
        if (type != 1 && type != 2) throw new IllegalArgumentException("发布类型错误");
        for (String key : new String[]{"title", "des", "explainstr", "icon", "backimg", "storeaddress"}) {
            if (blank(p.get(key))) throw new IllegalArgumentException("请填写完整: " + key);
        }
        String bottom = p.get("bottomimg");
        if (blank(bottom) || !bottom.trim().startsWith("[\"")) throw new IllegalArgumentException("请上传活动内容图片");
        int budget = number(p, "allmoneynum", 0);
        int bid = number(p, "onemoneynum", 0);
        if (budget <= 0 || bid <= 0) throw new IllegalArgumentException("请输入预算和出价");
        if (bid > budget) throw new IllegalArgumentException("出价不能高于总预算");
        Coupon c = new Coupon();
        c.coupontype = type;
        if (type == 1) {
            int money = number(p, "couponPrice", 0);
            if (money <= 0) throw new IllegalArgumentException("请输入优惠券金额");
            String end = p.get("endtime");
            if (blank(end) || !end.matches("\\d{4}-\\d{2}-\\d{2}")) throw new IllegalArgumentException("请输入优惠券截止日期");
            if (end.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())) < 0) {
                throw new IllegalArgumentException("截止日期已过");
            }
            c.money = money;
            c.endtime = end;
            c.ctype = number(p, "ctype", 2);
            if (c.ctype == 2) {
                c.userpaynum = number(p, "userpaynum", -1);
                if (c.userpaynum < 0) throw new IllegalArgumentException("请输入用户领取支付金币");
                c.isneeduserpay = c.userpaynum > 0 ? 1 : 0;
            }
        } else if (p.get("ctype") != null) {
            c.ctype = number(p, "ctype", 1);
        }
        c.merchant = m;
        c.memberid = Long.parseLong(m.userCode);
        c.couponid = coupons.size() + 1;
        c.title = p.get("title");
        c.des = p.get("des");
        c.explainstr = p.get("explainstr");
        c.icon = p.get("icon");
        c.backimg = p.get("backimg");
        c.bottomimg = bottom;
        c.storeaddress = p.get("storeaddress");
        c.pointx = p.get("pointx");
        c.pointy = p.get("pointy");
        c.regioncode = number(p, "regioncode", 0);
        c.regiontype = number(p, "regiontype", 1);
        c.allcoinnum = budget;
        c.onecoinnum = bid;
        c.couponnum = budget / bid;
        c.surplusnum = c.couponnum;
        c.status = "进行中";
        c.addtime = now();
        coupons.add(c);
        return c;
    }

    // ---- endpoints ----

    @Override
    public void register(BackendServer s) {
        // params accessToken; obj = Cert (code 1 when none was uploaded)
        s.route("/member/cert/info.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            synchronized (this) {
                Cert c = certs.get(m);
                return c == null ? BackendServer.fail(1, "尚未提交商户认证信息") : BackendServer.ok(c);
            }
        });

        // params orgName, creditCode, contactName, contactPhone, contactEmail, license (URL),
        // accessToken, userCode, regionCode, pointx, pointy
        s.route("/member/cert/upload.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            for (String key : new String[]{"orgName", "creditCode", "contactName", "contactPhone", "contactEmail", "license"}) {
                if (blank(r.param(key))) return BackendServer.fail(1, "请填写完整的认证信息");
            }
            if (!r.param("license").startsWith(s.baseUrl())) return BackendServer.fail(1, "请上传营业执照");
            Cert c = new Cert();
            c.orgName = r.param("orgName");
            c.creditCode = r.param("creditCode");
            c.contactName = r.param("contactName");
            c.contactPhone = r.param("contactPhone");
            c.contactEmail = r.param("contactEmail");
            c.license = r.param("license");
            c.regionCode = r.param("regionCode", "");
            try {
                submit(m, c);
            } catch (IllegalStateException e) {
                return BackendServer.fail(1, e.getMessage());
            }
            return BackendServer.envelope(0, "提交成功，等待审核", null);
        });

        // params as publish(); obj = the new couponid
        s.route("/coupon/publish.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            try {
                return BackendServer.ok((long) publish(m, r.params).couponid);
            } catch (IllegalArgumentException e) {
                return BackendServer.fail(1, e.getMessage());
            }
        });

        // the coupon wall: coupons still to be had, newest first; params pageNum (from 1), pageSize
        s.route("/coupon/list.api", r -> {
            List<Coupon> open = new ArrayList<>();
            synchronized (this) {
                for (int i = coupons.size() - 1; i >= 0; i--) {
                    if (coupons.get(i).surplusnum > 0) open.add(coupons.get(i));
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
            return BackendServer.ok(open.subList(Math.min(from, open.size()), Math.min(from + size, open.size())));
        });

        // the merchant's own coupons, newest first; params accessToken, pageNum (an item offset)
        s.route("/coupon/mylist.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            List<Coupon> mine = new ArrayList<>();
            synchronized (this) {
                for (int i = coupons.size() - 1; i >= 0; i--) {
                    if (coupons.get(i).merchant == m) mine.add(coupons.get(i));
                }
            }
            int from = Math.max(0, r.intParam("pageNum", 0));
            return BackendServer.ok(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
        });

        // params accessToken, couponid; obj = Receive
        s.route("/coupon/receive.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            WalletApi wallet = s.api(WalletApi.class);
            synchronized (this) {
                Coupon c = byId(r.intParam("couponid", 0));
                if (c == null) return BackendServer.fail(1, "优惠券不存在");
                if (c.coupontype != 1) return BackendServer.fail(1, "品牌推广不可领取");
                for (Receive x : receives) {
                    if (x.member == m && x.couponid == c.couponid) return BackendServer.fail(1, "已领取过该优惠券");
                }
                if (c.surplusnum <= 0) return BackendServer.fail(1, "优惠券已领完");
                if (m.goldCoin < c.userpaynum) return BackendServer.fail(121, "金币不足");
                if (c.userpaynum > 0) wallet.credit(m, -c.userpaynum, "领取优惠券", c.merchant);
                c.personnum++;
                c.surplusnum--;
                if (c.surplusnum == 0) c.status = "已领完";
                Receive x = new Receive();
                x.member = m;
                x.crid = receives.size() + 1;
                x.memberid = Long.parseLong(m.userCode);
                x.couponid = c.couponid;
                x.code = newCode();
                x.addtime = now();
                x.coupon = c;
                receives.add(x);
                return BackendServer.envelope(0, "领取成功", x);
            }
        });

        // params accessToken[, couponid]; obj = [Receive], newest first
        s.route("/coupon/receive/mylist.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            int only = r.intParam("couponid", 0);
            List<Receive> mine = received(m);
            List<Receive> list = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (only == 0 || mine.get(i).couponid == only) list.add(mine.get(i));
            }
            return BackendServer.ok(list);
        });
    }

    private Coupon byId(int id) {
        for (Coupon c : coupons) {
            if (c.couponid == id) return c;
        }
        return null;
    }

    /** A 12-digit redemption code no other claim holds. */
    private String newCode() {
        while (true) {
            String code = String.format(Locale.ROOT, "%012d", Math.floorMod(random.nextLong(), 1_000_000_000_000L));
            boolean taken = false;
            for (Receive x : receives) taken |= x.code.equals(code);
            if (!taken) return code;
        }
    }

    private static int number(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
