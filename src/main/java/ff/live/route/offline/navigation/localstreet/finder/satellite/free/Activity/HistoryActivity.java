/*
 * Lists saved route history and lets the user reopen, favourite or delete entries. Entries come
 * from HistoryDatabaseHelper and are shown in reverse of the database's order through
 * HistoryAdapter, which calls back into this activity for favourite toggles and card taps. A card
 * tap opens Google Maps directions between the card's source and destination texts. All history
 * can be deleted from a confirm dialog on the top icon or at once from the delete button. The
 * favourite button opens the favourites screen directly when both storage permissions are held and
 * otherwise requests them first; onResume reloads the list from the database.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HistoryAdapter;

import app.db.HistoryDatabaseHelper;

import app.model.RouteHistoryEntry;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, HistoryAdapter.OnHistoryClickListener {

    private static final String TAG = "HistoryActivity";
    public RecyclerView historyList;
    public TextView errorView;
    /**
     * This list is replaced, not refilled, on create and resume; adapter positions index into it.
     */
    public ArrayList<RouteHistoryEntry> historyItems = new ArrayList<>();
    public ImageView moreAppView;
    HistoryDatabaseHelper historyStore;
    HistoryActivity activity;
    HistoryAdapter adapter;
    ImageButton backButton;
    private Button deleteButton;
    private ImageView favouriteButton;
    private boolean pending = false;

    private void openFavourites() {
        Log.e("routeHistoryFavActivity", "routeHistoryFavActivity");
        startActivity(new Intent(activity, RouteFavouriteActivity.class));
    }

    @Override
    public final void onHistoryItemClick(final int position, RouteHistoryEntry item) {
        // isFavorite is a string flag: "true" in any case becomes "false", and every other value,
        // such as "false" or "", becomes "true".
        item.isFavorite = item.isFavorite.equalsIgnoreCase("true") ? "false" : "true";
        historyItems.set(position, item);
        adapter.notifyDataSetChanged();
        // The change is written back to the database only after the in-memory list and the adapter
        // have been updated.
        historyStore.updateRouteFavorite(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public final void onCardClick(View view) {

        // Source and destination are read from the tapped card's text views, not from an entry
        // object.
        TextView txt_source = view.findViewById(R.id.txt_source);
        TextView txt_destination = view.findViewById(R.id.txt_destination);

        String src = txt_source.getText().toString();
        String dest = txt_destination.getText().toString();

        StringBuilder str = new StringBuilder();

        // The texts are URL-encoded, so spaces or & in a place name stay inside their parameter.
        str.append("http://maps.google.com/maps?saddr=" + Uri.encode(src) + "&daddr=" + Uri.encode(dest));

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(str.toString()));
        str.delete(0, str.toString().length());
        // Pins the intent to the Google Maps app; if it is not installed, startActivity throws
        // ActivityNotFoundException and a toast asks the user to install it.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        try {
            startActivity(intent);
        } catch (Exception e) {

            if (e instanceof ActivityNotFoundException) {
                Toast.makeText(activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.iv_more_app:
                // This path asks for confirmation first. OK clears storage and the adapter, shows
                // the empty state, and dims and disables the icon so it can't be pressed on an
                // empty list.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure want to delete all history?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        historyStore.clearRouteHistory();
                        adapter.clearItems(historyItems.size());
                        adapter.notifyDataSetChanged();
                        historyList.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        moreAppView.setAlpha(0.5f);
                        moreAppView.setEnabled(false);
                        Toast.makeText(HistoryActivity.this, "All history deleted Successfully", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
                break;

            case R.id.btn_delete:
                // Clears storage and the adapter's items without asking, then shows the empty
                // state as the confirmed delete above does.
                historyStore.clearRouteHistory();
                adapter.clearItems(historyItems.size());
                adapter.notifyDataSetChanged();
                historyList.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                moreAppView.setAlpha(0.5f);
                moreAppView.setEnabled(false);
                break;

            case R.id.ic_favourite:
                // Both the write and the read storage permission must be granted; if either is
                // missing, both are requested with code 1.
                boolean hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED);

                if (hasPermission) {
                    Log.e("return", "true");
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    Log.e("return", "false");
                }
                // With permission, the favourites screen opens now; otherwise it opens from
                // onRequestPermissionsResult when the request returns.
                if (hasPermission) {
                    openFavourites();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        FrameLayout adContainer = findViewById(R.id.fb_Native_banner);

        // BaseActivity's banner helper is given this container.
        showFacebookNativeBanner(this, adContainer);

        activity = this;
        historyList = (RecyclerView) findViewById(R.id.lv_routehistory);
        historyStore = new HistoryDatabaseHelper(this.activity);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        errorView = (TextView) findViewById(R.id.txt_error);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        moreAppView = (ImageView) findViewById(R.id.iv_more_app);
        favouriteButton = findViewById(R.id.ic_favourite);

        // The error view starts hidden and is shown below only for an empty history.
        errorView.setVisibility(View.GONE);

        historyItems = historyStore.getRouteHistory();
        Log.e("historylist", String.valueOf(historyItems.size()));
        Collections.reverse(historyItems);
        // With entries, the list is shown and the delete-all icon is enabled at full opacity, but
        // only if the list was GONE in the layout. With none, the error text is shown and the icon
        // is dimmed to 0.5 alpha and disabled.
        if (historyItems.size() > 0) {
            if (this.historyList.getVisibility() == View.GONE) {

                if (this.errorView.getVisibility() == View.VISIBLE) {
                    this.errorView.setVisibility(View.GONE);
                }
                moreAppView.setAlpha(1.0f);
                moreAppView.setEnabled(true);
                this.historyList.setVisibility(View.VISIBLE);
            }
        } else if (this.historyItems.size() == 0) {
            Log.e("History", "History");
            this.errorView.setVisibility(View.VISIBLE);
            moreAppView.setAlpha(0.5f);
            moreAppView.setEnabled(false);
            if (this.historyList.getVisibility() == View.VISIBLE) {
                this.historyList.setVisibility(View.GONE);
            }
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        historyList.setLayoutManager(layoutManager);


        // The adapter gets the list through its constructor and again through updateData, and gets
        // this activity as its click listener.
        adapter =
                new HistoryAdapter(historyItems, this);

        adapter.updateData(historyItems);
        historyList.setAdapter(adapter);

        deleteButton.setOnClickListener(this);
        moreAppView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one the favourite button uses; favourites open whenever both
        // arrays are non-empty, and the individual grant values are not read here.
        if ((permissions.length != 0) && (grantResults.length > 0) && (requestCode == 1))
            openFavourites();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("routeHistoryFavActivity", "ON_RESUME");
        // The old list is emptied and then replaced by a fresh list from the database, reversed as
        // in onCreate and given to the adapter. Visibility and icon state are not recomputed here.
        this.historyItems.clear();

        this.historyItems = this.historyStore.getRouteHistory();
        Log.e("historylist", String.valueOf(this.historyItems.size()));
        Collections.reverse(this.historyItems);

        adapter.updateData(this.historyItems);
    }

    /**
     * Declares a clear-all callback and a view-click callback; this activity does not implement
     * it.
     */
    public interface HistoryEventListener {

        void onClearAll();

        void onItemViewClicked(View view);
    }
}
