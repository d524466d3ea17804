/*
 * Lists the routes from the history database whose isFavorite text equals "true", ignoring case,
 * in reverse of the stored order. Tapping a card opens Google Maps with the card's source and
 * destination. Removing a card unfavourites that single route and persists it immediately. The
 * more-app icon acts as a clear-all button: after a confirmation dialog, DeleteFavouritesTask
 * resets every listed route in the background. favouriteRoutes is the same list object the adapter
 * displays, so each change to it must come with matching visibility updates; the icon is dimmed
 * and disabled whenever the list is empty.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FavouriteAdapter;

import app.db.HistoryDatabaseHelper;

import app.model.RouteHistoryEntry;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;
import java.util.Collections;

public class RouteFavouriteActivity extends AppCompatActivity implements View.OnClickListener, FavouriteAdapter.FavouriteActionListener {
    private RouteFavouriteActivity activity;
    private ImageButton ibtnBack;
    public ImageView ivMoreApp;
    public TextView emptyText;
    public RecyclerView recyclerView;
    private FavouriteAdapter adapter;
    public ArrayList<RouteHistoryEntry> allRoutes;
    public ArrayList<RouteHistoryEntry> favouriteRoutes;
    /**
     * Shared with DeleteFavouritesTask, which also assigns the helper's database field from its
     * background thread.
     */
    public HistoryDatabaseHelper routeHistoryDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_favourite);
        activity = RouteFavouriteActivity.this;
        routeHistoryDb = new HistoryDatabaseHelper(activity);
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        ivMoreApp = (ImageView) findViewById(R.id.iv_more_app);
        recyclerView = (RecyclerView) findViewById(R.id.rc_route_fav_history);
        emptyText = (TextView) findViewById(R.id.txt_error);
        allRoutes = new ArrayList<>();
        favouriteRoutes = new ArrayList<>();

        // setupList only appends to favouriteRoutes, so that list must be empty when it runs; here
        // it has just been created.
        setupList();

        ibtnBack.setOnClickListener(this);
        ivMoreApp.setOnClickListener(this);
    }

    private void setupList() {
        emptyText.setVisibility(View.GONE);
        // Replaces the empty list created in onCreate with the rows returned by getRouteHistory.
        allRoutes = routeHistoryDb.getRouteHistory();
        for (int i = 0; i < allRoutes.size(); i++) {
            // The flag is stored as text, so "TRUE" and "True" also count as favourites.
            if (allRoutes.get(i).isFavorite.equalsIgnoreCase("true")) {
                favouriteRoutes.add(allRoutes.get(i));
            }
        }

        // Reverses the database order; for example, routes returned as A, B, C are shown as C, B,
        // A.
        Collections.reverse(favouriteRoutes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list object, so later remove and clear calls on
        // favouriteRoutes change what it displays.
        adapter = new FavouriteAdapter(activity, favouriteRoutes, this);
        recyclerView.setAdapter(adapter);

        if (favouriteRoutes.size() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ivMoreApp.setAlpha(1.0f);
            ivMoreApp.setEnabled(true);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivMoreApp.setAlpha(0.5f);
            ivMoreApp.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCardClick(View view) {
        // Reads the addresses back from the tapped card's text views, so the card layout must
        // contain txt_source and txt_destination.
        String srcTxt = ((TextView) view.findViewById(R.id.txt_source)).getText().toString();
        String destTxt = ((TextView) view.findViewById(R.id.txt_destination)).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Each address is percent-encoded; for example, "Main St & 5th" becomes
        // "Main%20St%20%26%205th", so an ampersand cannot split the query.
        sb.append("http://maps.google.com/maps?saddr=");
        sb.append(Uri.encode(srcTxt));
        sb.append("&daddr=");
        sb.append(Uri.encode(destTxt));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        // Clearing the builder does not affect the intent, which already holds the parsed Uri.
        sb.delete(0, sb.toString().length());
        // Names the Maps activity explicitly, so a device without that app throws
        // ActivityNotFoundException instead of offering a browser.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            startActivity(intent);
        } catch (Exception e) {
            // Only the missing-app case shows a toast; any other exception is just printed.
            if (e instanceof ActivityNotFoundException) {
                Toast.makeText(this.activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
                return;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_back) {
            onBackPressed();
        } else if (id == R.id.iv_more_app) {
            // The clear-all task runs only when OK is pressed; Cancel just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("Are you sure want to delete all favorite history?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new DeleteFavouritesTask().execute();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
    @Override
    public final void removeFavourite(int postion, RouteHistoryEntry favRoute) {
        String fav;
        if (!favRoute.isFavorite.equalsIgnoreCase("true")) {
            fav = "true";
        } else {
            fav = "false";
        }
        favRoute.isFavorite = fav;
        this.favouriteRoutes.remove(postion);
        adapter.notifyItemRemoved(postion);
        if (this.favouriteRoutes.size() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ivMoreApp.setAlpha(1.0f);
            ivMoreApp.setEnabled(true);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivMoreApp.setAlpha(0.5f);
            ivMoreApp.setEnabled(false);
        }
        this.routeHistoryDb.updateRouteFavorite(favRoute);
    }

    // Clears the favourite flag of every listed route, both in memory and in the database.
    final class DeleteFavouritesTask extends AsyncTask<String, Void, Void> {
        // Copied when the task is made, so a card removed meanwhile does not change the list the
        // background loop walks.
        private final ArrayList<RouteHistoryEntry> routes = new ArrayList<>(favouriteRoutes);

        /**
         * Private, so only this activity's clear-all button creates the task, which copies the
         * list at that moment.
         */
        private DeleteFavouritesTask() {
        }

        @Override
        public final Void doInBackground(String... params) {
            // Each route gets its own open, query, update and close cycle. An exception is logged
            // and the loop moves on to the next route.
            for (int i = 0; i < routes.size(); i++) {
                Log.e("LOOP", "onClick: SIZE_DELETE " + routes.get(i).id);
                // The in-memory flag is reset even if the database update below fails or is
                // skipped.
                routes.get(i).isFavorite = "false";
                String id = routes.get(i).id;
                try {
                    routeHistoryDb.database = routeHistoryDb.getWritableDatabase();
                    Log.e("updateRouteHistory", "updateRouteHistory :" + id);
                    Cursor cursor = routeHistoryDb.database.query("routehistory", new String[]{"isFav"}, "id=?", new String[]{id}, null, null, null);
                    // The update runs only when exactly one row has this id; zero matches or
                    // duplicates leave the table unchanged.
                    if (cursor.getCount() == 1) {

                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("isFav", "false");
                        int updatedRows = routeHistoryDb.database.update("routehistory", contentvalues, "id=?", new String[]{id});
                        Log.e("num_of_row", updatedRows + " is update in route history table");
                    }
                    cursor.close();
                    routeHistoryDb.database.close();
                } catch (Exception exception) {
                    Log.e("Exception", "Exception is :" + exception.getMessage());
                    exception.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the loop. Since the list has just been cleared, the
            // else branch is always taken, showing the empty text and disabling the icon.
            favouriteRoutes.clear();
            if (favouriteRoutes.size() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ivMoreApp.setAlpha(1.0f);
                ivMoreApp.setEnabled(true);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ivMoreApp.setAlpha(0.5f);
                ivMoreApp.setEnabled(false);
            }
        }
    }
}
