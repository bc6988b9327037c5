// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.littlevideo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the Yilan video SDK (not served): a divider of the given width (px) and colour around grid cells. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mWidth;
    private final Paint mPaint = new Paint();

    public GridDividerItemDecoration(int width, int colour) {
        mWidth = width;
        mPaint.setColor(colour);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mWidth / 2, mWidth / 2, mWidth / 2, mWidth / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() - mWidth / 2f, child.getTop() - mWidth / 2f, child.getRight() + mWidth / 2f, child.getBottom() + mWidth / 2f, mPaint);
        }
    }
}
