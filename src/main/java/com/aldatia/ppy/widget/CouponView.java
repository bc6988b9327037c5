/*
 * Draws white filled circles centred on the top and bottom edges of a LinearLayout, so only their
 * inner halves show, giving a notched coupon border.
 */
package com.aldatia.ppy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {

    /**
     * 半圆半径（像素）
     */
    private int radius =8;

    private Paint mPaint;
    /**
     * 半圆间隔（像素）
     */
    private int gap = 8;

    public CouponView(Context context) {
        super(context);
        init();
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 新建画笔
        mPaint = new Paint();
        // 设置颜色
        mPaint.setColor(0xFFFFFFFF);
        // 相关设置
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        画上下两边空圆
        int mSemicircleNumber = getWidth() / (2 * radius + gap*2);
        for (int i=1; i <= mSemicircleNumber; i++){
            // Centres fall at odd multiples of radius + gap: 16, 48, 80 and so on; with 10 notches
            // the last sits at 304.
            canvas.drawCircle((radius+gap)*(2*i-1),0,radius,mPaint);
            canvas.drawCircle((radius+gap)*(2*i-1),getHeight(),radius,mPaint);
        }
    }
}
