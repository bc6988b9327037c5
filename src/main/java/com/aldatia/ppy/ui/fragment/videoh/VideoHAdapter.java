/*
 * Binds video entries to grid cells, showing each entry's cover and title, and opens
 * TikTokHActivity on a tap with the tapped position and the category id given at construction.
 * Items come from the data list held by SimpleRecAdapter, and onBindViewHolder maps one entry onto
 * one holder. The duration text is set and then hidden for every item. The ad container is never
 * touched here, so it keeps whatever visibility the layout gives it.
 */
package com.aldatia.ppy.ui.fragment.videoh;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.tiktok.TikTokHActivity;

import java.util.concurrent.TimeUnit;

public class VideoHAdapter extends SimpleRecAdapter<TopicRegionResults.ObjEntity, VideoHAdapter.ViewHolder> {

  private FragmentManager fragmentManager;
  /**
   * Category id sent to the player screen with each tap.
   */
  private int id;

  public VideoHAdapter(Context context,FragmentManager fragmentManager,int id) {
    super(context);
    this.fragmentManager=fragmentManager;
    this.id=id;
  }

  @Override
  public ViewHolder newViewHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(VideoHAdapter.ViewHolder holder, int position) {
    final TopicRegionResults.ObjEntity entity=data.get(position);

    // Stores the adapter position as the item view's tag.
    holder.itemView.setTag(position);

    ILFactory.getLoader().loadNetNorm(holder.iv_video_image,entity.getCoverUrl(),null);//图片
    holder.tv_title.setText(entity.getContent());//标题
    holder.tv_time.setText(entity.getPlayDuration());//时间
    // Runs after setText, so the duration never shows in this grid, whatever value it holds.
    holder.tv_time.setVisibility(View.GONE);

    // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
    // opens the screen once.
    RxView.clicks(holder.itemView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(aVoid -> Router.newIntent((Activity) context)
                    .to(TikTokHActivity.class)
                    .putInt("position",position)
                    .putInt("id",id)
                    .launch());



  }


  @Override
  public int getLayoutId() {
    return R.layout.item_videoh;
  }

  /**
   * Holds the four views of one grid cell. The constructor's KnifeKit.bind call fills them.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_video_image)
    ImageView iv_video_image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;

    public ViewHolder(View itemView) {
      super(itemView);
      KnifeKit.bind(this, itemView);
    }

  }
}
