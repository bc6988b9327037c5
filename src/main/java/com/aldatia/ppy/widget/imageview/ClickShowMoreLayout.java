package com.aldatia.ppy.widget.imageview;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldatia.ppy.R;

/**
 * A topic's text: long texts show their first lines and a "全文" toggle that opens the rest.
 */
public class ClickShowMoreLayout extends LinearLayout {
    private static final int SHORT_LINES = 6;
    /** Texts longer than this are shortened at first. */
    private static final int SHORT_LENGTH = 140;
    public ContentTextView mTextView;
    private final TextView toggle;
    private boolean open;

    /** The text; web addresses in it open when allowed. */
    public static class ContentTextView extends TextView {
        public ContentTextView(Context context) {
            super(context);
        }

        public void setOpenRegionUrl(boolean open) {
            setAutoLinkMask(open ? Linkify.WEB_URLS : 0);
            setText(getText().toString());
        }
    }

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new ContentTextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        addView(mTextView);
        toggle = new TextView(context);
        toggle.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        toggle.setOnClickListener(v -> show(!open));
        addView(toggle);
        show(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
        show(false);
    }

    private void show(boolean open) {
        this.open = open;
        boolean long_ = mTextView.getText().length() > SHORT_LENGTH;
        toggle.setVisibility(long_ ? VISIBLE : GONE);
        toggle.setText(open ? "收起" : "全文");
        mTextView.setMaxLines(open || !long_ ? Integer.MAX_VALUE : SHORT_LINES);
    }
}
