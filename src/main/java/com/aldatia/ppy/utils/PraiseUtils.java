/*
 * showPriseView builds a bottom dialog holding a four-column gift grid and a send button. It
 * starts loadGifts to fill the grid from the server and records the tapped gift in the shared
 * selected field. Send checks that a gift is picked, then calls give, which spends it on the topic
 * with the user's access token. A success code shows a toast, closes the dialog and tells the
 * listener; errors only show a toast, so the dialog stays open for another try.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.GiftListAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.PraiseBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.widget.commitdialog.BottomDialog;

import java.util.List;

/**
 * The tip (打赏) dialog: the gifts from the server; one picked gift is given to the topic's author
 * for its coins.
 */
public class PraiseUtils {
    /**
     * Made lazily; its dialog and selected fields are shared by every screen that opens the tip
     * dialog.
     */
    private static PraiseUtils praiseUtils;
    /**
     * The dialog last shown; give's success dismisses whichever dialog this holds when the reply
     * arrives.
     */
    private BottomDialog bottomDialog;
    /**
     * The picked gift, or null; reset on each showPriseView so a pick from an earlier dialog is
     * not sent.
     */
    private PraiseBean selected;

    /** Told after a gift was given. */
    public interface OnPraiseListener {
        void onSuccess();
    }

    public static PraiseUtils getInstance() {
        if (praiseUtils == null) {
            praiseUtils = new PraiseUtils();
        }
        return praiseUtils;
    }

    public void showPriseView(Context context, int topicId, FragmentManager fragmentManager, OnPraiseListener listener) {
        selected = null;
        bottomDialog = BottomDialog.create(fragmentManager)
                .setLayoutRes(R.layout.dialog_praise)
                .setViewListener(v -> {
                    RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
                    TextView send = v.findViewById(R.id.btn_send);
                    GiftListAdapter adapter = new GiftListAdapter(context);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    recyclerView.setAdapter(adapter);
                    // a second tap on the picked gift un-picks it, as the adapter's highlight does
                    adapter.setRecItemClick(new RecyclerItemCallback<PraiseBean, GiftListAdapter.ViewHolder>() {
                        @Override
                        public void onItemClick(int position, PraiseBean model, int tag, GiftListAdapter.ViewHolder holder) {
                            // Compares by reference, so only the same list object counts as the
                            // current pick; tapping any other gift replaces it.
                            selected = selected == model ? null : model;
                        }
                    });
                    // Runs asynchronously; until it answers the grid is empty, nothing can be
                    // picked, and send only shows the pick-a-gift toast.
                    loadGifts(context, adapter);
                    send.setOnClickListener(view -> {
                        if (selected == null) {
                            Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        give(context, topicId, selected, listener);
                    });
                })
                .setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("praise")
                .show();
    }

    private void loadGifts(Context context, GiftListAdapter adapter) {
        Api.getService().globalGifts()
                .compose(XApi.<Resonse<List<PraiseBean>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<PraiseBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<List<PraiseBean>> model) {
                        // A null list with code 0 is not passed to the adapter; it takes the error
                        // branch and shows the server's message.
                        if (model.getCode() == 0 && model.getObj() != null) {
                            adapter.setData(model.getObj());
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void give(Context context, int topicId, PraiseBean gift, OnPraiseListener listener) {
        // Sends the topic, the token, the picked gift's id and the fixed string "1".
        Api.getService().topicPraiseConin(topicId, UserInfo.getInstance().getAccessToken(), gift.getId(), "1")
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Code 0 is success; any other code leaves the dialog open with the
                        // server's message shown.
                        if (model.getCode() == 0) {
                            Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
                            bottomDialog.dismiss();
                            if (listener != null) listener.onSuccess();
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
