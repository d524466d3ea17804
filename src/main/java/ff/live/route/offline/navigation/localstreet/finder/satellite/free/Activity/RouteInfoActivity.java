/*
 * Shows one route leg passed in the intent under LegsData: its source, destination, distance,
 * travel time and step list, with a button that opens the maps app for the leg. onCreate calls
 * initUi, which reads the Serializable Category, copies its fields into the text views and gives
 * its subCategories to a StepsAdapter in a vertical RecyclerView. The navigation click builds a
 * maps URL from the stored source and destination, or opens a settings screen instead, depending
 * on the connection state.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StepsAdapter;

import app.model.Category;
import app.model.SubCategory;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.ArrayList;

public class RouteInfoActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Set in onCreate and used as the Context for the network checks and the toast.
     */
    private RouteInfoActivity activity;

    /**
     * A Category reused as a route leg: imageUrl holds the source, description the destination, id
     * the distance, name the travel time and subCategories the steps.
     */
    private Category legsData;
    private String source;
    private String destination;
    private Toolbar toolbar;
    private TextView sourceText;
    private TextView destinationText;
    private TextView distanceText;
    private TextView travelTimeText;
    private String distance;
    private String travelTime;
    private RecyclerView stepsList;
    private StepsAdapter stepsAdapter;
    private ArrayList<SubCategory> steps;
    private Button navigationButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_info);
        activity = this;

        initUi();
    }

    private void initUi()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        sourceText = (TextView) findViewById(R.id.txt_source);
        destinationText = (TextView) findViewById(R.id.txt_destination);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        travelTimeText = (TextView) findViewById(R.id.txt_taveltime);
        stepsList = (RecyclerView) findViewById(R.id.lv_steps);
        navigationButton = (Button) findViewById(R.id.btn_navigation);
        // The LegsData extra is required, because its fields are read on the next lines.
        legsData = (Category) getIntent().getSerializableExtra("LegsData");
        source = legsData.imageUrl;
        destination = legsData.description;
        distance = legsData.id;
        Log.e("DisTance_In_Route", ""+distance);
        travelTime = legsData.name;
        sourceText.setText(source);
        destinationText.setText(destination);
        distanceText.setText(distance);
        travelTimeText.setText(travelTime);
        steps = legsData.subCategories;
        Log.d("ArryListSizeInActivity", String.valueOf(steps.size()));
        // The adapter receives the leg's own list, and its size is logged just before this.
        stepsAdapter = new StepsAdapter(steps);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        stepsList.setLayoutManager(linearLayoutManager);
        stepsList.setAdapter(stepsAdapter);



        navigationButton.setOnClickListener(this);



    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_navigation:
            {
                // Only wifi or mobile leads to the maps launch; a connection of another kind opens
                // data settings instead.
                if (NetworkUtils.isConnected(activity))
                {
                    if (NetworkUtils.isMobileConnected(activity) || NetworkUtils.isWifiConnected(activity))
                    {
                    // Addresses are URL-encoded, so & # or + in an address stays inside its
                    // parameter.
                    String url = "http://maps.google.com/maps?saddr=" + Uri.encode(source) + "&daddr=" + Uri.encode(destination);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // Naming the maps package and activity means that if the app is missing,
                    // startActivity throws instead of letting another app handle the URL.
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any exception, not only a missing activity, produces this install
                        // prompt.
                        Toast.makeText(activity, "Please install Map Application", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    NetworkUtils.openDataSettings(activity);
                }
                }
                else
                {
                    // Not connected: location settings open only when wifi and mobile both report
                    // connected; otherwise data settings open.
                    if (NetworkUtils.isWifiConnected(activity) && NetworkUtils.isMobileConnected(activity)) {
                        NetworkUtils.openLocationSettings(activity);
                    } else {
                        NetworkUtils.openDataSettings(activity);
                    }
                }
            }
            break;
        }
    }

}
