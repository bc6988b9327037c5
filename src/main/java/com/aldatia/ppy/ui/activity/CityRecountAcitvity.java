/*
 * Shows one of two record lists chosen by the int extra "type". A value of 1, which is also the
 * default when the extra is missing, requests the task list; any other value requests the exchange
 * list. Each list has its own result method and adapter, but both share one RecyclerView and one
 * empty view. A successful reply with no items just shows the empty view, while a failed reply
 * shows it along with the server message.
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
import com.aldatia.ppy.adapter.CityRecountAdapter;
import com.aldatia.ppy.adapter.CityTaskRecountAdapter;
import com.aldatia.ppy.model.GroupCoinBean;
import com.aldatia.ppy.model.GroupTaskCoinBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.CityRecountPresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CityRecountAcitvity extends XActivity<CityRecountPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initData(Bundle savedInstanceState) {
        initListener();
        // CityPartnerAcitvity passes 1 from its task-coin row and 2 from its exchange-coin row.
        if(getIntent().getIntExtra("type",1)==1){
            top_title.setText("团队获取");
            getP().leaderCoinLog();
        }else {
            top_title.setText("礼品兑换");
            getP().groupCashlog();
        }


    }

    /**
     * Showing the list needs code 0, a body and at least one item. For example, code 0 with an
     * empty list shows the empty view without a toast. A new adapter and vertical layout manager
     * are set each time, so a repeated reply replaces what is shown.
     */
    public void getListResult(Resonse<List<GroupTaskCoinBean>> listResonse) {
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() != 0) {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            CityTaskRecountAdapter cityTaskRecountAdapter = new CityTaskRecountAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(cityTaskRecountAdapter);
            cityTaskRecountAdapter.addData(listResonse.getObj());
        } else {
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(listResonse.getCode()!=0){
                getvDelegate().toastShort(listResonse.getMsg());
            }
        }
    }

    /**
     * Same rules as getListResult, but with GroupCoinBean rows and CityRecountAdapter. Both
     * methods write the shared tv_no_view and recycler, so whichever reply arrives last decides
     * what is visible.
     */
    public void getCoinListResult(Resonse<List<GroupCoinBean>> listResonse) {
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() != 0) {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            CityRecountAdapter cityRecountAdapter = new CityRecountAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(cityRecountAdapter);
            cityRecountAdapter.addData(listResonse.getObj());
        } else {
            tv_no_view.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(listResonse.getCode()!=0){
                getvDelegate().toastShort(listResonse.getMsg());
            }
        }
    }

    private void initListener() {
        // Only the first tap in each one-second window counts, so the screen cannot be finished
        // twice.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> CityRecountAcitvity.this.finish());

    }

    @Override
    public CityRecountPresent newP() {
        return new CityRecountPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recount;
    }
}
