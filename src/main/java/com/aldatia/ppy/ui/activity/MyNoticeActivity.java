/*
 * Shows the friend notices held by FriendUtil's shared instance, with no presenter and no network
 * request of its own. initData fills the list from that data in setAdpter and then calls
 * clearMessage on MessageTipUtils. The back button closes the screen, with repeated taps
 * throttled.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MyFriendNoticeAdapter;
import com.aldatia.ppy.model.FriendNoticeList;
import com.aldatia.ppy.utils.FriendUtil;
import com.aldatia.ppy.utils.MessageTipUtils;

import java.util.concurrent.TimeUnit;

public class MyNoticeActivity extends XActivity {
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_notice;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("申请与通知");
        initListener();
        // The notices are read once, at creation. Later changes to the held data do not show until
        // the activity is created again.
        setAdpter(FriendUtil.getInstante().getFriendNotice());
        // Runs on each creation, after the list is built, even when there are no notices to show.
        MessageTipUtils.getInstance().clearMessage();
    }
    public void setAdpter(FriendNoticeList list) {
        // The null check comes first, and || short-circuits, so getUsers is never called on a null
        // list.
        if (list==null || list.getUsers().size() == 0) {
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are attached each time this runs, so calling it
            // again replaces the shown notices.
            MyFriendNoticeAdapter adapter = new MyFriendNoticeAdapter(context);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
            adapter.addData(list.getUsers());
        }
    }
    private void initListener(){
        RxView.clicks(rl_back)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> {
                    finish();

                });
    }
    @Override
    public Object newP() {
        return null;
    }
}
