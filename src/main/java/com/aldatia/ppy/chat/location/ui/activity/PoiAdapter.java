/*
 * Holds the places from the latest search and the index of the chosen one, which the location
 * screens read through getSelected when they return a result. Each new list resets the choice to
 * the first entry. A tap moves the choice and redraws every row, so only the chosen row is
 * highlighted.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.data.LocationData;

import java.util.ArrayList;
import java.util.List;

/** The places around a point, one of them chosen (the first, until another is tapped). */
class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {
    private final Context context;
    private List<LocationData> list = new ArrayList<>();
    /**
     * Index into list; it starts at 0 and means something only while the list is non-empty.
     */
    private int selected;

    PoiAdapter(Context context) {
        this.context = context;
    }

    void setList(List<LocationData> places) {
        // A null search result becomes an empty list, so getItemCount and getSelected need no null
        // checks.
        list = places == null ? new ArrayList<>() : places;
        selected = 0;
        notifyDataSetChanged();
    }

    /** The chosen place; null when there are none. */
    LocationData getSelected() {
        return list.isEmpty() ? null : list.get(selected);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationData place = list.get(position);
        holder.poi.setText(place.getPoi());
        holder.address.setText(place.getDistrict() + " " + place.getAddress());
        // The highlight is both the selected state and a tinted background; other rows are reset
        // to white because holders are recycled.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setBackgroundColor(position == selected ? Color.rgb(0xFF, 0xE4, 0xE5) : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // Reads the tapped row's current position. A full refresh is used because both the old
            // and the new chosen rows must redraw.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView poi;
        final TextView address;

        ViewHolder(View view) {
            super(view);
            poi = view.findViewById(R.id.tv_poi);
            address = view.findViewById(R.id.tv_address);
        }
    }
}
