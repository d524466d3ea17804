/*
 * Lists route options in a ListView. Each row shows two fields from the route's first leg and
 * carries two buttons. One button opens RouteInfoActivity with that leg. The other hands the
 * origin and destination to the Google Maps app as a directions link, and that pair is fixed for
 * the whole list. Rows are recycled through a holder stored in each view's tag.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteInfoActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.Category;
import app.model.CategoryList;

public final class RoutesAdapter extends BaseAdapter {
    Context context;
    ArrayList<CategoryList> routes;
    /**
     * Shared by every row, so each directions tap sends the same origin and destination whichever
     * row was tapped.
     */
    String origin;
    String destination;

    public RoutesAdapter(Context context, ArrayList<CategoryList> routes, String origin, String destination) {
        this.context = context;
        this.routes = routes;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view keeps its holder as the tag and a recycled view gives it back; either way the
        // row is filled with the text and clicks of this position.
        RoutesViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With no parent given, the size attributes on the layout's root are not applied, and
            // the ListView supplies its own.
            convertView = inflater.inflate(R.layout.routes_row, null);
            holder = new RoutesViewHolder();

            holder.distanceText = convertView.findViewById(R.id.txt_distance);
            holder.durationText = convertView.findViewById(R.id.txt_duration);
            holder.routesButton = convertView.findViewById(R.id.img_routes);
            holder.directionsButton = convertView.findViewById(R.id.img_directions);
            convertView.setTag(holder);
        } else {
            holder = (RoutesViewHolder) convertView.getTag();
        }

        // Each route must hold at least one leg, or the get(0) below throws.
        final CategoryList categoryList = routes.get(position);
        // Each route holds its own legs; the row shows the route's first leg.
        final Category category = categoryList.categories.get(0);
        Log.d("inside Adapter", category.id);
        // The distance field shows the leg's id and the duration field shows its name.
        holder.distanceText.setText(category.id);
        holder.durationText.setText(category.name);

        holder.routesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, RouteInfoActivity.class);
                // The leg is passed to the next screen under the key LegsData, and the receiving
                // screen must read that same key.
                intent.putExtra("LegsData", category);
                context.startActivity(intent);
            }
        });

        holder.directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Origin and destination are URL-encoded, so & or # in an address stays inside
                // its parameter.
                Intent directionsIntent = new
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(origin) + "&daddr=" + Uri.encode(destination)));
                // Naming the class sends the link only to the Maps app rather than to any app that
                // handles it. If that app is not installed, startActivity throws
                // ActivityNotFoundException.
                directionsIntent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                try {
                    context.startActivity(directionsIntent);
                } catch (Exception ex) {
                    // A missing Maps app gets a short toast; any other failure is only printed.
                    if (ex instanceof ActivityNotFoundException) {
                        Toast.makeText(context, "Please Install Maps Application", Toast.LENGTH_SHORT).show();
                    } else {
                        ex.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Plain holder kept in the row's tag, so a recycled row skips the four findViewById calls.
     */
    public final class RoutesViewHolder {
        TextView distanceText;
        TextView durationText;
        ImageView routesButton;
        ImageView directionsButton;
    }
}
