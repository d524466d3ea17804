/*
 * Fills a grid with house ads that the constructor copies once from AppConfig, the primary list
 * first and the secondary list after it. Each row shows the ad's name. A tap sends an ACTION_VIEW
 * Intent for the ad's appLink. categoryId is stored and public, but binding never reads it.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.AdModel;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

/**
 * Grid of the house ads (AppConfig's primary list, then the secondary one) for a category; a tap
 * opens the app's store link.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.AdViewHolder> {
    private final Context context;
    public final String categoryId;
    /**
     * A list of its own, so adding to or removing from AppConfig's lists after construction
     * changes no row here.
     */
    private final ArrayList<AdModel> ads = new ArrayList<>();

    public CategoryAdapter(Context context, String categoryId) {
        this.context = context;
        this.categoryId = categoryId;
        // Order matters for positions. For example, 3 primary and 2 secondary ads give 5 rows, and
        // position 3 is the first secondary ad.
        ads.addAll(AppConfig.primaryAds);
        ads.addAll(AppConfig.secondaryAds);
    }

    @Override
    public final int getItemCount() {
        return ads.size();
    }

    @Override
    public final AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // category_item must contain txt_app_name, which the holder looks up.
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(AdViewHolder holder, int position) {
        // Captured as final so the click listener opens the link of this row's ad.
        final AdModel ad = ads.get(position);
        holder.appName.setText(ad.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds the application context, so the store opens in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.appLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        TextView appName;

        public AdViewHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.txt_app_name);
        }
    }
}
