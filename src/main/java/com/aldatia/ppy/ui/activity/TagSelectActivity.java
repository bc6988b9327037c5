/*
 * Lets the user choose at most two topic tags from a hot-tag list, or through a search screen, and
 * hands the choice back to the caller. topicTagBeans is the shared selection: it arrives as the
 * "topictag" extra and is drawn as deletable chips in flow. Hot tags from the presenter's reply
 * fill flow_hot_tag, with the selected ones highlighted. Every change rebuilds both rows from
 * scratch. The search screen is opened with request code 103 and its result replaces the
 * selection, and the complete button returns the selection with RESULT_OK under "topictag".
 */
package com.aldatia.ppy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.model.TopicTagListBean;
import com.aldatia.ppy.present.TagSelectPresent;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagSelectActivity extends XActivity<TagSelectPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_right)
    LinearLayout top_right;
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.flow_hot_tag)
    FlowLayout flow_hot_tag;
    @BindView(R.id.btn_complate)
    Button btn_complate;
    /**
     * Current selection; it may be null when the caller passed no extra, and a tap on a hot tag
     * creates it on demand.
     */
    private List<TopicTagBean> topicTagBeans;
    /**
     * Last hot-tag reply, kept so the hot row can be redrawn whenever the selection changes
     * elsewhere.
     */
    private List<TopicTagListBean> topicTagListBeans;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("选择标签");
        // Hot tags arrive later through showTag, so the selection row is drawn first and the hot
        // row stays empty until then.
        getP().globalTag102();
        topicTagBeans = (List<TopicTagBean>) getIntent().getSerializableExtra("topictag");
        updateSelectBean();
        rlBack.setOnClickListener(v -> finish());
        top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed on so the search screen can start from it; its
                // result comes back in onActivityResult under request code 103.
                Router.newIntent(context)
                        .to(SearchTagActivity.class)
                        .putSerializable("topictag", (Serializable) topicTagBeans)
                        .requestCode(103).launch();
            }
        });

        btn_complate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("topictag", (Serializable) topicTagBeans);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Only a reply with code 0 is shown; any other code leaves the hot row as it was.
     */
    public void showTag(Resonse<List<TopicTagListBean>> listResonse) {
        if (listResonse.getCode() == 0) {
            topicTagListBeans = listResonse.getObj();
            showTagSatus(topicTagListBeans);
        }

    }

    /**
     * Only the first group's list is shown; later groups in the reply are not drawn.
     */
    private void showTagSatus(List<TopicTagListBean> topicTagListBeans) {
        if (flow_hot_tag != null) {
            flow_hot_tag.removeAllViews();
        }
        // hot tags may not be loaded yet
        if (topicTagListBeans == null || topicTagListBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < topicTagListBeans.get(0).list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_topictag, null, false);
            TextView tv_topic_tag = view.findViewById(R.id.tv_topic_tag);

            TopicTagBean topicTagBean = topicTagListBeans.get(0).list.get(i);
            tv_topic_tag.setText("# " + topicTagBean.getName());
            // Selection is matched by id, not by object identity, so a tag coming from the extra
            // or from search still shows as selected here.
            if (isHasTag(topicTagBean)) {
                tv_topic_tag.setSelected(true);
                tv_topic_tag.setTextColor(Color.parseColor("#EE1458"));
            } else {
                tv_topic_tag.setSelected(false);
                tv_topic_tag.setTextColor(Color.BLACK);
            }

            flow_hot_tag.addView(view);
            // A tap on a selected tag removes it by id and clears the highlight. A tap on an
            // unselected tag adds it unless two are already chosen: with two selected, a third tap
            // returns without any change.
            view.setOnClickListener(v -> {
                if (topicTagBeans == null) {
                    topicTagBeans = new ArrayList<>();
                }

                if (isHasTag(topicTagBean)) {
                    for (int j = 0; j < topicTagBeans.size(); j++) {
                        if (topicTagBeans.get(j).getId() == topicTagBean.getId()) {
                            topicTagBeans.remove(j);
                        }
                    }
                    tv_topic_tag.setSelected(false);
                    tv_topic_tag.setTextColor(Color.BLACK);
                } else {
                    if (topicTagBeans.size() >= 2) {
                        return;
                    }
                    topicTagBeans.add(topicTagBean);
                    tv_topic_tag.setSelected(true);
                    tv_topic_tag.setTextColor(Color.parseColor("#EE1458"));
                }
                // Keeps the chip row in step with the hot row after each toggle.
                updateSelectBean();
            });
        }
    }

    /**
     * Linear scan by id; a null or empty selection yields false.
     */
    public boolean isHasTag(TopicTagBean topicTagBean) {
        if (topicTagBeans != null && topicTagBeans.size() > 0) {
            for (int i = 0; i < topicTagBeans.size(); i++) {
                if (topicTagBeans.get(i).getId() == topicTagBean.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the chip row from topicTagBeans; tapping a chip removes that position and then
     * redraws both rows, so the matching hot tag also loses its highlight.
     */
    public void updateSelectBean() {
        if (flow != null) {
            flow.removeAllViews();
        }
        if (topicTagBeans == null || topicTagBeans.size() == 0) {
            return;
        }

        for (int i = 0; i < topicTagBeans.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_topictag_delete, null, false);
            TextView tv_topic_tag = view.findViewById(R.id.tv_topic_tag);
            tv_topic_tag.setText("# " + topicTagBeans.get(i).getName());
            flow.addView(view);
            // Copied into an effectively final local so the listener removes the position the chip
            // had when it was drawn; every removal triggers a full rebuild, so positions stay
            // current.
            int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTagBeans.remove(index);
                    updateSelectBean();
                    showTagSatus(topicTagListBeans);
                }
            });
        }
    }

    @Override
    public TagSelectPresent newP() {
        return new TagSelectPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_select;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search screen replaces the selection; a cancel keeps the
        // current one.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                topicTagBeans = (List<TopicTagBean>) data.getSerializableExtra("topictag");
                updateSelectBean();
                showTagSatus(topicTagListBeans);

            }
        }

    }
}
