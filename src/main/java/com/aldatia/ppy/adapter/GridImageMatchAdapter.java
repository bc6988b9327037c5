package com.aldatia.ppy.adapter;

import android.content.Context;

import com.aldatia.ppy.R;

/**
 * GridImageAdapter for a one-column list: each picked image spans the list's width.
 */
public class GridImageMatchAdapter extends GridImageAdapter {

    public interface onAddPicClickListener extends GridImageAdapter.onAddPicClickListener {
    }

    public GridImageMatchAdapter(Context context, onAddPicClickListener addListener) {
        super(context, addListener, R.layout.gv_match_image);
    }
}
