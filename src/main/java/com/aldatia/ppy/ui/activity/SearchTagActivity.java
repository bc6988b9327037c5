/*
 * Lets the user pick up to two topic tags, either from tabbed category pages or from keyword
 * search results, and returns the chosen list to the caller. The selected list arrives in the
 * "topictag" extra, is held in topicTagBeans and is shown as removable chips in flow. Every change
 * to that list goes through updateTag or a chip removal, and is followed by updateSelectBean to
 * rebuild the chips and updateFragment so each category page redraws. Search results appear in a
 * separate panel whose chips show and toggle the same selection.
 */
package com.aldatia.ppy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.model.TopicTagListBean;
import com.aldatia.ppy.present.SearchTagPresent;
import com.aldatia.ppy.ui.fragment.other.SearchTagFragment;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends XActivity<SearchTagPresent>{
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    // 主页的TabFragment
    private XFragmentAdapter xFragmentAdapter;
    /**
     * Tab titles, one per category after the first; filled by showTagSatus.
     */
    private String[] titles = null;
    /**
     * ViewPager pages, one SearchTagFragment per category after the first, in the same order as
     * titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.flow_search)
    FlowLayout flow_search;
    /**
     * Latest non-empty search result list; the search panel chips are built from it.
     */
    private List<TopicTagBean> searchTagBeans;
    //整个的数据
    private List<TopicTagListBean> topicTagListBeans;
    //选中的数据
    private List<TopicTagBean> topicTagBeans;
    //选中标签的流式布局
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.search)
    SearchView searchView;
    /**
     * Last text typed into the search view, used by the top-right button, which has no query of
     * its own.
     */
    private String searchName;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.top_right)
    LinearLayout top_right;
    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.btn_complate)
    Button btn_complate;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;



    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry, even though the search view is expanded in
        // initSearchView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchView.clearFocus();
        // May be null when the caller sends no tags; updateTag creates the list on first use.
        topicTagBeans= (List<TopicTagBean>) getIntent().getSerializableExtra("topictag");
        updateSelectBean();
        initSearchView();
        getP().globalTag102();

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(searchName);
            }
        });
        btn_complate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("topictag",(Serializable)topicTagBeans);
                // -1 is the value of Activity.RESULT_OK; the extra holds the current selection,
                // which may be null.
                setResult(-1,intent);
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the results and hides the panel without sending a new search.
                if(searchTagBeans!=null) searchTagBeans.clear();
                ll_search.setVisibility(View.GONE);
            }
        });
    }
    //更新选中的Tag
    public void updateSelectBean(){
        // Rebuilds every selected-tag chip from scratch, so each chip's captured index always
        // matches its position in topicTagBeans. For example, removing index 0 from [A, B] leaves
        // [B], and the rebuild gives B's new chip index 0.
        if(flow!=null){
            flow.removeAllViews();
        }
        if(topicTagBeans!=null&&topicTagBeans.size()!=0){
            for (int i = 0; i <topicTagBeans.size() ; i++) {
                View view2= LayoutInflater.from(context).inflate(R.layout.list_item_topictag_delete,null,false);
                TextView tv= (TextView) view2.findViewById(R.id.tv_topic_tag);
                tv.setText("# "+topicTagBeans.get(i).getName());
                flow.addView(view2);
                // Effectively final copy of the loop index so the click listener can capture it.
                int index = i;
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topicTagBeans.remove(index);
                        updateSelectBean();
                        updateFragment();
                    }
                });
            }
        }
    }
    /**
     * Submitting runs the search; clearing the text hides the result panel but leaves
     * searchTagBeans as it is.
     */
    private void initSearchView(){
        searchView.onActionViewExpanded();
        searchView.setQueryHint("请输入搜索关键词");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchName=newText;
                if(TextUtils.isEmpty(newText)){
                    ll_search.setVisibility(View.GONE);

                }
                return true;
            }
        });
    }
    /**
     * Rejects an empty query with a toast before any request is made.
     */
    private void search(String query){
        if (TextUtils.isEmpty(query)) {
            getvDelegate().toastShort("搜索内容不能为空");
            return;
        }
        getP().searchTags(query);


    }

    /**
     * Only a response code of 0 builds the tabs; any other code leaves the screen without pages.
     */
    public void showTag(Resonse<List<TopicTagListBean>> resonse){
        if(resonse.getCode()==0){
            topicTagListBeans=resonse.getObj();
            //现实数据
            showTagSatus(topicTagListBeans);
        }
    }
    /**
     * A code of 0 always shows the panel, and tv_no_view tells an empty result from a filled one;
     * any other code hides the panel.
     */
    public void showSearchTag(Resonse<List<TopicTagBean>> resonse){
        if(resonse.getCode()==0){
            ll_search.setVisibility(View.VISIBLE);
            if(resonse.getObj()!=null&&resonse.getObj().size()>0){
                tv_no_view.setVisibility(View.GONE);
                searchTagBeans=resonse.getObj();
                showSearchTagSatus();
            }else{
                /**
                 * 未搜索到
                 */
                tv_no_view.setVisibility(View.VISIBLE);
            }



        }else{
            ll_search.setVisibility(View.GONE);
        }
    }
    /**
     * Draws one chip per search result, pink when the tag is already selected and black otherwise.
     */
    public void showSearchTagSatus(){
        if (searchTagBeans==null||searchTagBeans.size()==0){
            return;
        }
        if(flow_search!=null){
            flow_search.removeAllViews();
        }
        for (int i = 0; i <searchTagBeans.size() ; i++) {
            View view= LayoutInflater.from(context).inflate(R.layout.list_item_topictag,null,false);
            TextView tv= (TextView) view.findViewById(R.id.tv_topic_tag);
            TopicTagBean topicTagBean=searchTagBeans.get(i);
            tv.setText("# "+topicTagBean.getName());
            if(isHasTag(topicTagBean)){
                //设置选中
                tv.setSelected(true);
                tv.setTextColor(Color.parseColor("#EE1458"));
            }else{
                tv.setSelected(false);
                tv.setTextColor(Color.BLACK);
            }
            flow_search.addView(view);
            // A selected tag is removed, and updateTag returns true in that case. An unselected
            // tag is added only when updateTag accepts it; with two tags already chosen it returns
            // false, so the chip keeps its look and nothing is refreshed.
            view.setOnClickListener((v)->{
                if(isHasTag(topicTagBean)){
                    tv.setSelected(false);
                    tv.setTextColor(Color.BLACK);
                    updateTag(topicTagBean);
                    updateFragment();
                    updateSelectBean();
                }else{
                    if(updateTag(topicTagBean)){
                        //设置选中
                        tv.setSelected(true);
                        tv.setTextColor(Color.parseColor("#EE1458"));
                        updateFragment();
                        updateSelectBean();
                    }
                }
            });
        }
    }
    //设置fragment
    private void showTagSatus(List<TopicTagListBean> topicTagListBeans){
        // Needs at least two categories, because the first one gets no tab. For example, 3
        // categories give 2 tabs built from the entries at index 1 and 2.
        if(topicTagListBeans!=null&&topicTagListBeans.size()>1){
            titles=new String[topicTagListBeans.size()-1];
            for (int i = 0; i < topicTagListBeans.size()-1; i++) {
                titles[i] = topicTagListBeans.get(i+1).categoryname;
                fragmentList.add(SearchTagFragment.getInstance(topicTagListBeans.get(i+1).list));
            }
            xFragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(),fragmentList,titles);
            vp_home.setAdapter(xFragmentAdapter);
            stl_tab.setViewPager(vp_home);
        }

    }
    //判断标签在不在选中标签中
    public boolean isHasTag(TopicTagBean topicTagBean){
        // Tags count as equal when their ids match; the rest of the tag is not compared.
        if(topicTagBeans!=null&&topicTagBeans.size()>0){
            for (int i = 0; i < topicTagBeans.size(); i++) {
                if(topicTagBeans.get(i).getId()==topicTagBean.getId()){
                    return true;
                }
            }
        }
        return false;

    }
    //添加标签
    public boolean updateTag(TopicTagBean topicTagBean){
        // Toggles a tag in the selection and returns whether the selection changed. An existing id
        // is removed and true is returned, before the limit check, so removal always works.
        // Otherwise, with 2 tags already chosen, a toast is shown and false is returned; with
        // fewer, the tag is appended.
        if(topicTagBeans==null){
            topicTagBeans=new ArrayList<>();
        }
        if(topicTagBeans!=null&&topicTagBeans.size()>0){
            for (int i = 0; i < topicTagBeans.size(); i++) {
                if(topicTagBeans.get(i).getId()==topicTagBean.getId()){
                    //既存在就删除
                    topicTagBeans.remove(i);
                    return true;
                }
            }
        }
        if(topicTagBeans.size()>=2){
            getvDelegate().toastShort("标签最多选择两个");
            return false;
        }
        topicTagBeans.add(topicTagBean);
        return true;

    }
    public void updateFragment(){
        // The cast holds because showTagSatus only adds SearchTagFragment pages.
        for (int i = 0; i <fragmentList.size() ; i++) {
            ((SearchTagFragment)fragmentList.get(i)).refreash();
        }
    }

    /**
     * Creates the presenter that getP returns.
     */
    @Override
    public SearchTagPresent newP() {
        return new SearchTagPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_search;
    }
}
