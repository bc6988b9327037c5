/*
 * Feed row holder that also looks up the ll_ad container in the row layout.
 */
package com.aldatia.ppy.ui.yilan;

import android.view.View;
import android.widget.LinearLayout;

import com.yilan.sdk.ui.feed.InnerViewHolder;
import com.aldatia.ppy.R;

public class MyInnerViewHolder extends InnerViewHolder {
    public LinearLayout ll_ad;

    public MyInnerViewHolder(View itemView) {
        super(itemView);
        ll_ad = itemView.findViewById(R.id.ll_ad);
    }
}
