/*
 * Shows one of two history lists on the same screen, chosen by the "type" extra. Type 1, which is
 * also the default, shows coin details, and any other value shows withdrawal records. initData
 * sets the title and asks the presenter for the matching list. The presenter answers through one
 * of the two result methods, which either fill the recycler with a fresh adapter or show the empty
 * view.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CoinChangeAdapter;
import com.aldatia.ppy.adapter.RecountAdapter;
import com.aldatia.ppy.model.CoinBean;
import com.aldatia.ppy.model.RecourdBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.RecountPresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecountAcitvity extends XActivity<RecountPresent> {
    @BindView(R.id.rl_back) LinearLayout rl_back;
    @BindView(R.id.top_title) TextView top_title;
    @BindView(R.id.tv_no_view) TextView tv_no_view;
    @BindView(R.id.recycler) RecyclerView recycler;
    @Override
    public void initData(Bundle savedInstanceState) {
        initListener();
        // A missing extra counts as 1, so the coin details list is the default.
        if(getIntent().getIntExtra("type",1)==1){
            top_title.setText("金币明细");
            getP().accountCoinLog();
        }else{
            top_title.setText("提现记录");
            getP().transfersList();
        }
    }

    public void getListResult(Resonse<List<RecourdBean>> resonse){
        // The list is shown only for code 0 with a non-empty payload. Empty data shows the empty
        // view without a toast, and a server error shows the empty view plus the message.
        if(resonse.getCode()==0 && resonse.getObj()!=null && resonse.getObj().size()!=0){
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // Each result builds a new adapter and layout manager, so a repeated call replaces the
            // list instead of appending to it.
            RecountAdapter adapter = new RecountAdapter(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            adapter.addData(resonse.getObj());
        }else{
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(resonse.getCode()!=0){
                getvDelegate().toastShort(resonse.getMsg());
            }
        }
    }


    public void getCoinListResult(Resonse<List<CoinBean>> resonse){
        // Unlike getListResult, this shows the message toast in every empty case, including code 0
        // with an empty or null list.
        if(resonse.getCode()==0 && resonse.getObj()!=null && resonse.getObj().size()!=0){
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            CoinChangeAdapter adapter = new CoinChangeAdapter(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            adapter.addData(resonse.getObj());
        }else{
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            getvDelegate().toastShort(resonse.getMsg());
        }
    }



    private void initListener() {
        //关闭
        RxView.clicks(rl_back).throttleFirst(1,TimeUnit.SECONDS).subscribe(sends->finish());
    }

    @Override
    public RecountPresent newP() {
        return new RecountPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recount;
    }
}
