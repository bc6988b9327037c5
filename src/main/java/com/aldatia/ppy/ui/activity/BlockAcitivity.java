/*
 * Loads the signed-in user's blocked members with the stored access token and shows them either in
 * a list or as an empty notice. Tapping a member lets the user unblock them. The presenter answers
 * through getListResult and delBlockResult. A successful unblock asks the server for the list
 * again, so the screen redraws from the server's answer instead of removing the row itself.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MyFriendAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.BlockPresent;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 黑名单: the members I blocked; tapping one asks, then unblocks them and reloads the list.
 */
public class BlockAcitivity extends XActivity<BlockPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    /**
     * Shown instead of the list when the answer is an error or an empty list.
     */
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("黑名单");
        initListener();
        getP().blockList(UserInfo.getInstance().getAccessToken());
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst ignores further taps for one second after the first, so a quick double tap
        // calls finish only once.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
    }

    public void getListResult(Resonse<List<User>> resonse) {
        // Only a success carrying at least one member fills the list. A null or empty list on
        // success shows the empty notice without a toast. An error shows both the notice and the
        // server's message.
        if (resonse.getCode() == 0 && resonse.getObj() != null && resonse.getObj().size() != 0) {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // A new adapter is built on every answer, so the reload after an unblock replaces the
            // rows instead of appending them to the old ones.
            MyFriendAdapter adapter = new MyFriendAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<User, MyFriendAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, User model, int tag, MyFriendAdapter.ViewHolder holder) {
                    showDelDialog(model);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
            adapter.addData(resonse.getObj());
        } else {
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if (resonse.getCode() != 0) {
                getvDelegate().toastShort(resonse.getMsg());
            }
        }
    }

    /**
     * The confirming action sits on the negative button, labelled 确定. The positive button,
     * labelled 取消, only dismisses the dialog. The member is identified to the server by
     * getUserCode.
     */
    private void showDelDialog(User user) {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("温馨提示")
                .setMessage("将" + user.getNickname() + "移出黑名单？")
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    getP().delBlock(UserInfo.getInstance().getAccessToken(), user.getUserCode());
                });
        builder.create().show();
    }

    /**
     * On success the whole list is fetched again with the same token. On failure the list stays as
     * it was and the server's message is shown.
     */
    public void delBlockResult(BaseModel model) {
        if (model.getCode() == 0) {
            getvDelegate().toastShort("已移出黑名单");
            getP().blockList(UserInfo.getInstance().getAccessToken());
        } else {
            getvDelegate().toastShort(model.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recount;
    }

    @Override
    public BlockPresent newP() {
        return new BlockPresent();
    }
}
