/*
 * Lists one section's places, one row per key of the places map. The keys are copied and sorted
 * once in the constructor, which fixes the row order and count; keys added to the map later get no
 * row. Binding looks up each label's Place and shows its icon on its colour. A tap hands that
 * Place's type, not the label, to the listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.model.Place;

/**
 * Lists the places of one section, one row per label in sorted order, each with its icon on its
 * colour; a tap hands the place's type to the listener.
 */
public final class PlaceChildAdapter extends RecyclerView.Adapter {

    private Context context;
    private HashMap<String, Place> places;
    private ArrayList<String> labels;
    private OnItemSelectedListener listener;

    public PlaceChildAdapter(Context context, HashMap<String, Place> places, OnItemSelectedListener listener) {
        this.context = context;
        this.places = places;
        this.listener = listener;

        // Sorted by String's natural order, which is case-sensitive, so "Zoo" comes before "atm".
        labels = new ArrayList<>(places.keySet());
        Collections.sort(labels);
    }

    @Override
    public final int getItemCount() {
        return labels.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(LayoutInflater.from(context).inflate(R.layout.place_child_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        final PlaceViewHolder holder = (PlaceViewHolder) rholder;
        // Every label came from the map's keys, so this finds a Place unless the map was changed
        // after construction.
        final Place place = places.get(labels.get(position));
        holder.placeLabel.setText(labels.get(position));
        holder.placeIcon.setImageResource(place.icon);
        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name; any other text throws
        // IllegalArgumentException.
        holder.placeIcon.setBackgroundColor(Color.parseColor(place.color));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener must be non-null, since it is called without a check.
                listener.onItemClick(place.type);
            }
        });
    }

    public interface OnItemSelectedListener {
        /**
         * Receives Place.type, the value handed to the nearby search, not the row's label.
         */
        void onItemClick(String place);
    }

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        ImageView placeIcon;
        TextView placeLabel;

        public PlaceViewHolder(View view) {
            super(view);
            placeIcon = view.findViewById(R.id.img_place);
            placeLabel = view.findViewById(R.id.txt_place);
        }
    }
}
