/*
 * Binds saved areas into rows that reuse DistanceAdapter's ResultViewHolder and the
 * row_saved_result layout, showing each area's label and detail. A row tap writes mode 4, the
 * area, its bound position and its summary into the static AppState, then starts MapsActivity with
 * a bare Intent. Those values therefore reach the map screen only through AppState, so they must
 * be set before startActivity. The delete icon sets only the mode and the position, then shows
 * DeleteResultDialog.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DeleteResultDialog;
import app.model.RouteInfo;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;

/**
 * Saved areas, the twin of DistanceAdapter: a tap opens the area on the map (mode 4), the delete
 * icon asks to delete it.
 */
public final class AreaAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Stored as passed rather than copied, so the caller's later changes show once the adapter is
     * notified.
     */
    private ArrayList<RouteInfo> items;

    public AreaAdapter(Activity activity, ArrayList<RouteInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because this adapter borrows DistanceAdapter's holder, row_saved_result must keep the
        // tv_name, tv_result and iv_delete ids.
        return new DistanceAdapter.ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, final int position) {
        // The cast holds because onCreateViewHolder here only ever creates ResultViewHolder
        // instances.
        final DistanceAdapter.ResultViewHolder holder = (DistanceAdapter.ResultViewHolder) rholder;
        final RouteInfo item = items.get(position);
        holder.nameText.setText(item.label);
        holder.resultText.setText(item.detail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppState.mode = 4;
                AppState.selectedArea = item;
                // This is the position the row was bound at, captured by the listener, not one
                // read at tap time.
                AppState.selectedIndex = position;
                AppState.areaUnit = item.summary;
                activity.startActivity(new Intent(activity, MapsActivity.class));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppState.mode = 4;
                AppState.selectedIndex = position;
                // Appending "" turns getText's CharSequence into a String. The dialog receives
                // only the message; which row to delete comes from AppState.selectedIndex, set
                // just above.
                new DeleteResultDialog(activity, activity.getText(R.string.delete_area_msg) + "").show();
            }
        });
    }
}
