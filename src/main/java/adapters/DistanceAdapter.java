package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DeleteResultDialog;
import app.model.RouteDraft;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;

/**
 * Saved distances: a tap opens the distance on the map (mode 3), the delete icon asks to delete it.
 * The list is held by reference, so DeleteResultDialog and MyDistanceActivity refill it in place.
 */
public final class DistanceAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<RouteDraft> items;

    public DistanceAdapter(Activity activity, ArrayList<RouteDraft> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This row_saved_result layout is shared with AreaAdapter, which builds this same holder.
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, final int position) {
        // This cast holds because onCreateViewHolder only ever returns a ResultViewHolder.
        final ResultViewHolder holder = (ResultViewHolder) rholder;
        final RouteDraft item = items.get(position);
        holder.nameText.setText(item.label);
        holder.resultText.setText(item.detail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // AppState is set before startActivity, so MapsActivity starts with mode 3 and
                // this distance selected.
                AppState.mode = 3;
                AppState.selectedDistance = item;
                // This is the position at bind time; it is stored as-is for the map screen.
                AppState.selectedIndex = position;
                // The unit the distance was saved with, until another one is picked on the map.
                AppState.distanceUnit = item.summary;
                activity.startActivity(new Intent(activity, MapsActivity.class));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only mode and index are set here, as the dialog receives nothing but its
                // message.
                AppState.mode = 3;
                AppState.selectedIndex = position;
                // Appending "" turns the CharSequence from getText into a String.
                new DeleteResultDialog(activity, activity.getText(R.string.delete_distance_msg) + "").show();
            }
        });
    }

    /**
     * One saved result: its name, its shown value and a delete control; AreaAdapter uses it too.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private so AreaAdapter, in the same package, can bind them too.
         */
        TextView nameText, resultText;
        View deleteButton;

        /**
         * The views are looked up once per inflated row and reused on every rebind.
         */
        public ResultViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            resultText = itemView.findViewById(R.id.tv_result);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }
}
