/*
 * Shows a list of suggestion strings in a RecyclerView, one text row per string. Each row is
 * inflated from row_autocomplete_item and filled in onBindViewHolder. The adapter keeps the list
 * it was given, so the row count follows that list's current size.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

/**
 * class to handle AutoComplete Items
 */

public final class AutocompleteAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so a caller that changes the list must notify the adapter
     * before the rows redraw.
     */
    ArrayList<String> suggestions;


    public AutocompleteAdapter(ArrayList<String> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public final int getItemCount() {
        return suggestions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AutocompleteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autocomplete_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        // The cast holds because onCreateViewHolder only makes AutocompleteViewHolder instances.
        final AutocompleteViewHolder holder = (AutocompleteViewHolder) rholder;

        holder.suggestionText.setText(suggestions.get(position));
    }

    public final class AutocompleteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView suggestionText;

        public AutocompleteViewHolder(View view) {
            super(view);

            suggestionText = view.findViewById(R.id.autocompleteText);
        }

        /**
         * Rows have no click handling of their own: this method is empty and the constructor sets
         * no listener.
         */
        @Override
        public void onClick(View v) {
        }
    }
}
