/*
 * Header view for a comment list that inflates `view_commit_header` into itself and binds its
 * children through Butter Knife. `initCommit` then fills them from one comment row. It sets the
 * avatar, the nickname and the time. It shows either the comment text or a gift block with its
 * coin total. It hides the reply button on the user's own comment and always hides the reply
 * views.
 */
package com.aldatia.ppy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.utils.UserInfo;

public class CommitHander extends LinearLayout {


    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.nick)
    TextView nick;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.btn_like)
    TextView btn_like;

    @BindView(R.id.btn_talk)
    TextView btn_talk;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_call_back)
    TextView tv_call_back;

    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.tv_call_back_size)
    TextView tv_call_back_size;

    @BindView(R.id.ll_praise)
    LinearLayout ll_praise;

    @BindView(R.id.tv_praise_name)
    TextView tv_praise_name;

    @BindView(R.id.iv_praise)
    ImageView iv_praise;

    @BindView(R.id.tv_praisesize)
    TextView tv_praisesize;
    /**
     * Stored at setup but not read by this class's methods.
     */
    private Context context;

    public CommitHander(Context context) {
        super(context);
        setupView(context);
    }

    public CommitHander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public CommitHander(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * Inflating must come before binding, since the binding looks up the child ids inside this
     * view and fails if any is missing.
     */
    private void setupView(Context context){
        inflate(context, R.layout.view_commit_header,this);
        KnifeKit.bind(this);
        this.context = context;
    }

    public void initCommit(CommitListResults.ObjEntity.RowsEntity rowsEntity){
        // A null or empty avatar URL falls back to the default portrait, loaded directly instead
        // of through the image loader.
        if (!TextUtils.isEmpty(rowsEntity.getMemberAvatar())) {

            ILFactory.getLoader().loadCircleNorm(rowsEntity.getMemberAvatar(), avatar, new ILoader.Options(-1,R.drawable.user_portrait));

        }else {
            avatar.setImageResource(R.drawable.user_portrait);
        }
        nick.setText(rowsEntity.getMemberName());
        // The gift icon decides the mode: without one the text comment shows, with one the praise
        // block replaces it.
        if (TextUtils.isEmpty(rowsEntity.getGiftIcon())){
            tv_comment.setVisibility(View.VISIBLE);
            ll_praise.setVisibility(View.GONE);
            tv_comment.setText(rowsEntity.getContent());

        }else {
            tv_comment.setVisibility(View.GONE);
            ll_praise.setVisibility(View.VISIBLE);
            // The coin total is gift coin times gift amount, e.g. a gift of 5 coins sent 3 times
            // shows "赞赏了 15 个金币".
            tv_coin.setText("赞赏了 "+rowsEntity.getGiftCoin()*rowsEntity.getGiftAmount()+" 个金币");
            ILFactory.getLoader().loadNetNorm(iv_praise, rowsEntity.getGiftIcon(), null);
            tv_praisesize.setText(" × "+rowsEntity.getGiftAmount());
        }
        // The content text is set in both modes, even while `tv_comment` is hidden.
        tv_comment.setText(rowsEntity.getContent());

        // The row's user code must be non-null; it is compared case-insensitively with the
        // signed-in user's code to hide the reply button on one's own comment.
        if (rowsEntity.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())){
            btn_talk.setVisibility(View.GONE);
        }else {
            btn_talk.setVisibility(View.VISIBLE);
            btn_talk.setText("@泡泡");
        }
        tv_time.setText(rowsEntity.getAddTime());
        // Reply label and reply count are always hidden in this header.
        tv_call_back.setVisibility(GONE);
        tv_call_back_size.setVisibility(GONE);
    }

}
