// Stand-in for the app's backend (the real backend can't be had here): the member's feedback.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * /member/feedback/submit.api: the feedback members send, kept in order.
 */
public final class MineApi implements Api {

    /** One message a member sent. */
    public static final class Feedback {
        public final Users.Member member;
        public final String msg;

        Feedback(Users.Member member, String msg) {
            this.member = member;
            this.msg = msg;
        }
    }

    private final List<Feedback> feedback = new ArrayList<>();

    @Override
    public void register(BackendServer s) {
        // params accessToken, msg; obj = {}
        s.route("/member/feedback/submit.api", r -> {
            Users.Member m = s.users().current(r);
            if (m == null) return BackendServer.fail(2, "请先登录");
            String msg = r.param("msg", "").trim();
            if (msg.isEmpty()) return BackendServer.fail(1, "反馈内容为空");
            synchronized (this) {
                feedback.add(new Feedback(m, msg));
            }
            return BackendServer.envelope(0, "反馈成功", null);
        });
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }
}
