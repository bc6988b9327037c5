// Stand-in for the Tencent map SDK's MapView (the map SDK and its tile servers can't be had here):
// a plain view in the map's place that shows the coordinates it is centred on.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/** A plain grey-green area in the map's place, labelled with the point set by {@link #setCenter}. */
public class MapView extends TextView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD8));
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
    }

    /** Centres the map on a point. */
    public void setCenter(double lat, double lng) {
        setText(String.format(Locale.ROOT, "%.5f, %.5f", lat, lng));
    }
}
