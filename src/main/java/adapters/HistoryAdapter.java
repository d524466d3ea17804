/*
 * Lists past routes as cards that show the source and destination, with a favourite icon on each
 * row. Taps on the icon and on the card go to an OnHistoryClickListener supplied by the caller,
 * and when no listener is set the taps are ignored. The row list can be swapped with updateData or
 * emptied with clearItems.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.RouteHistoryEntry;

public final class HistoryAdapter extends RecyclerView.Adapter {

    ArrayList<RouteHistoryEntry> items;
    /**
     * May be null; both click handlers check it before calling it.
     */
    OnHistoryClickListener listener;

    public HistoryAdapter(ArrayList<RouteHistoryEntry> items, OnHistoryClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder rholder, final int position) {

        final HistoryViewHolder holder = (HistoryViewHolder) rholder;
        // The click handlers below capture this entry and position, so a tap reports the values
        // from the last bind of this row.
        final RouteHistoryEntry entry = items.get(position);
        holder.sourceText.setText(entry.sourceAddress);
        holder.destinationText.setText(entry.destinationAddress);

        // The flag is a string. Any case of "true", such as "TRUE", picks the filled icon, and
        // every other value picks the empty one.
        if (entry.isFavorite.equalsIgnoreCase("true"))
            holder.favIcon.setImageResource(R.drawable.ic_favotite);
        else
            holder.favIcon.setImageResource(R.drawable.ic_unfavoirite);

        // Setting the listener on each bind replaces the one left from the entry this recycled row
        // showed before.
        holder.favIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if (listener != null)
                    listener.onHistoryItemClick(position, entry);
            }
        });

        holder.historyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null)
                    listener.onCardClick(holder.itemView);
            }
        });
    }

    /**
     * Swaps in the new list and redraws the rows.
     */
    public final void updateData(ArrayList<RouteHistoryEntry> lstItems) {
        this.items = lstItems;
        notifyDataSetChanged();
    }

    /**
     * Empties the list the adapter shows; count is the number of rows it held.
     */
    public final void clearItems(int count) {
        // count should be the size before clearing: with five rows, count 5 tells the view that
        // positions 0 to 4 are gone. Because the list is cleared first, count cannot be read from
        // items afterwards.
        items.clear();
        notifyItemRangeRemoved(0, count);
    }


    public interface OnHistoryClickListener {
        void onHistoryItemClick(int position, RouteHistoryEntry entry);

        void onCardClick(View view);
    }

    /**
     * onClick on the holder does nothing;
     * clicks are wired in onBindViewHolder.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView favIcon;

        TextView sourceText;
        TextView destinationText;

        CardView historyCard;

        public HistoryViewHolder(View view) {
            super(view);
            sourceText = view.findViewById(R.id.txt_source);
            destinationText = view.findViewById(R.id.txt_destination);
            favIcon = view.findViewById(R.id.img_fav);
            historyCard = view.findViewById(R.id.history_card);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
