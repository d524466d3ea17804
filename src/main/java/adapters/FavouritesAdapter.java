/*
 * Backs an expandable list. categories gives the group order, and each group's children are looked
 * up by its name in placesByCategory. A group row shows the category string, and a child row shows
 * its AdItem's appLink and packageName as the place name and distance. Ids are plain positions,
 * and rows are reinflated only when no convertView is passed.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.AdItem;

/**
 * Favourite places as an expandable list: a group per place type, a child per place with its name
 * (AdItem.appLink) and distance (AdItem.packageName). The lists are held by reference, so changes
 * made by the caller show after notifyDataSetChanged.
 */
public final class FavouritesAdapter extends BaseExpandableListAdapter {

    Context context;
    List<String> categories;
    HashMap<String, ArrayList<AdItem>> placesByCategory;

    public FavouritesAdapter(Context context, List<String> categories, HashMap<String, ArrayList<AdItem>> placesByCategory) {
        this.context = context;
        this.categories = categories;
        this.placesByCategory = placesByCategory;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every category needs a key in the map. For example, categories ["cafe"] with no "cafe"
        // key make get return null, and size() then throws NullPointerException.
        return placesByCategory.get(categories.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount, so the same missing-key rule applies.
        return placesByCategory.get(categories.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false, because ids are positions that shift whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With no holder, each bind calls findViewById on the reused or new view.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.favourite_group, parent, false);
        ((TextView) convertView.findViewById(R.id.txt_category)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.favourite_child, parent, false);
        AdItem place = (AdItem) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txt_place_name)).setText(place.appLink);
        ((TextView) convertView.findViewById(R.id.txt_place_distance)).setText(place.packageName);
        return convertView;
    }

    // Children must be selectable, or the list never calls its OnChildClickListener.
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
