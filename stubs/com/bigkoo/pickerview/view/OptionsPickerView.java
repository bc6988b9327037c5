// Stand-in for Android-PickerView (not served by any registry): picks from up to three linked columns.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Column 1 lists options1Items; column 2 the entries of options2Items for the chosen column-1
 * entry; column 3 those of options3Items for the chosen pair. Choosing in a column resets the
 * columns after it to their first entry. An entry shows its getPickerViewText(), else its text.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int textColorCenter;
    private final int textSize;
    private final ListView[] lists = new ListView[3];
    private final BaseAdapter[] adapters = new BaseAdapter[3];
    private final int[] selected = new int[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                             int textColorCenter, int textSize) {
        super(context, title, true);
        this.listener = listener;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
        for (int i = 0; i < 3; i++) {
            final int column = i;
            // Each column here is a ListView whose entry is chosen by tapping it. In the library,
            // each column is a scrolled wheel whose centred entry is the choice. A tap resets the
            // later columns to their first entry.
            lists[i] = new ListView(context);
            lists[i].setDividerHeight(1);
            lists[i].setDivider(new android.graphics.drawable.ColorDrawable(dividerColor));
            adapters[i] = new Column(column);
            lists[i].setAdapter(adapters[i]);
            lists[i].setOnItemClickListener((parent, view, position, id) -> choose(column, position));
            columns.addView(lists[i], new LinearLayout.LayoutParams(0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220,
                            context.getResources().getDisplayMetrics()), 1));
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
        refresh();
    }

    private void choose(int column, int position) {
        selected[column] = position;
        for (int i = column + 1; i < 3; i++) selected[i] = 0;
        refresh();
    }

    private void refresh() {
        lists[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        lists[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        for (BaseAdapter c : adapters) c.notifyDataSetChanged();
    }

    private List<?> entries(int column) {
        try {
            if (column == 0) return items1;
            if (column == 1) return items2 == null ? Collections.emptyList() : items2.get(selected[0]);
            return items3 == null ? Collections.emptyList() : items3.get(selected[0]).get(selected[1]);
        } catch (IndexOutOfBoundsException e) {
            return Collections.emptyList();
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }

    static String textOf(Object item) {
        if (item == null) return "";
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : String.valueOf(text);
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private final class Column extends BaseAdapter {
        private final int column;

        Column(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return entries(column).size();
        }

        @Override
        public Object getItem(int position) {
            return entries(column).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setPadding(8, 16, 8, 16);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setText(textOf(getItem(position)));
            boolean chosen = position == selected[column];
            tv.setTextColor(chosen ? textColorCenter : Color.GRAY);
            tv.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
            return tv;
        }
    }
}
