package com.aldatia.ppy.widget.imageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A photo of a grid: it takes taps even inside a clickable row.
 */
public class ForceClickImageView extends ImageView {
    public ForceClickImageView(Context context) {
        super(context);
        setClickable(true);
    }
}
