/*
 * Shows past voice-search entries in a ListView, one row per entry showing its place text. Rows
 * are recycled through a holder kept in each view's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.VoiceHistoryEntry;

public final class VoiceSearchListAdapter extends BaseAdapter {
    /**
     * Both fields are package-private and no constructor here sets them. getCount and getView read
     * them, so both must be assigned before the adapter is attached to a list.
     */
    Context context;
    ArrayList<VoiceHistoryEntry> results;

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view keeps its holder as the tag and a recycled view gives it back; either way the
        // row shows the place of this position.
        VoiceSearchListHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With no parent given, the size attributes on the layout's root are not applied, and
            // the ListView supplies its own.
            convertView = inflater.inflate(R.layout.voice_search_row, null);
            holder = new VoiceSearchListHolder();
            holder.placeName = convertView.findViewById(R.id.txt_placename);
            convertView.setTag(holder);
        } else {
            holder = (VoiceSearchListHolder) convertView.getTag();
        }

        final String place = results.get(position).place;

        holder.placeName.setText(place);

        return convertView;
    }


    /**
     * Holder saved as the row's tag, so a recycled row skips findViewById.
     */
    public final class VoiceSearchListHolder {
        TextView placeName;
    }
}
