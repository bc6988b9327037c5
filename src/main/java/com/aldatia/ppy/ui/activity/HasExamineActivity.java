/*
 * Shows the audit entries for one task, taking the task id from the "taskid" intent extra (0 when
 * absent). initData sets the title, requests the list and attaches the back-button listener.
 * getAuditList fetches the entries through the task service with the library's API and scheduler
 * transformers. A non-empty successful reply fills a vertical RecyclerView. An error code, an
 * empty or null list, or a network failure shows the empty-state text instead. The screen has no
 * presenter.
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
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.HasExmineAdapter;
import com.aldatia.ppy.model.HasTaskExmime;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HasExamineActivity extends XActivity {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int taskid;


    @Override
    public void initData(Bundle bundle) {
        topTitle.setText("动态审核");
        taskid = getIntent().getIntExtra("taskid", 0);
        getAuditList();
        initListener();
    }

    public void getAuditList() {
        Api.getTaskService()
                .getAuditList(taskid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<HasTaskExmime>>>() {
                    @Override
                    public void onNext(Resonse<List<HasTaskExmime>> listResonse) {
                        // A list is shown only when code is 0 and the list is non-null and
                        // non-empty. A new adapter is set on each success, so calling this again
                        // replaces the shown entries instead of appending to them.
                        if(listResonse.getCode() == 0 && listResonse.getObj()!=null && listResonse.getObj().size() > 0){
                            tv_no_view.setVisibility(View.GONE);
                            HasExmineAdapter hasExmineAdapter = new HasExmineAdapter(context);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler.setLayoutManager(linearLayoutManager);
                            recycler.setAdapter(hasExmineAdapter);
                            hasExmineAdapter.addData(listResonse.getObj());
                        }else {
                            tv_no_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        tv_no_view.setVisibility(View.VISIBLE);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void initListener() {

        // throttleFirst lets only the first tap in each one-second window call finish and ignores
        // repeated taps; the subscription is not kept, which is why the CheckResult warning is
        // suppressed.
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());

    }

    /**
     * No presenter is created, so this screen must not call getP.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_has_examine;
    }
}
