/*
 * Shows topic tags, passed in through the fragment's arguments, as clickable chips in a flow
 * layout, each marked selected or not by asking the host activity. A click toggles the tag through
 * the activity's updateTag and then asks the activity to refresh its selected-tag display, its
 * selection and its fragments. The host must be a SearchTagActivity, because every check and
 * update casts getActivity() to that type. refreash rebuilds all chips, so they can follow
 * selection changes made outside this fragment.
 */
package com.aldatia.ppy.ui.fragment.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.ui.activity.SearchTagActivity;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.List;

public class SearchTagFragment extends XFragment {

  @BindView(R.id.flow)
  FlowLayout flow;
  /**
   * Read from the "tagbean" argument. It is null when the arguments hold no such entry, and then
   * no chips are drawn.
   */
  private List<TopicTagBean> tagListBeans;

  @Override
  public void initData(Bundle savedInstanceState) {
    tagListBeans = (List<TopicTagBean>) getArguments().getSerializable("tagbean");
    showTagSatus();//标签更新
  }

  /**
   * Clears the layout and inflates one chip per tag, so calling it again never duplicates chips.
   */
  private void showTagSatus() {
    if (flow != null) {
      flow.removeAllViews();
    }
    if (tagListBeans != null) {
      for (int i = 0; i < tagListBeans.size(); i++) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.list_item_topictag, null, false);
        TextView tagText = view.findViewById(R.id.tv_topic_tag);
        TopicTagBean bean = tagListBeans.get(i);
        tagText.setText("# " + bean.getName());
        // Selection state comes from the activity on each rebuild. This fragment does not keep it.
        if (((SearchTagActivity) getActivity()).isHasTag(bean)){
          tagText.setSelected(true);
          // This color marks a selected chip. It must match the color set in the click handler
          // below.
          tagText.setTextColor(Color.parseColor("#EE1458"));
        } else {
          tagText.setSelected(false);
          tagText.setTextColor(Color.BLACK);
        }
        flow.addView(view);

        view.setOnClickListener(v -> {

          // Checked again at click time, because the activity's selection may have changed since
          // the chip was drawn.
          if (((SearchTagActivity) getActivity()).isHasTag(bean)){
            tagText.setSelected(false);
            tagText.setTextColor(Color.BLACK);
            ((SearchTagActivity) getActivity()).updateTag(bean);
            ((SearchTagActivity) getActivity()).showSearchTagSatus();
            ((SearchTagActivity) getActivity()).updateSelectBean();
            ((SearchTagActivity) getActivity()).updateFragment();
          }else {
            // A false result leaves the chip unselected and skips all three activity refreshes.
            if(((SearchTagActivity) getActivity()).updateTag(bean)){
              tagText.setSelected(true);
              tagText.setTextColor(Color.parseColor("#EE1458"));
              ((SearchTagActivity) getActivity()).showSearchTagSatus();
              ((SearchTagActivity) getActivity()).updateSelectBean();
              ((SearchTagActivity) getActivity()).updateFragment();
            }
          }

        });
      }
    }
  }

  public void refreash(){
    showTagSatus();//标签更新
  }

  @Override
  public Object newP() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tag_tab;
  }

  /**
   * Stores the list under "tagbean". The cast to Serializable fails unless the list object
   * implements it.
   */
  public static SearchTagFragment getInstance(List<TopicTagBean> tagListBeans) {
    SearchTagFragment searchHistoryFragment = new SearchTagFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("tagbean", (Serializable) tagListBeans);
    searchHistoryFragment.setArguments(bundle);
    return searchHistoryFragment;
  }
}
