package com.telmevo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button: rounded corners (radius in px), a 2 px border of one colour over a fill of
 * another.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, int radius, String strokeColor, String fillColor) {
        super(context);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setStroke(2, Color.parseColor(strokeColor));
        gd.setColor(Color.parseColor(fillColor));
        setBackground(gd);
        setGravity(Gravity.CENTER);
    }
}
