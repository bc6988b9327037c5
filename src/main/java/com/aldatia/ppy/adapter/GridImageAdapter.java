/*
 * Keeps a list of picked media and derives its cells from it. Positions below list.size() are
 * files, and the position equal to list.size() is the add cell, which exists only while the count
 * is below selectMax. Each bind wires its own click handlers, and these read the holder's current
 * position at click time, so cells shifted by an earlier delete act on the right file. A delete
 * edits the held list in place, then tells the RecyclerView about the removal and the shifted
 * tail.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.ppy.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked images or video of a post: one cell per file, each with a delete button, then an
 * "add" cell while fewer than selectMax files are picked. Tapping the add cell calls
 * onAddPicClick; tapping a file calls the item click listener with its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types: getItemViewType picks TYPE_ADD only for the slot just past the last file.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addListener;
    private final int itemLayout;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on picked files; setSelectMax changes it. Once the list reaches it, getItemCount drops
     * the add cell.
     */
    private int selectMax = 9;
    private OnItemClickListener itemListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addListener) {
        this(context, addListener, R.layout.gv_filter_image);
    }

    /**
     * Lets a subclass supply another row layout, which must hold the same four ids that ViewHolder
     * looks up.
     */
    GridImageAdapter(Context context, onAddPicClickListener addListener, int itemLayout) {
        this.context = context;
        this.addListener = addListener;
        this.itemLayout = itemLayout;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** The list is held, not copied: a delete removes the file from the caller's list too. */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three files give 4 cells, the fourth being the add cell; nine files
        // give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add cell shares the file cell's layout, so a recycled image is cleared and the
        // delete and kind views are hidden before the add label shows.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageDrawable(null);
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.kind.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        holder.add.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        // The PictureSelector pictureToVideo result is compared with 2 to decide whether the kind
        // label shows for this file.
        boolean video = PictureMimeType.pictureToVideo(media.getPictureType()) == 2;
        holder.kind.setVisibility(video ? View.VISIBLE : View.GONE);
        // A compressed file is shown from its compressed copy, otherwise from its original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(new File(path)).centerCrop().into(holder.image);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because earlier
            // deletes shift cells. The bounds check drops taps on a cell that is being removed.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && at < list.size()) {
                list.remove(at);
                notifyItemRemoved(at);
                // Rebinds from the removed index through the add cell. With 3 files and a delete
                // at 1, the list drops to 2 and positions 1 and 2 are refreshed.
                notifyItemRangeChanged(at, list.size() + 1 - at);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // Clicks do nothing until setOnItemClickListener has been called.
            if (itemListener != null) itemListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;
        final TextView kind;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            add = view.findViewById(R.id.tv_add);
            delete = view.findViewById(R.id.ll_del);
            kind = view.findViewById(R.id.tv_duration);
        }
    }
}
