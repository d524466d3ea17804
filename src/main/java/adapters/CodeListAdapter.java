package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.KeyValue;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter that shows the name of each entry (a country or a city) and filters in place over
 * the list it shares with the fragment, so the fragment's row taps index the rows shown.
 */
public final class CodeListAdapter extends BaseAdapter {

    Context context;
    List<KeyValue> items;
    LayoutInflater inflater;
    ArrayList<KeyValue> allItems;
    /**
     * Set by filter when the text matches nothing: the list then shows this single row, kept out
     * of items so the fragment's list holds only real entries.
     */
    KeyValue noResult;

    public CodeListAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        // Kept by reference rather than copied, so filtering changes the caller's list.
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        allItems = new ArrayList<KeyValue>();
        // Snapshot of the full list at construction, the source every filter rebuilds from.
        allItems.addAll(items);
    }

    public final class ViewHolder {
        TextView nameText;
    }

    @Override
    public int getCount() {
        // While noResult is set, items is empty and the list shows exactly that one row.
        return noResult != null ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With noResult set, position can only be 0, and the placeholder is returned for it.
        return noResult != null ? noResult : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reading through getItem lets the same path show the "No result found" row.
        holder.nameText.setText(((KeyValue) getItem(position)).key);
        return view;
    }

    /**
     * Keeps the entries whose name contains the text, in any case; an empty text restores every
     * entry, and a text that matches nothing leaves the single row "No result found".
     */
    public void filter(String text) {
        // The text and each name are lowered in the default locale, so "ind" matches "India". text
        // must not be null.
        String charText = text.toLowerCase(Locale.getDefault());
        // Each call rebuilds from allItems, so widening the text after narrowing it brings entries
        // back.
        items.clear();
        noResult = null;
        if (charText.length() == 0) {
            // Empty text restores the full snapshot in its original order and never shows the
            // placeholder.
            items.addAll(allItems);
        } else {
            for (KeyValue entry : allItems) {
                if (entry.key.toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(entry);
                }
            }
            // This is reached only for non-empty text, so an empty list here means nothing
            // matched.
            if (items.isEmpty()) {
                noResult = new KeyValue();
                noResult.key = "No result found";
            }
        }
        // This runs after both items and noResult are settled, so the list redraws once with the
        // final state.
        notifyDataSetChanged();
    }
}
