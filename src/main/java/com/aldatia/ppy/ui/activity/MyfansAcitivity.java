/*
 * initData sets the title, wires the back button and asks the presenter for the followers of the
 * current user code. getListResult receives the response. A successful non-empty list fills a new
 * adapter. Any other outcome shows the empty text, and a failed response also toasts its message.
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

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MyfansAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.MyFansPresent;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyfansAcitivity extends XActivity<MyFansPresent> {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText ( "我的粉丝" );
        initListener ( );
        // One request per creation, with no paging or refresh, so the list shows only the first
        // response.
        getP ( ).menberAttentionfans ( UserInfo.getInstance ( ).getUserCode ( ) );
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // Only the first tap in each one-second window reaches finish.
        RxView.clicks ( rl_back )
                .throttleFirst ( 1, TimeUnit.SECONDS )
                .subscribe ( unit -> {
                    finish ( );
                } );
    }

    public void getListResult(Resonse<List<User>> resonse) {
        if ( resonse.getCode ( ) == 0 ) {
            if (resonse.getObj()!=null&& resonse.getObj().size() != 0) {
                tv_no_view.setVisibility ( View.GONE );
                recycler.setVisibility ( View.VISIBLE );
                // A new adapter and layout manager are attached on each call, so a repeated result
                // replaces the list instead of appending.
                MyfansAdapter myLikesAdapter = new MyfansAdapter ( context );
                LinearLayoutManager manager = new LinearLayoutManager ( context );
                manager.setOrientation ( LinearLayoutManager.VERTICAL );
                recycler.setLayoutManager ( manager );
                recycler.setAdapter ( myLikesAdapter );
                myLikesAdapter.addData ( resonse.getObj ( ) );
            } else {
                // Success with a null or empty list shows the empty text.
                tv_no_view.setVisibility ( View.VISIBLE );
                recycler.setVisibility ( View.GONE );
                if(resonse.getCode()!=0){
                    getvDelegate().toastShort(resonse.getMsg());
                }
                return;
            }
        } else {
            // A non-zero code hides the list and toasts the message carried in the response.
            tv_no_view.setVisibility ( View.VISIBLE );
            recycler.setVisibility ( View.GONE );
            if(resonse.getCode()!=0){
                getvDelegate().toastShort(resonse.getMsg());
            }
            return;
        }
    }
    @Override
    public MyFansPresent newP() {
        return new MyFansPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfans;
    }
}
