/*
 * Binds video entries to rows of a vertical list, showing each entry's cover, title and duration.
 * A tap opens TikTokActivity with the tapped position, the category id and the adapter's whole
 * data list. Every third row after the first also builds and shows an ad in its ad container, and
 * all other rows hide that container. Items come from the data list held by SimpleRecAdapter.
 */
package com.aldatia.ppy.ui.fragment.videov;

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

import com.telmevo.TelmeVo;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.tiktok.TikTokActivity;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class VideoVAdapter extends SimpleRecAdapter<TopicRegionResults.ObjEntity, VideoVAdapter.ViewHolder> {

  private FragmentManager fragmentManager;
  /**
   * Category id forwarded to the player screen with each tap.
   */
  private int id;

  public VideoVAdapter(Context context, FragmentManager fragmentManager, int id) {
    super(context);
    this.fragmentManager=fragmentManager;
    this.id=id;
  }

  @Override
  public ViewHolder newViewHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(VideoVAdapter.ViewHolder holder, int position) {
    final TopicRegionResults.ObjEntity entity=data.get(position);

    // Stores the adapter position as the item view's tag.
    holder.itemView.setTag(position);

    ILFactory.getLoader().loadNetNorm(holder.iv_video_image,entity.getCoverUrl(),null);//图片
    holder.tv_title.setText(entity.getContent());//标题
    holder.tv_time.setText(entity.getPlayDuration());//时间

    // Taps within one second of an accepted tap are dropped. The data list is cast to Serializable
    // for the intent, so the list type the adapter holds must implement it.
    RxView.clicks(holder.itemView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(aVoid -> Router.newIntent((Activity) context)
                    .to(TikTokActivity.class)
                    .putInt("position",position)
                    .putInt("id",id)
                    .putSerializable("data", (Serializable) data)
                    .launch());

    //设置广告
    if(position!=0&&position%3==0){
      // Reached for positions 3, 6, 9 and so on, never 0, whatever the container's visibility.
      // A holder rebound while its container is visible takes this branch as well.
      holder.ll_ad.setVisibility(View.VISIBLE);
      // The ad is built and shown on each bind of a qualifying position. It uses the index-page
      // position code from SysConfig and the current user code in the snuid message.
      new TelmeVo.Builder((Activity) context, holder.ll_ad, SysConfig.getInstance().getIndex_page_positioncode())
              .setChmsg("snuid="+UserInfo.getInstance().getUserCode())
              .setCorner(20)
              .serAspectRatio((float) 1.77)
              .isshowTitle(false)
              .build()
              .show();
    }else{
      // Needed because holders are reused: a holder that showed an ad at position 3 and is then
      // rebound to position 4 would otherwise keep its container visible.
      holder.ll_ad.setVisibility(View.GONE);
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.item_videov;
  }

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
