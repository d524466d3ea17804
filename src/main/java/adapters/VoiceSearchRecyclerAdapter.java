/*
 * Shows voice-search entries in a RecyclerView, one row per entry showing its place text. It uses
 * the same voice_search_row layout and text field as the ListView adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.VoiceHistoryEntry;

public final class VoiceSearchRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Public and read on every call, so a caller may replace the list and then notify the adapter
     * to redraw.
     */
    public ArrayList<VoiceHistoryEntry> results;

    public VoiceSearchRecyclerAdapter(ArrayList<VoiceHistoryEntry> results) {
        this.results = results;
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_search_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        // The cast holds because onCreateViewHolder only makes VoiceSearchViewHolder instances.
        final VoiceSearchViewHolder holder = (VoiceSearchViewHolder) rholder;
        final VoiceHistoryEntry entry = results.get(position);
        holder.placeName.setText(entry.place);
    }

    public final class VoiceSearchViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView placeName;

        public VoiceSearchViewHolder(View view) {
            super(view);

            placeName = view.findViewById(R.id.txt_placename);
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
