/*
 * Renders rows of server data held as string-keyed maps: an icon, a name, a text and a "number"
 * amount shown divided by 100 with a 元 suffix. A click's action depends on the tab id given at
 * construction. With id 3, DevInit.download starts for the row's task_id and task type. With any
 * other id, AdDetailActivity opens with the row's fields passed as string extras.
 * getStringValueFromMap reads each field, and getScore formats the amount.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dlnetwork.AdType;
import com.dlnetwork.DevInit;
import com.dlnetwork.OnAddPointsListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.ui.activity.AdDetailActivity;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TaskOtherListAdapter extends SimpleRecAdapter<Map<String, Object>, TaskOtherListAdapter.ViewHolder> {
    public TaskOtherListAdapter(Context context) {
        super(context);
    }
    /**
     * Stays 0 with the one-argument constructor, which sends clicks to AdDetailActivity.
     */
    private int id=0;
    public TaskOtherListAdapter(Context context,int id) {
        super(context);
        this.id=id;
    }

    @Override
    public ViewHolder newViewHolder(View root) {
        return new ViewHolder(root);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> contentBean = data.get(position);
        //初始化数据
        if (contentBean != null) {
            if (contentBean.containsKey("icon")) {
                // A key mapped to null yields a null URL, which is passed to the loader as is.
                String iconpic = getStringValueFromMap(contentBean, "icon");
                ILFactory.getLoader().loadNet(holder.iv_icon, iconpic, null);
                holder.iv_icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's size and alignment the same whether
                // or not an icon is present.
                holder.iv_icon.setVisibility(View.INVISIBLE);
            }
            if (contentBean.containsKey("name")) {
                holder.tv_name.setText(getStringValueFromMap(contentBean, "name"));
            } else {
                holder.tv_name.setText("");
            }
            if (contentBean.containsKey("text")) {
                holder.tv_des.setText(getStringValueFromMap(contentBean, "text"));
                holder.tv_des.setVisibility(View.VISIBLE);
            } else {
                holder.tv_des.setVisibility(View.INVISIBLE);
                holder.tv_des.setText("");
            }
            if (contentBean.containsKey("number")) {
                // A key present with a null value counts as 0 and hides the amount; a non-null
                // value is cast and unboxed as an Integer.
                int number = 0;
                if (contentBean.get("number") == null){
                    number = 0;
                }else {
                    number = (int) contentBean.get("number");
                }
                // Example: number 150 shows "+1.50元", while 0 or a negative value hides the
                // amount.
                if (number>0){
                    holder.tv_money.setText("+" + getScore(number) + "元");
                    holder.tv_money.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_money.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.tv_money.setVisibility(View.INVISIBLE);
            }
        }
        // Each bind subscribes a new click stream on the item view; throttleFirst lets the first
        // click through and drops any others for two seconds.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击一次
                .subscribe((Unit unit) ->
                {
                    // At click time the row is read again, using the position captured when the
                    // row was bound.
                    Map<String, Object> map = data.get(position);
                    if (id==3){
                        // Both point callbacks are empty, so the download's result is not acted on
                        // here.
                        DevInit.download(context, getStringValueFromMap(map, "task_id")
                                , getAdTaskType(getStringValueFromMap(map, "task_type")), new OnAddPointsListener() {
                                    @Override
                                    public void addPointsSucceeded(String s, String s1, int i) {
                                    }
                                    @Override
                                    public void addPointsFailed(String s) {
                                    }
                                });
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, AdDetailActivity.class);
                        // String.valueOf turns an absent or null field into the text "null"
                        // instead of failing.
                        intent.putExtra("all_down_count", String.valueOf(map.get("all_down_count")));
                        intent.putExtra("number", String.valueOf(map.get("number")));
                        intent.putExtra("pack_name", String.valueOf(map.get("pack_name")));
                        intent.putExtra("ad_type", String.valueOf(map.get("ad_type")));
                        intent.putExtra("icon", String.valueOf(map.get("icon")));
                        intent.putExtra("thumbnail", String.valueOf(map.get("thumbnail")));
                        intent.putExtra("size", String.valueOf(map.get("size")));
                        intent.putExtra("task_count", String.valueOf(map.get("task_count")));
                        intent.putExtra("total_number", String.valueOf(map.get("total_number")));
                        intent.putExtra("money", String.valueOf(map.get("money")));
                        intent.putExtra("cate", String.valueOf(map.get("cate")));
                        intent.putExtra("description", String.valueOf(map.get("description")));
                        intent.putExtra("setup_tips", String.valueOf(map.get("setup_tips")));
                        intent.putExtra("name", String.valueOf(map.get("name")));
                        intent.putExtra("text", String.valueOf(map.get("text")));
                        intent.putExtra("ver", String.valueOf(map.get("ver")));
                        intent.putExtra("tasks", String.valueOf(map.get("tasks")));
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Maps task_type text "0", "1" and "2" to the three task list types; null or any other text
     * falls back to ADSIGNTASKLIST.
     */
    private AdType getAdTaskType(String  type) {
        if (type!=null){
            if ("0".equals(type)) {
                return AdType.ADSIGNTASKLIST;
            }
            else if ("1".equals(type)) {
                return AdType.ADTIMETASKLIST;
            }
            else if ("2".equals(type)) {
                return AdType.ADINSTALLTASKLIST;
            }
        }
        return AdType.ADSIGNTASKLIST;
    }

    /**
     * Divides by 100 and shows fewer decimals as the value grows. Example: 150 gives "1.50",
     * 100000 gives "1000.00", 150000 gives "1500.0", and 2000000 gives "20000" by integer
     * division, which drops any remainder.
     */
    public static String getScore(int score) {

        if (score > 1000000) {
            return (score / 100) + "";
        } else if (score > 100000) {
            return new DecimalFormat("##0.0").format((float) score / 100);
        } else {
            return new DecimalFormat("##0.00").format((float) score / 100);
        }
    }

    /**
     * Returns the value's toString; both a missing key and a key mapped to null give null, so
     * callers cannot tell the two cases apart.
     */
    private String getStringValueFromMap(Map<String, Object> map, String key) {
        if (map.containsKey(key)) {
            if (map.get(key) != null) {
                return map.get(key).toString();
            } else {
                return null;
            }
        }
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.new_user_define_list_item;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_des)
        TextView tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }


    }
}
