/*
 * Pages through the user's rewarded items. initData attaches one adapter and requests page 1.
 * Pull-to-refresh resets pageNum to 1, and load-more increments it. Each of these sends the access
 * token and pageNum to the presenter. getListResult reads the same pageNum to choose between
 * replacing and appending, so the field must still hold the requested page when the response
 * arrives.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MyPriaseAdapter;
import com.aldatia.ppy.model.Priase;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.MyPriasePresent;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPraisesAcitivity extends XActivity<MyPriasePresent> {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    /**
     * Created once in initData and kept, so later pages append to the same adapter.
     */
    private MyPriaseAdapter myLikesAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText ( "我的赞赏" );
        initListener ( );
        myLikesAdapter = new MyPriaseAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager ( context );
        manager.setOrientation ( LinearLayoutManager.VERTICAL );
        recycler.setLayoutManager ( manager );
        recycler.setAdapter ( myLikesAdapter );
        // The first request uses pageNum's starting value of 1.
        getP ( ).topicMyrewardedList ( UserInfo.getInstance().getAccessToken(), pageNum);
        recycler.setOnRefreshAndLoadMoreListener ( new XRecyclerView.OnRefreshAndLoadMoreListener () {
            @Override
            public void onRefresh() {
                // Reset before the request, so the response takes the page-1 path and replaces the
                // items through setData.
                pageNum  = 1;
                getP ( ).topicMyrewardedList ( UserInfo.getInstance().getAccessToken(), pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // Incremented before the request. For example, after page 1 is loaded, the first
                // load-more asks for page 2 and its response is appended.
                pageNum++;
                getP ( ).topicMyrewardedList ( UserInfo.getInstance().getAccessToken(), pageNum);
            }
        } );
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        RxView.clicks ( rl_back )
                .throttleFirst ( 1, TimeUnit.SECONDS )
                .subscribe ( unit -> {
                    finish ( );
                } );
    }

    public void getListResult(Resonse<List<Priase>> resonse) {
        if ( resonse.getCode ( ) == 0 ) {
            if (resonse.getObj()!=null&& resonse.getObj().size() != 0) {
                tv_no_view.setVisibility ( View.GONE );
                recycler.setVisibility ( View.VISIBLE );
                // Page 1 replaces the items, so a refresh drops every page loaded before it. Any
                // later page appends.
                if (pageNum==1){
                    myLikesAdapter.setData(resonse.getObj());
                }else {
                    myLikesAdapter.addData(resonse.getObj());
                }

            } else {
                // An empty later page keeps the current items and leaves pageNum at the value
                // load-more set.
                if (pageNum==1){
                    tv_no_view.setVisibility ( View.VISIBLE );
                    recycler.setVisibility ( View.GONE );
                    if(resonse.getCode()!=0){
                        getvDelegate().toastShort(resonse.getMsg());
                    }
                }
                return;
            }
        } else {
            // A failed later page also keeps the current items and steps pageNum back. Only a
            // failed page 1 shows the empty view and the message.
            if (pageNum==1){
                tv_no_view.setVisibility ( View.VISIBLE );
                recycler.setVisibility ( View.GONE );
                if(resonse.getCode()!=0){
                    getvDelegate().toastShort(resonse.getMsg());
                }
            } else {
                // For example, load-more raised pageNum from 2 to 3 and page 3 failed. The value
                // drops back to 2, so the next load-more asks for page 3 again.
                pageNum--;
            }
            return;
        }
    }
    /**
     * Starts at 1 and is shared by the requests and getListResult. The initializer runs at
     * construction, before initData reads it.
     */
    private int pageNum = 1;

    @Override
    public MyPriasePresent newP() {
        return new MyPriasePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylikes;
    }
}
