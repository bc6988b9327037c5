/*
 * Shows the details of one ad from string extras on the launching Intent and starts its download
 * when the user taps. The entry point initData(Bundle) runs four steps in a fixed order: bind
 * views, copy and parse the extras into fields, write those fields into the views, then attach
 * click handlers. The fields carry the data from the parse step to the display step. The thumbnail
 * array and the HTML step list are built from JSON carried in the extras. The number and money
 * fields feed both the step list and the reward line built by createFirstNotice.
 */
package com.aldatia.ppy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.dlnetwork.AdType;
import com.dlnetwork.DevInit;
import com.dlnetwork.OnAddPointsListener;
import com.aldatia.ppy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailActivity extends XActivity {

    ImageView iv_icon;
    TextView top_title, tv_adName, tv_count, tv_size, tv_totalPoints, tv_step, tv_des, tv_download, tv_activeCond;
    /**
     * Raw extras from the Intent. money is appended after every amount as its unit text, and
     * number is the reward figure used by createFirstNotice. stepDetail is built from tasks rather
     * than read from an extra.
     */
    String icon, adName, count, size, totalPoints, number, pkgName, money, cate, des, tasks, setup_tips, stepDetail;
    ImageView iv_adImage1, iv_adImage2;
    String[] thumbnails;
    LinearLayout tv_back;

    /**
     * Looks up every view by id. This must run before setData and setOnClick, which use these
     * fields.
     */
    private void findViews() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_adName = (TextView) findViewById(R.id.tv_adName);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_totalPoints = (TextView) findViewById(R.id.tv_totalPoints);
        tv_step = (TextView) findViewById(R.id.tv_step);
        iv_adImage1 = (ImageView) findViewById(R.id.iv_adImage1);
        iv_adImage2 = (ImageView) findViewById(R.id.iv_adImage2);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_back = (LinearLayout) findViewById(R.id.rl_back);
        top_title = (TextView) findViewById(R.id.top_title);
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_activeCond = (TextView) findViewById(R.id.tv_activeCond);
    }

    /**
     * Without an Intent the whole block is skipped and every field stays null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            icon = intent.getStringExtra("icon");
            adName = intent.getStringExtra("name");
            count = intent.getStringExtra("all_down_count");
            size = intent.getStringExtra("size");

            totalPoints = intent.getStringExtra("total_number");
            try {
                // Only the first two thumbnails are kept. An unparsable extra throws here; the
                // empty catch leaves thumbnails null.
                JSONArray array = new JSONArray(intent.getStringExtra("thumbnail"));
                // The cap of two matches the two image views, iv_adImage1 and iv_adImage2. For
                // example, a five-element array yields a two-element copy.
                thumbnails = new String[Math.min(array.length(), 2)];
                for (int i = 0; i < thumbnails.length; i++) {
                    thumbnails[i] = array.get(i).toString();
                }
            } catch (Exception e) {
            }
            // From here thumbnails is never null. It holds at most two URLs.
            if (thumbnails == null) {
                thumbnails = new String[]{};
            }
            number = intent.getStringExtra("number");
            money = intent.getStringExtra("money");
            pkgName = intent.getStringExtra("pack_name");
            cate = intent.getStringExtra("cate");
            des = intent.getStringExtra("description");
            tasks = intent.getStringExtra("tasks");
            setup_tips = intent.getStringExtra("setup_tips");


            // Turns the tasks JSON array into numbered HTML lines, each with a coloured amount
            // followed by money. For [{name:A,step_rmb:1},{name:B,step_rmb:2}] it gives
            // "1.A<font…>1</font>" + money + "<br/>2.B<font…>2</font>" + money, with no break
            // after the last item.
            StringBuilder sb = new StringBuilder();
            try {
                JSONArray jsArr = new JSONArray(tasks);
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject jsObj = jsArr.getJSONObject(i);
                    if (i != jsArr.length() - 1) {
                        sb.append((i + 1) + "." + jsObj.getString("name") + "<font  color='#ec7811'>" + jsObj.getString("step_rmb") + "</font>" + money);
                        sb.append("<br/>");
                    } else {
                        sb.append((i + 1) + "." + jsObj.getString("name") + "<font  color='#ec7811'>" + jsObj.getString("step_rmb") + "</font>" + money);
                    }
                }
                // stepDetail is assigned only after the whole loop succeeds. A malformed tasks
                // string, or an item without name or step_rmb, jumps to the catch and leaves it
                // unset rather than half built.
                stepDetail = "" + sb.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Renders the parsed fields. The "" + prefixes turn each value into a String for setText and
     * Html.fromHtml.
     */
    private void setData() {
        tv_step.setText(Html.fromHtml("" + stepDetail));
        tv_activeCond.setText(Html.fromHtml(createFirstNotice("" + setup_tips)));
        ILFactory.getLoader().loadNet(iv_icon, "" + icon, null);
        top_title.setText("软件详情");
        tv_adName.setText("" + adName);
        tv_count.setText("" + count);
        tv_size.setText("" + size);

        tv_totalPoints.setText(Html.fromHtml("共<font  color='#ec7811'>" + totalPoints + "</font>" + money));
        tv_des.setText(Html.fromHtml("" + des));
        // Loads one or two thumbnails depending on the array length. An empty array leaves both
        // image views untouched.
        if (thumbnails != null && thumbnails.length > 0) {
            if (thumbnails.length == 1) {
                ILFactory.getLoader().loadNet(iv_adImage1, thumbnails[0], null);
            } else {
                ILFactory.getLoader().loadNet(iv_adImage1, thumbnails[0], null);
                ILFactory.getLoader().loadNet(iv_adImage2, thumbnails[1], null);
            }
        }
        tv_download.setText("" + cate);
    }

    private void setOnClick() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ad name to DevInit.download with type AdType.ADLIST.
                DevInit.download(AdDetailActivity.this, adName, AdType.ADLIST, new OnAddPointsListener() {
                    @Override
                    public void addPointsSucceeded(String orderId, String currencyName,
                                                   int currencyValue) {
                    }

                    @Override
                    public void addPointsFailed(String errMsg) {
                    }
                });
            }
        });

    }

    /**
     * Builds the reward line from a setup tip. A tip longer than five characters, or one
     * containing a full-width comma, is cut to the text before the first such comma, and one
     * leading 请 is dropped. For example, "请下载注册，再试玩" becomes "下载注册", while a short tip like "试玩"
     * is kept whole. The coloured number and money are then appended.
     */
    public String createFirstNotice(String task) {
        try {
            if (task.length() > 5 || task.contains("，")) {
                //1.不能是以请开头
                int head = 0;
                if (task.indexOf("请") == 0) {
                    head = 1;
                }
                String body = task;
                int lastIndext = task.indexOf("，");
                if (lastIndext < 0) {
                    //表示没有在字符串里面找到逗号
                    lastIndext = task.length();
                }
                body = task.substring(head, lastIndext);
                task = body;
            }
        } catch (Exception e) {

        }
        // If substring throws, task keeps its untrimmed value and still gets this suffix.
        task = task + "即可得<font color='#ec7811'>" + number + "</font>" + money;
        return task;
    }

    /**
     * The order matters: views must be bound and the extras parsed before setData writes values
     * into the views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        findViews();
        initData();
        setData();
        setOnClick();
    }

    /**
     * Returns no presenter, since this screen works only from Intent extras.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_detail_layout;
    }


}
