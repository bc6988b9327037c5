/*
 * Shows a notice header by inflating its layout into this LinearLayout and binding its notice
 * container and message badge fields. Every constructor runs the same setup.
 */
package com.aldatia.ppy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.tablayout.MsgView;

public class NoticeHander extends LinearLayout {

    @BindView(R.id.ll_notice)
    RelativeLayout ll_notice;

    /**
     * Public so code that holds the header can update the badge.
     */
    public @BindView(R.id.rtv_msg_tip)
    MsgView rtv_msg_tip;

    private Context context;

    public NoticeHander(Context context) {
        super(context);
        setupView(context);
    }

    public NoticeHander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public NoticeHander(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // Inflation must come first so that binding can find the views.
        inflate(context, R.layout.view_notice, this);
        KnifeKit.bind(this);
        this.context = context;
    }


}
