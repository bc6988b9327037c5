/*
 * Lists treasure draw entries in a RecyclerView built on SimpleRecAdapter, which supplies the data
 * list, the context and the item-click hook. Each row loads the icon from the network, shows the
 * name, and picks a button label and a time line from the bean's status. For status 1, isStart
 * compares the start time with now to choose between an upcoming draw and an open one. Tapping a
 * row opens TreasureActivity with the bean's id, then forwards the click to any registered
 * listener with TAG_VIEW.
 */
package com.aldatia.ppy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.telmevo.util.DateTimeUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.ui.activity.TreasureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TreaSureAdapter extends SimpleRecAdapter<TreasureBean, TreaSureAdapter.ViewHolder> {

    public TreaSureAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_treasure;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TreasureBean bean = data.get(position);

        ILFactory.getLoader().loadNetNorm(holder.iv_image, bean.getIcon(), null);
        holder.tv_title.setText(bean.getName());

        // Status 1 is an active draw, 2 is already drawn, and any other value is shown as ended;
        // only status 1 leaves the button selected.
        switch (bean.getStatus()){
            case 1:
                long l = isStart(bean.getStime());
                // A positive result means the start is still ahead, so the row shows "starting
                // soon" with the start time. Zero or less, including a parse failure, shows "join
                // the draw" with the draw time.
                if (l > 0) {
                    holder.tv_btn.setText("即将开始");
                    holder.tv_btn.setSelected(true);
                    holder.tv_time.setText(Kits.Date.getMdhm(DateTimeUtil.getDate(bean.getStime()).getTime()) + " 开始投注");
                } else {
                    holder.tv_btn.setSelected(true);
                    holder.tv_btn.setText("参与抽奖");
                    holder.tv_time.setText(Kits.Date.getMdhm(DateTimeUtil.getDate(bean.getPtime()).getTime()) + " 自动开奖");
                }
                break;

            case 2:
                holder.tv_btn.setSelected(false);
                holder.tv_btn.setText("已开奖");
                holder.tv_time.setText(Kits.Date.getMdhm(DateTimeUtil.getDate(bean.getPtime()).getTime()) + " 自动开奖");
                break;

            default:
                holder.tv_btn.setSelected(false);
                holder.tv_btn.setText("已结束");
                holder.tv_time.setText(Kits.Date.getMdhm(DateTimeUtil.getDate(bean.getPtime()).getTime()) + " 自动开奖");
                break;
        }


        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The cast requires the adapter's context to be an Activity.
                    Router.newIntent((Activity)context)
                            .to(TreasureActivity.class)
                            .putInt("id",bean.getId())
                            .launch();

                    // The listener runs after the launch and only if one was registered.
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, bean, TAG_VIEW, holder);
                    }
                });

    }

    public static final int TAG_VIEW = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_btn)
        TextView tv_btn;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }

    /**
     * Returns the whole seconds from now until sTime, negative once that time has passed; for
     * example, a start 90 seconds ahead gives 90 and one 30 seconds past gives -30.
     */
    public long isStart(String sTime){
        SimpleDateFormat f= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date startDate = null;
        Date nowDate = null;
        try {
            //获取startDate
            startDate = f.parse(sTime);
            // Formatting and re-parsing the current time drops its milliseconds, so both dates
            // share the second-level precision of the pattern.
            nowDate = f.parse(f.format(new Date()));

        } catch (ParseException e) {
            // An unparseable start time yields 0, which the caller treats as already started.
            return 0;
        }


        if (startDate == null || nowDate == null) return 0;
        long l = (startDate.getTime() - nowDate.getTime()) / 1000;
        return l;
    }

}
