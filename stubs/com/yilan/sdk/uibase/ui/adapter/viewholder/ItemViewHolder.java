// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the Yilan video SDK (not served): makes and fills the rows of one data type in a
 * MultiAdapter; the data type is the first type argument its class gives.
 */
public abstract class ItemViewHolder<D, VH extends RecyclerView.ViewHolder> {
    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, D data);

    /** Whether this holder shows the given item. */
    public boolean accepts(Object item) {
        Class<?> c = getClass();
        while (c != null && c != ItemViewHolder.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ItemViewHolder.class) {
                Type d = ((ParameterizedType) t).getActualTypeArguments()[0];
                return d instanceof Class && ((Class<?>) d).isInstance(item);
            }
            c = c.getSuperclass();
        }
        return false;
    }
}
