package com.aldatia.ppy.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose art carries no word: it writes its android:text centred over the image,
 * in android:textSize and android:textColor (@style/ButtonWord). The word is drawn by the image
 * itself, so it hides, moves and shakes with it wherever the code does so by the image's id.
 */
public class WordImageView extends AppCompatImageView {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence word;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(a.getDimension(0, 12 * getResources().getDisplayMetrics().scaledDensity));
        paint.setColor(a.getColor(1, Color.WHITE));
        word = a.getText(2);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        if (getContentDescription() == null) setContentDescription(word);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word == null) return;
        Paint.FontMetrics m = paint.getFontMetrics();
        canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - m.ascent - m.descent) / 2f, paint);
    }
}
