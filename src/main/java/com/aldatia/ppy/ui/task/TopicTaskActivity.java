/*
 * Shows one task passed in through the intent, lets the user claim it, and shows the claim state
 * on the receive button. initData fills in the title, description text and image list from the
 * Task, then asks the presenter for any existing claim on this task. showData disables the button
 * and shows the claim's status once a claim record comes back. Tapping the button opens a confirm
 * dialog whose button calls receiveTask. A successful claim is wrapped into a one-item list, so it
 * goes through the same showData path.
 */
package com.aldatia.ppy.ui.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.ImageListAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicTaskActivity extends XActivity<TopicDetailPresent>
        implements View.OnClickListener {

    @BindView(R.id.button_receive)
    TextView button_receive;
    @BindView(R.id.imageView)
    ImageView iconImage;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_back)
    LinearLayout button_back;
    /**
     * Task read from the intent extra "item"; initData uses it without a null check, so the extra
     * must be present.
     */
    private Task taskItem;
    /**
     * First claim record from the latest successful showData call.
     */
    private TaskReceive taskReceive;

    @Override
    public void initData(Bundle savedInstanceState) {
        taskItem = (Task) getIntent().getSerializableExtra("item");

        // TextUtils.isEmpty counts both null and "" as no description, and the text view is then
        // hidden.
        if (!TextUtils.isEmpty(taskItem.getExplainstr())) {
            tv_intro.setVisibility(View.VISIBLE);
            tv_intro.setText(taskItem.getExplainstr());
        } else {
            tv_intro.setVisibility(View.GONE);
        }

        // The image list is shown only when it has at least one entry; a null or empty list hides
        // the RecyclerView and no adapter is attached.
        if (taskItem.getExplainstrimgList() != null && taskItem.getExplainstrimgList().size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            ImageListAdapter adapter = new ImageListAdapter(context);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
            adapter.setData(taskItem.getExplainstrimgList());
        } else {
            recycler.setVisibility(View.GONE);
        }
        top_title.setText(taskItem.getTitle());

        // Asks for any claim the user already has on this task; the reply arrives in showData.
        getP().loadTask(taskItem.getTaskid(), context);

        button_receive.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_topic_detail;
    }

    @Override
    public TopicDetailPresent newP() {
        return new TopicDetailPresent();
    }

    public void showPromissDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("是否领取该任务")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().receiveTask(taskItem.getTaskid(),context);
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }


    /**
     * Called with the result of receiveTask; on code 0 the single claimed record is wrapped in a
     * one-item list inside a new Resonse, so showData can render it the same way as the initial
     * load.
     */
    public void receiveTaskResult(Resonse<TaskReceive> resonse) {
        if (resonse.getCode() == 0) {
            Resonse<List<TaskReceive>> response = new Resonse<>();
            List<TaskReceive> list = new ArrayList<>();
            list.add(resonse.getObj());
            response.setObj(list);
            showData(response);
        } else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void showData(Resonse<List<TaskReceive>> resonse) {
        if (resonse.getCode() != 0) {
            Toast.makeText(context,resonse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first record is used. An empty list leaves the button enabled so the task can
        // still be claimed; one record replaces the button text with its status message and
        // disables it.
        if (!resonse.getObj().isEmpty()) {
            taskReceive = resonse.getObj().get(0);
            button_receive.setText(taskReceive.getStatusMsg());
            button_receive.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; rl_back is the id behind the button_back field.
        switch (v.getId()) {
            case R.id.button_receive:
                showPromissDialog();
                break;
            case R.id.rl_back: {
                finish();
            }
            break;
        }
    }
}
