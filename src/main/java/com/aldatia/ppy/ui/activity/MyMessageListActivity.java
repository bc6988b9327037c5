/*
 * initData sets the title, wires the back button and asks the presenter for the messages. The
 * response comes back through getListResult, which either fills a new adapter or shows the empty
 * text. On a non-zero code it also toasts the message carried in the response.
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
import com.aldatia.ppy.adapter.MessageListAdapter;
import com.aldatia.ppy.model.MessageBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.MessagePresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows the message list fetched by MessagePresent, or the empty-state text when the list is
 * empty.
 */
public class MyMessageListActivity extends XActivity<MessagePresent> {
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Replaced by a new instance on every successful non-empty result, so no items carry over from
     * an earlier call.
     */
    private MessageListAdapter messageListAdapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("消息通知");
        initListener();
        getP().transfersList();
    }
    public void getListResult(Resonse<List<MessageBean>> resonse) {
        // Only code 0 counts as success. Any other code takes the outer else branch.
        if (resonse.getCode() == 0 ) {
            if (resonse.getObj()!=null&&resonse.getObj().size()!=0) {
                tv_no_view.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are attached on each call, so a second result
                // replaces the items on screen instead of appending to them.
                messageListAdapter = new MessageListAdapter ( context );
                LinearLayoutManager manager = new LinearLayoutManager ( context );
                manager.setOrientation ( LinearLayoutManager.VERTICAL );
                recycler.setLayoutManager ( manager );
                recycler.setAdapter ( messageListAdapter );
                messageListAdapter.addData ( resonse.getObj () );
            } else {
                // A successful response whose list is null or has zero items shows the empty text
                // and no toast.
                tv_no_view.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            } else {
            // A failed response hides the list even if an earlier call had filled it.
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(resonse.getCode()!=0){
                getvDelegate().toastShort(resonse.getMsg());
            }
        }
    }
    private void initListener(){
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap calls finish only once.
        RxView.clicks(rl_back)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> {
                    finish();
                });
    }
    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_recount;
    }
}
