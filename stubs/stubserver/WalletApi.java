// Stand-in for the app's backend (the real backend can't be had here): the wallet.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The wallet: /member/account.api, the
 * coin log, the recharge and cash-out amounts, recharge orders, cash-out requests and records, the
 * Alipay payout account, the exchange of coins at a partner's payee QR, the pay password.
 *
 * <p>The balance is the member's goldCoin; every change made here is written to the coin log.
 * A recharge order is made unpaid: payment happens at WeChat Pay or Alipay, which are not here,
 * so nothing in this server ever marks an order paid or credits it.
 */
public final class WalletApi implements Api {

    /** One coin-log entry: coin is signed (a gain or a spend); related is the other member, or null. */
    public static final class Entry {
        public final Users.Member member;
        public final int coin;
        public final String msg;
        public final Users.Member related;
        public final long time;

        Entry(Users.Member member, int coin, String msg, Users.Member related, long time) {
            this.member = member;
            this.coin = coin;
            this.msg = msg;
            this.related = related;
            this.time = time;
        }
    }

    /** A recharge or cash-out amount: id, coins, yuan. */
    public static final class Amount {
        public final int id;
        public final int coin;
        public final String money;

        Amount(int id, int coin, String money) {
            this.id = id;
            this.coin = coin;
            this.money = money;
        }
    }

    /** A recharge order; paid stays false here. */
    public static final class Order {
        public final String id;
        public final Users.Member member;
        public final String money;
        public final int coin;
        /** WEIXIN or ALIPAY. */
        public final String third;
        public boolean paid;

        Order(String id, Users.Member member, String money, int coin, String third) {
            this.id = id;
            this.member = member;
            this.money = money;
            this.coin = coin;
            this.third = third;
        }
    }

    /** A cash-out request: its coins are held (taken from the balance) while it waits. */
    public static final class CashOut {
        public final int id;
        public final Users.Member member;
        public final int coin;
        public final int amount;
        /** 1 WeChat, 2 Alipay. */
        public final int payType;
        /** 2 normal, 3 event. */
        public final int rechargeType;
        public final long time;
        public String status = "审核中";

        CashOut(int id, Users.Member member, int coin, int amount, int payType, int rechargeType, long time) {
            this.id = id;
            this.member = member;
            this.coin = coin;
            this.amount = amount;
            this.payType = payType;
            this.rechargeType = rechargeType;
            this.time = time;
        }
    }

    /** A scanned payee QR: who pays whom, good for one submit. */
    private static final class Exchange {
        final Users.Member payer;
        final Users.Member payee;
        final String qrCode;

        Exchange(Users.Member payer, Users.Member payee, String qrCode) {
            this.payer = payer;
            this.payee = payee;
            this.qrCode = qrCode;
        }
    }

    /** Coins per yuan. */
    public volatile int rate = 100;

    private final Map<Integer, List<Amount>> amounts = new HashMap<>();
    private final List<Entry> log = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<CashOut> cashOuts = new ArrayList<>();
    private final Map<Users.Member, String> payWords = new HashMap<>();
    private final Map<Users.Member, String> smsCodes = new HashMap<>();
    private final Map<Users.Member, String> aliRealNames = new HashMap<>();
    private final Map<String, Exchange> exchanges = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public WalletApi() {
        // type 1 recharge, 2 normal cash-out, 3 event cash-out (yuan; coins at the rate)
        addAmounts(1, 101, "6", "30", "68", "128", "328", "648");
        addAmounts(2, 201, "10", "30", "50", "100");
        addAmounts(3, 301, "1", "2");
    }

    private void addAmounts(int type, int firstId, String... yuan) {
        List<Amount> list = new ArrayList<>();
        for (int i = 0; i < yuan.length; i++) {
            list.add(new Amount(firstId + i, Integer.parseInt(yuan[i]) * rate, yuan[i]));
        }
        amounts.put(type, list);
    }

    // ---- state, for the other groups and tests ----

    /** Adds coin (negative: takes) to the member's balance and logs it; related may be null. */
    public synchronized void credit(Users.Member m, int coin, String msg, Users.Member related) {
        m.goldCoin += coin;
        log.add(new Entry(m, coin, msg, related, System.currentTimeMillis()));
    }

    /** The member's coin log, oldest first. */
    public synchronized List<Entry> log(Users.Member m) {
        List<Entry> mine = new ArrayList<>();
        for (Entry e : log) {
            if (e.member == m) mine.add(e);
        }
        return mine;
    }

    /** The amounts of a type (1 recharge, 2 normal cash-out, 3 event cash-out). */
    public synchronized List<Amount> amounts(int type) {
        return new ArrayList<>(amounts.getOrDefault(type, List.of()));
    }

    /** All recharge orders, oldest first (live objects). */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** All cash-out requests, oldest first (live objects). */
    public synchronized List<CashOut> cashOuts() {
        return new ArrayList<>(cashOuts);
    }

    /** The pay-password code last sent to the member's phone, or null. */
    public synchronized String smsCode(Users.Member m) {
        return smsCodes.get(m);
    }

    /** Sets the member's pay password, as the set endpoint does after its SMS check. */
    public synchronized void setPayWord(Users.Member m, String payWord) {
        payWords.put(m, payWord);
    }

    public synchronized boolean hasPayWord(Users.Member m) {
        return payWords.containsKey(m);
    }

    // ---- endpoints ----

    @Override
    public void register(BackendServer s) {
        // params accessToken; obj = MoneyBean
        s.route("/member/account.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            Map<String, Object> obj = account(m);
            PartnerApi partners = s.api(PartnerApi.class);
            obj.put("payDefault", partners.payDefault(m));
            obj.put("leaderTaskcoin", String.valueOf(partners.taskCoin(m)));
            obj.put("leaderExchangecoin", String.valueOf(partners.exchangeCoin(m)));
            return BackendServer.ok(obj);
        });

        // params accessToken; obj = [{msg, coinnum, addtime, relatedname, relatedavatar}], newest first
        s.route("/member/account/coinlog.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Entry> mine = log(m);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Entry e = mine.get(i);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("msg", e.msg);
                o.put("coinnum", String.valueOf(e.coin));
                o.put("addtime", time(e.time));
                o.put("relatedname", e.related == null ? "" : e.related.nickname);
                o.put("relatedavatar", e.related == null ? "" : avatar(s, e.related));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // params platform, type; obj = [{id, coin, money}]
        s.route("/pay/recharge/list.api", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Amount a : amounts(r.intParam("type", 0))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", a.id);
                o.put("coin", a.coin);
                o.put("money", a.money);
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // params accessToken, paidmoney, deviceno, paythird (WEIXIN/ALIPAY), paytype, clientip:
        // makes an unpaid order and answers what the pay app needs to take the payment
        s.route("/order/payment.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String third = r.param("paythird", "");
            if (!third.equals("WEIXIN") && !third.equals("ALIPAY")) return BackendServer.fail(1, "不支持的支付方式");
            Amount amount = null;
            for (Amount a : amounts(1)) {
                if (a.money.equals(r.param("paidmoney", ""))) amount = a;
            }
            if (amount == null) return BackendServer.fail(1, "充值金额错误");
            Order order;
            synchronized (this) {
                order = new Order(String.format(Locale.ROOT, "%d%04d", System.currentTimeMillis(), orders.size() + 1),
                        m, amount.money, amount.coin, third);
                orders.add(order);
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("tranid", orders().size());
            obj.put("returnCode", 200);
            obj.put("returnMsg", "下单成功");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            if (third.equals("WEIXIN")) {
                Map<String, Object> req = new LinkedHashMap<>();
                req.put("appid", "wx-stand-in");
                req.put("partnerid", "stand-in-merchant");
                req.put("prepayid", "wx" + order.id);
                req.put("noncestr", nonce);
                req.put("timestamp", timestamp);
                req.put("sign", sign("appid=wx-stand-in&noncestr=" + nonce + "&prepayid=wx" + order.id
                        + "&timestamp=" + timestamp));
                obj.put("codeURL", req);
            } else {
                String info = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.id
                        + "&total_amount=" + order.money + "&subject=" + order.coin + "金币&timestamp=" + timestamp;
                obj.put("codeURL", info + "&sign=" + sign(info));
            }
            return BackendServer.ok(obj);
        });

        // params accessToken, coin, deviceno, deviceType, payType (1 WeChat, 2 Alipay), ip,
        // rechargeType (2 normal, 3 event), rechargeId
        s.route("/auth/member/cash/submit.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            int coin = r.intParam("coin", 0);
            int type = r.intParam("rechargeType", 0);
            Amount amount = null;
            for (Amount a : amounts(type == 3 ? 3 : 2)) {
                if (a.id == r.intParam("rechargeId", -1) && a.coin == coin && (type == 2 || type == 3)) amount = a;
            }
            if (amount == null) return BackendServer.fail(1, "提现金额错误");
            int payType = r.intParam("payType", 0);
            if (payType == 1 && m.hasWx == 0) return BackendServer.fail(1, "请先绑定微信");
            if (payType == 2 && m.hasAliPay == 0) return BackendServer.fail(1, "请先绑定支付宝");
            if (payType != 1 && payType != 2) return BackendServer.fail(1, "不支持的提现方式");
            synchronized (this) {
                if (coin > m.goldCoin) return BackendServer.fail(121, "金币不足");
                long now = System.currentTimeMillis();
                cashOuts.add(new CashOut(cashOuts.size() + 1, m, coin, Integer.parseInt(amount.money), payType, type, now));
                credit(m, -coin, "提现", null);
            }
            return BackendServer.envelope(0, "提现申请成功", null);
        });

        // params accessToken; obj = [{id, coin, amount, cashDes, cashRespMsg, addTime, ...}], newest first
        s.route("/auth/member/cash/list.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            List<CashOut> all = cashOuts();
            for (int i = all.size() - 1; i >= 0; i--) {
                CashOut c = all.get(i);
                if (c.member != m) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", c.id);
                o.put("coin", c.coin);
                o.put("amount", c.amount);
                o.put("deviceType", 1);
                o.put("cashDes", (c.rechargeType == 3 ? "活动提现" : "普通提现") + "到" + (c.payType == 1 ? "微信" : "支付宝"));
                o.put("cashRespMsg", c.status);
                o.put("addTime", time(c.time));
                list.add(o);
            }
            return BackendServer.ok(list);
        });

        // params accessToken, openUserName (the Alipay account), openRealName; obj = the member
        s.route("/auth/open/ali/bind/name.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String account = r.param("openUserName", "").trim();
            String name = r.param("openRealName", "").trim();
            if (account.isEmpty() || name.isEmpty()) return BackendServer.fail(1, "请填写支付宝账户和真实姓名");
            synchronized (this) {
                m.hasAliPay = 1;
                m.aliUserName = account;
                aliRealNames.put(m, name);
            }
            return BackendServer.envelope(0, "绑定成功", m);
        });

        // params accessToken, qrCode (the scanned text); obj = the payee and a token for one submit
        s.route("/group/cash/group/first.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String qr = r.param("qrCode", "");
            Users.Member payee = null;
            for (Users.Member u : s.users().all()) {
                if (!qr.isEmpty() && qr.equals(u.leadererweima)) payee = u;
            }
            if (payee == null) return BackendServer.fail(1, "无效的收款码");
            if (payee == m) return BackendServer.fail(1, "不能向自己兑换");
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                exchanges.put(token, new Exchange(m, payee, qr));
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("nickname", payee.nickname);
            obj.put("avatar", avatar(s, payee));
            obj.put("leadercode", payee.userCode);
            obj.put("groupCashToken", token);
            obj.put("qrCode", qr);
            return BackendServer.ok(obj);
        });

        // params accessToken, userCode (payee), groupCashToken, qrCode, coin, payWord, ip,
        // deviceType, deviceno: the coins go from the payer to the payee
        s.route("/group/cash/group/submit.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            int coin = r.intParam("coin", 0);
            synchronized (this) {
                Exchange x = exchanges.get(r.param("groupCashToken", ""));
                if (x == null || x.payer != m || !x.payee.userCode.equals(r.param("userCode"))
                        || !x.qrCode.equals(r.param("qrCode"))) {
                    return BackendServer.fail(501, "兑换已失效，请重新扫码");
                }
                if (!payWords.containsKey(m)) return BackendServer.fail(1, "请先设置支付密码");
                if (!payWords.get(m).equals(r.param("payWord"))) return BackendServer.fail(1, "支付密码错误");
                if (coin <= 0) return BackendServer.fail(1, "请输入兑换金币");
                if (coin > m.goldCoin) return BackendServer.fail(121, "金币不足");
                exchanges.remove(r.param("groupCashToken"));
                credit(m, -coin, "礼品兑换", x.payee);
                credit(x.payee, coin, "礼品兑换收款", m);
                s.api(PartnerApi.class).exchange(m, x.payee, coin);
            }
            return BackendServer.envelope(0, "兑换成功", null);
        });

        // params accessToken: sends a code to the member's own phone
        s.route("/auth/account/pay/password/msg.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            if (m.hasPhone == 0 || m.phone.isEmpty()) return BackendServer.fail(1, "请先绑定手机号");
            synchronized (this) {
                smsCodes.put(m, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
            }
            return BackendServer.envelope(0, "验证码已发送", null);
        });

        // params accessToken, verifycode, payWord (6 digits); obj = the member
        s.route("/auth/account/pay/password/set.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            String payWord = r.param("payWord", "");
            synchronized (this) {
                String code = smsCodes.get(m);
                if (code == null || !code.equals(r.param("verifycode"))) return BackendServer.fail(1, "验证码错误");
                if (!payWord.matches("\\d{6}")) return BackendServer.fail(1, "支付密码须为6位数字");
                smsCodes.remove(m);
                payWords.put(m, payWord);
            }
            return BackendServer.envelope(0, "设置成功", m);
        });

        // a member's avatar when they have none: a small solid image
        s.route("/wallet/avatar.png", r -> BackendServer.Reply.raw(200, "image/png", AVATAR));
    }

    private synchronized Map<String, Object> account(Users.Member m) {
        int all = 0;
        int today = 0;
        LocalDate now = LocalDate.now();
        for (Entry e : log) {
            if (e.member != m || e.coin <= 0) continue;
            all += e.coin;
            if (LocalDate.ofInstant(Instant.ofEpochMilli(e.time), ZoneId.systemDefault()).equals(now)) today += e.coin;
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("goldCoin", String.valueOf(m.goldCoin));
        obj.put("allCoin", String.valueOf(all));
        obj.put("todayCoin", String.valueOf(today));
        obj.put("rate", rate);
        obj.put("hasPayWord", payWords.containsKey(m) ? 1 : 0);
        return obj;
    }

    private static String avatar(BackendServer s, Users.Member m) {
        return m.avatar == null || m.avatar.isEmpty() ? s.baseUrl() + "wallet/avatar.png" : m.avatar;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 8×8 PNG, one solid light orange. */
    private static final byte[] AVATAR = png(8, 0xF5, 0xA6, 0x23);

    private static byte[] png(int size, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size);
            ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(zipped)) {
                d.write(raw.toByteArray());
            }
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
