package com.aldatia.ppy.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.ppy.R;

/**
 * The error view of a list: a message and a retry button below it.
 */
public class StateView extends LinearLayout {
    private TextView tv_msg;
    private TextView tv_retry;

    public StateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_state, this);
        tv_msg = findViewById(R.id.tv_msg);
        tv_retry = findViewById(R.id.tv_retry);
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public TextView getTv_retry() {
        return tv_retry;
    }
}
