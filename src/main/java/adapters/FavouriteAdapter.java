/*
 * Binds favourite route entries into history_row, showing the source and destination addresses and
 * choosing the heart icon from the isFavorite text. The adapter never removes rows itself. Taps go
 * to FavouriteActionListener: the heart passes the row's position at click time and its entry, and
 * the card passes the row's root view. The list is held by reference, so any removal must happen
 * on that same list, followed by a notify call.
 */
package adapters;

import android.content.Context;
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

/**
 * Shows favourite route rows in the history row layout; the heart removes a favourite, passing
 * the row's current position so it stays right after earlier removals.
 */
public final class FavouriteAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<RouteHistoryEntry> items;
    /**
     * May be null; both click handlers check it before calling.
     */
    FavouriteActionListener listener;

    public FavouriteAdapter(Context context, ArrayList<RouteHistoryEntry> items, FavouriteActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's, while still passing the parent for
        // layout params.
        return new FavouriteViewHolder(LayoutInflater.from(context).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        final FavouriteViewHolder holder = (FavouriteViewHolder) rholder;
        final RouteHistoryEntry entry = items.get(position);
        holder.sourceText.setText(entry.sourceAddress);
        holder.destinationText.setText(entry.destinationAddress);

        // isFavorite is text. "true" in any case, such as "TRUE", shows the filled heart, and any
        // other value, such as "yes", shows the empty one. A null value throws here.
        if (entry.isFavorite.equalsIgnoreCase("true"))
            holder.favIcon.setImageResource(R.drawable.ic_favotite);
        else
            holder.favIcon.setImageResource(R.drawable.ic_unfavoirite);

        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read at click time, as rows move up after each removal.
                int current = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // not yet laid out, and then the tap is dropped.
                if (listener != null && current != RecyclerView.NO_POSITION)
                    listener.removeFavourite(current, entry);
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
     * The callbacks through which the owning screen reacts to taps; this adapter does nothing else
     * on a tap.
     */
    public interface FavouriteActionListener {
        void onCardClick(View view);

        /**
         * position is the adapter position at click time, matching the row's current index in the
         * list.
         */
        void removeFavourite(int position, RouteHistoryEntry entry);
    }

    public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        ImageView favIcon;
        TextView sourceText;
        TextView destinationText;
        CardView historyCard;

        public FavouriteViewHolder(View view) {
            super(view);
            sourceText = view.findViewById(R.id.txt_source);
            destinationText = view.findViewById(R.id.txt_destination);
            favIcon = view.findViewById(R.id.img_fav);
            historyCard = view.findViewById(R.id.history_card);
        }
    }
}
