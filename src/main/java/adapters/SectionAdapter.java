/*
 * Shows place types grouped under headers. Each outer row is one section: its header is a section
 * key, and its inner RecyclerView lists that section's places through a PlaceChildAdapter. Taps in
 * any inner list come back here through onItemClick. That method opens the nearby-places screen
 * for the tapped type, or sends the user to settings when GPS or the network is off. Section order
 * is fixed at construction by sorting the keys.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NearbyPlacesActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.model.Place;

/**
 * class to categorize places
 */

public final class SectionAdapter extends RecyclerView.Adapter implements PlaceChildAdapter.OnItemSelectedListener {
    private Context context;
    private HashMap<String, HashMap<String, Place>> sections;
    /**
     * A sorted snapshot of the map's keys, taken once in the constructor. Sections must not be
     * added to or removed from the map later, or getItemCount and these keys fall out of step.
     */
    private ArrayList<String> sectionKeys;
    private String selectedPlace;
    private SearchView searchView;

    public SectionAdapter(Context context, HashMap<String, HashMap<String, Place>> sections, SearchView searchView) {
        this.context = context;
        this.sections = sections;
        this.searchView = searchView;

        sectionKeys = new ArrayList<>(sections.keySet());
        // HashMap iteration order is not stable, so the keys are sorted to give a fixed header
        // order. String order is used, so "Food" and "Banks" show as Banks then Food, and
        // uppercase letters sort before lowercase.
        Collections.sort(sectionKeys);
    }

    @Override
    public final int getItemCount() {
        // This equals sectionKeys.size() as long as the map has not changed since construction.
        return sections.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.section_custom_row_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        final SectionViewHolder holder = (SectionViewHolder) rholder;

        Log.e("Label", sectionKeys.get(position));

        holder.headerLabel.setText(sectionKeys.get(position));

        holder.childList.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        holder.childList.setNestedScrollingEnabled(false);
        holder.childList.setLayoutManager(new LinearLayoutManager(context));
        HashMap<String, Place> places = sections.get(sectionKeys.get(position));

        // A new child adapter is built on every bind with this adapter as its listener, so taps in
        // any section reach onItemClick.
        PlaceChildAdapter childItemAdapter = new PlaceChildAdapter(context, places, this);
        holder.childList.setAdapter(childItemAdapter);
    }

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView headerLabel;
        RecyclerView childList;

        public SectionViewHolder(View headerView) {
            super(headerView);
            headerLabel = headerView.findViewById(R.id.txt_header_label);
            childList = headerView.findViewById(R.id.rc_childList);
        }
    }

    /**
     * Opens the list of nearby places of the tapped type, but only when GPS is on and either
     * mobile data or Wi-Fi is connected.
     */
    @Override
    public final void onItemClick(String place) {

        selectedPlace = place;
        Log.e("onItemClick", "onItemClick" + place);

        // GPS must be on, plus at least one of mobile data or Wi-Fi. For example, GPS on with only
        // Wi-Fi connected passes.
        if (NetworkUtils.isGpsEnabled(context) && (NetworkUtils.isMobileConnected(context) || NetworkUtils.isWifiConnected(context))) {

            Intent places_intent = new Intent(context, NearbyPlacesActivity.class);
            places_intent.putExtra("placeType", place);
            // The keyboard is hidden from the search view before the list starts.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            context.startActivity(places_intent);

        } else {
            // The two checks are separate, so with GPS off and no network both settings screens
            // are requested, the GPS one first.
            if (!NetworkUtils.isGpsEnabled(context)) {
                NetworkUtils.showGpsSettings(context);
            }
            if (!NetworkUtils.isWifiConnected(context) && !NetworkUtils.isMobileConnected(context))
                NetworkUtils.showNetworkSettings(context);
        }
    }
}
