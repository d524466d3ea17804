/*
 * Shows one ListView row per KeyValue, using the entry's value as the row text. Rows are recycled
 * through a ViewHolder kept in each view's tag. items is public and held by reference, so whatever
 * changes it from outside changes the rows. allItems is a public copy taken at construction, from
 * which items can be rebuilt.
 */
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

/**
 * List adapter that shows only the code of each entry and filters in place over a list it
 * shares with the fragment (the ISD and STD code tabs).
 */
public final class CityCodeAdapter extends BaseAdapter {

    Context context;
    public List<KeyValue> items = null;
    LayoutInflater inflater;
    /**
     * A snapshot taken at construction; later changes to items never reach it.
     */
    public ArrayList<KeyValue> allItems;

    public CityCodeAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        allItems = new ArrayList<KeyValue>();
        allItems.addAll(items);
    }

    public final class ViewHolder {
        TextView nameText;

    }

    @Override
    public int getCount() {
        // Count and rows both follow items, so anyone changing items must call
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
            // With a null parent, the layout params declared on listview_item's root are not
            // applied.
            view = inflater.inflate(R.layout.listview_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            // The tag carries the holder, so a recycled row skips findViewById.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Shows value, not key.
        holder.nameText.setText(items.get(position).value);
        return view;
    }
}
