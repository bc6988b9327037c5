// Stand-in for the app's backend (the real backend can't be had here): city partners (城市合伙人).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /member/leader/memberlist.api, /task/leadercoinlog/list.api, /group/cash/group/cashlog.api and
 * /auth/account/pay/default/set.api; the
 * wallet's /member/account.api reports the partner figures kept here.
 *
 * <p>A city partner is a member with channelleader 1. Members join a partner's team
 * ({@link #addTeamMember}); a partner earns from the team's tasks ({@link #teamTaskCoin}) and
 * from gift exchanges paid to their payee QR ({@link #exchange}); both are logged and summed.
 * Payouts go to the default payout account, which must be bound first.
 */
public final class PartnerApi implements Api {

    /** One log row: who, how many coins, when. */
    private static final class Log {
        final Users.Member member;
        final int coin;
        final long time;

        Log(Users.Member member, int coin, long time) {
            this.member = member;
            this.coin = coin;
            this.time = time;
        }
    }

    private final Map<Users.Member, List<Users.Member>> teams = new LinkedHashMap<>();
    private final Map<Users.Member, List<Log>> taskLogs = new LinkedHashMap<>();
    private final Map<Users.Member, List<Log>> exchangeLogs = new LinkedHashMap<>();
    private final Map<Users.Member, Integer> payDefaults = new LinkedHashMap<>();
    private WalletApi wallet;

    /** Adds the member to the partner's team (once); the partner becomes a city partner. */
    public synchronized void addTeamMember(Users.Member leader, Users.Member member) {
        leader.channelleader = 1;
        List<Users.Member> team = teams.computeIfAbsent(leader, k -> new ArrayList<>());
        if (!team.contains(member)) team.add(member);
    }

    /** The partner whose team the member is in, or null. */
    public synchronized Users.Member leaderOf(Users.Member member) {
        for (Map.Entry<Users.Member, List<Users.Member>> e : teams.entrySet()) {
            if (e.getValue().contains(member)) return e.getKey();
        }
        return null;
    }

    /** A team member earned task coins: their partner earns as much through the wallet, logged; false without a partner. */
    public boolean teamTaskCoin(Users.Member member, int coin) {
        Users.Member leader = leaderOf(member);
        if (leader == null) return false;
        // outside this lock: the wallet's exchange calls in here holding the wallet's lock
        wallet.credit(leader, coin, "团队任务收益", member);
        synchronized (this) {
            taskLogs.computeIfAbsent(leader, k -> new ArrayList<>()).add(new Log(member, coin, System.currentTimeMillis()));
        }
        return true;
    }

    /** A payer exchanged coins for a gift at the partner's payee QR: logged for the partner. */
    public synchronized void exchange(Users.Member payer, Users.Member leader, int coin) {
        exchangeLogs.computeIfAbsent(leader, k -> new ArrayList<>()).add(new Log(payer, coin, System.currentTimeMillis()));
    }

    public synchronized int taskCoin(Users.Member leader) {
        return sum(taskLogs.get(leader));
    }

    public synchronized int exchangeCoin(Users.Member leader) {
        return sum(exchangeLogs.get(leader));
    }

    /** 0 none, 1 WeChat, 2 Alipay. */
    public synchronized int payDefault(Users.Member m) {
        return payDefaults.getOrDefault(m, 0);
    }

    @Override
    public void register(BackendServer s) {
        wallet = s.api(WalletApi.class);
        // params accessToken, pageNum (from 1), pageSize; obj = {total, rows[User]}
        s.route("/member/leader/memberlist.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            if (m.channelleader != 1) return BackendServer.fail(1, "您还不是城市合伙人");
            int size = Math.max(1, r.intParam("pageSize", 20));
            int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
            Map<String, Object> obj = new LinkedHashMap<>();
            synchronized (this) {
                List<Users.Member> team = teams.getOrDefault(m, List.of());
                obj.put("total", team.size());
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Users.Member t : team.subList(Math.min(from, team.size()), Math.min(from + size, team.size()))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userCode", t.userCode);
                    row.put("nickname", t.nickname);
                    row.put("avatar", t.avatar);
                    row.put("sex", t.sex);
                    row.put("age", t.age);
                    rows.add(row);
                }
                obj.put("rows", rows);
            }
            return BackendServer.ok(obj);
        });

        // params accessToken; obj = [{nickname, avatar, coin, addtime}], newest first
        s.route("/task/leadercoinlog/list.api", r -> logs(s, r, taskLogs));
        s.route("/group/cash/group/cashlog.api", r -> logs(s, r, exchangeLogs));

        // params accessToken, payType (1 WeChat, 2 Alipay)
        s.route("/auth/account/pay/default/set.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(401, "请先登录");
            int type = r.intParam("payType", 0);
            if (type != 1 && type != 2) return BackendServer.fail(1, "提现方式错误");
            if (type == 1 && m.hasWx == 0) return BackendServer.fail(1, "请先绑定微信");
            if (type == 2 && m.hasAliPay == 0) return BackendServer.fail(1, "请先绑定支付宝");
            synchronized (this) {
                payDefaults.put(m, type);
            }
            return BackendServer.envelope(0, "设置成功", null);
        });
    }

    private BackendServer.Reply logs(BackendServer s, BackendServer.Request r, Map<Users.Member, List<Log>> logs) {
        Users.Member m = s.users().current(r);
        if (m == null) return BackendServer.fail(401, "请先登录");
        if (m.channelleader != 1) return BackendServer.fail(1, "您还不是城市合伙人");
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        synchronized (this) {
            List<Log> mine = logs.getOrDefault(m, List.of());
            for (int i = mine.size() - 1; i >= 0; i--) {
                Log l = mine.get(i);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("nickname", l.member.nickname);
                o.put("avatar", l.member.avatar);
                o.put("coin", l.coin);
                o.put("addtime", f.format(new Date(l.time)));
                list.add(o);
            }
        }
        return BackendServer.ok(list);
    }

    private static int sum(List<Log> logs) {
        int n = 0;
        if (logs != null) for (Log l : logs) n += l.coin;
        return n;
    }
}
