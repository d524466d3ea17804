/*
 * Lists route steps, one row per SubCategory. Rows are numbered from 1, and each row's text is the
 * step's imageUrl field.
 */
package adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.SubCategory;

public final class StepsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count follows the list's current size.
     */
    ArrayList<SubCategory> steps;


    public StepsAdapter(ArrayList<SubCategory> steps) {
        this.steps = steps;
    }

    @Override
    public final int getItemCount() {
        return steps.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so an item's id changes when steps are inserted or removed
        // before it.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("ArryListSize", String.valueOf(steps.size()));
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.steps_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

        final StepViewHolder holder = (StepViewHolder) rholder;

        final SubCategory subCategory = steps.get(position);
        // Numbers start at 1: position 0 reads "Step 1" and position 4 reads "Step 5".
        holder.stepCount.setText("Step " + String.valueOf(position + 1));

        Log.d("Instructions", subCategory.imageUrl);
        holder.stepText.setText(subCategory.imageUrl);
    }

    public final class StepViewHolder extends RecyclerView.ViewHolder {

        public TextView stepCount;
        public TextView stepText;

        public StepViewHolder(View view) {
            super(view);
            stepCount = view.findViewById(R.id.txt_stepcount);
            stepText = view.findViewById(R.id.txt_steps);
        }
    }
}
