/*
 * Exercises the nearby-places catalogue in CategoriesActivity: a list of two sections, each
 * holding a nested list of place types. Typing in the search bar filters the sections. Tapping a
 * type opens NearbyPlacesActivity, which lists nearby results with their distances in the unit and
 * radius held in NearbyPlacesHelper's statics. Each step waits for the asynchronous adapters
 * before reading rows. The Settings screen and the location and network state of the device change
 * what the list shows and which settings screens are started. A last test checks that Start on
 * SplashHomeActivity fills the helper's location fields or requests location permission.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CategoriesActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NearbyPlacesActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.PlaceDeatilsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SettingsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SplashHomeActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;

/** The nearby-places catalogue, its filter, the list of places of a type, and SplashHome's location check. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {
    /**
     * Rebuilt in setUp for each test; every helper below reads its views.
     */
    private CategoriesActivity categories;

    @Before
    public void setUp() {
        TestHost.device();
        categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // Rows can only be read once the adapter has been set, so setUp blocks until it exists
        // before the first idle.
        TestHost.waitFor(() -> categories.adapter != null);
        TestHost.idle();
    }

    private View section(int position) {
        // Scrolling first makes sure the section is bound; findViewHolderForAdapterPosition
        // returns null for a position with no view holder.
        categories.placeTypesView.scrollToPosition(position);
        TestHost.idle();
        return categories.placeTypesView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView places(View section) {
        return section.findViewById(R.id.rc_childList);
    }

    private void filter(String query) {
        // Passing false only changes the query text without submitting it, so the filter must
        // react to text changes; idle lets the refreshed lists lay out.
        categories.searchBar.setQuery(query, false);
        TestHost.idle();
    }

    @Test
    public void catalogueShowsBothSectionsEachPlaceWithItsIconOnItsColour() {
        assertEquals(2, categories.placeTypesView.getAdapter().getItemCount());
        View emergency = section(0);
        assertEquals("Emergency Service", text(emergency, R.id.txt_header_label));
        // The first section holds seven emergency types, Car Repair first.
        assertEquals(7, places(emergency).getAdapter().getItemCount());
        View carRepair = places(emergency).getChildAt(0);
        assertEquals("Car Repair", text(carRepair, R.id.txt_place));
        ImageView icon = carRepair.findViewById(R.id.img_place);
        assertEquals(R.drawable.ic_car_repair, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon sits on an opaque ColorDrawable of this colour.
        assertEquals(0xFF09A9FF, ((ColorDrawable) icon.getBackground()).getColor());

        View other = section(1);
        assertEquals("Other Places", text(other, R.id.txt_header_label));
        assertEquals(82, places(other).getAdapter().getItemCount());
        assertEquals("Accounting", text(places(other).getChildAt(0), R.id.txt_place));

        // A row hands the list the Places type of its label.
        List<String> sent = new ArrayList<>();
        // Only rows already laid out are visited, so the three labels checked must be among the
        // visible children.
        for (int i = 0; i < places(other).getChildCount(); i++) {
            View row = places(other).getChildAt(i);
            if (Arrays.asList("Accounting", "Court House", "Meal Takeway").contains(text(row, R.id.txt_place))) {
                row.performClick();
                sent.add(shadowOf(categories).getNextStartedActivity().getStringExtra("placeType"));
            }
        }
        // Labels map to Places type strings: "Court House" becomes "courthouse" and "Meal Takeway"
        // becomes "meal_takeaway", kept in the row order of the list.
        assertEquals(Arrays.asList("accounting", "courthouse", "meal_takeaway"), sent);
    }

    @Test
    public void filterIgnoresCaseShowsTheErrorWhenNothingMatchesAndClearingRestoresAll() {
        filter("BANK");
        // "BANK" matches "Bank" despite case, and only the section holding it survives, so section
        // 0 is now Other Places.
        assertEquals(1, categories.placeTypesView.getAdapter().getItemCount());
        assertEquals("Other Places", text(section(0), R.id.txt_header_label));
        assertEquals(1, places(section(0)).getAdapter().getItemCount());
        assertEquals("Bank", text(places(section(0)).getChildAt(0), R.id.txt_place));

        filter("zzz");
        // With nothing matching, the error text replaces the list.
        assertEquals(View.VISIBLE, categories.errorText.getVisibility());
        assertEquals(View.GONE, categories.placeTypesView.getVisibility());

        filter("");
        assertEquals(View.GONE, categories.errorText.getVisibility());
        assertEquals(View.VISIBLE, categories.placeTypesView.getVisibility());
        assertEquals(2, categories.placeTypesView.getAdapter().getItemCount());
        // An empty query brings back both sections with all seven emergency types.
        assertEquals(7, places(section(0)).getAdapter().getItemCount());
    }

    /** The list that a tap on the type opens, once the nearby search has answered. */
    private NearbyPlacesActivity open(View type) {
        type.performClick();
        NearbyPlacesActivity list = next(categories, NearbyPlacesActivity.class);
        // The result adapter is set only after the nearby search answers, so rows are read after
        // that.
        TestHost.waitFor(() -> list.placeListView.getAdapter() != null);
        TestHost.idle();
        return list;
    }

    private static List<String> rows(NearbyPlacesActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.placeListView.getChildCount(); i++) {
            View row = list.placeListView.getChildAt(i);
            // Each row is rendered as "name | distance" so a whole list compares as one list of
            // strings.
            rows.add(text(row, R.id.txt_place_name) + " | " + text(row, R.id.txt_place_distance));
        }
        return rows;
    }

    @Test
    public void aTypeListsItsPlacesAroundTheUserInTheSettingsUnitAndARowOpensItsDetails() {
        // Radius and unit are static fields the list reads when it searches, so they are set
        // before the tap.
        NearbyPlacesHelper.searchRadius = 30;
        NearbyPlacesHelper.distanceUnit = "KM";
        // Child 4 of the emergency section is Hospital, as the next line checks.
        View hospital = places(section(0)).getChildAt(4);
        assertEquals("Hospital", text(hospital, R.id.txt_place));
        NearbyPlacesActivity list = open(hospital);
        assertEquals(Arrays.asList("Dr. Ram Manohar Lohia Hospital | 3.2 KM", "All India Institute of Medical Sciences | 5.4 KM"), rows(list));
        assertEquals(View.GONE, list.errorText.getVisibility());

        list.placeListView.performItemClick(list.placeListView.getChildAt(0), 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaceDeatilsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the place id, coordinates as strings, the name, the formatted
        // distance and the type.
        assertEquals(Arrays.asList("place_rml_hospital", "28.6253", "77.2003", "Dr. Ram Manohar Lohia Hospital", "3.2 KM", "hospital"),
                Arrays.asList(details.getStringExtra("placeId"), details.getStringExtra("lat"), details.getStringExtra("lng"),
                        details.getStringExtra("placeName"), details.getStringExtra("distance"), details.getStringExtra("placeType")));

        // Miles and a radius of 3 miles leave the nearer hospital only.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rb_mile).performClick();
        // Steps the radius down one click at a time until it reads 3; this loop ends only if 3 is
        // reachable from the current value by the minus button.
        while (!((TextView) settings.findViewById(R.id.txt_radius)).getText().toString().equals("3")) {
            settings.findViewById(R.id.img_minus).performClick();
        }
        // 3.2 km is about 1.99 miles, shown as 2.0, while 5.4 km is about 3.36 miles, beyond the
        // 3-mile radius.
        assertEquals(Arrays.asList("Dr. Ram Manohar Lohia Hospital | 2.0 Mile"), rows(open(hospital)));
    }

    @Test
    public void aTypeWithNoPlaceShowsTheErrorAndItsMapIconSearchesMapsOrOfflineATapAsksForGpsAndNetworkThenListsAroundTheNewFix() {
        View fuelStation = places(section(0)).getChildAt(3);
        assertEquals("Fuel Station", text(fuelStation, R.id.txt_place));
        NearbyPlacesActivity list = open(fuelStation);
        assertEquals(View.VISIBLE, list.errorText.getVisibility());
        // An empty result still sets an adapter, with zero rows.
        assertEquals(0, list.placeListView.getAdapter().getCount());
        list.findViewById(R.id.iv_map).performClick();
        Intent maps = shadowOf(list).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?q=gas+station", maps.getDataString());
        // The map icon turns the type into a Google Maps query, fuel station becoming "gas
        // station", and targets the Maps app's package.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());

        // Started with location off, so no position was read; the list reads it once both are back.
        NearbyPlacesHelper.currentLat = NearbyPlacesHelper.currentLong = null;
        NearbyPlacesHelper.searchRadius = 30;
        NearbyPlacesHelper.distanceUnit = "KM";
        LocationManager lm = (LocationManager) categories.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // GPS off and no network make the next tap ask for both.
        TestHost.network(-1);
        View doctor = places(section(0)).getChildAt(1);
        assertEquals("Doctor", text(doctor, R.id.txt_place));
        doctor.performClick();
        // The wireless settings screen is requested first, then the location settings; each
        // getNextStartedActivity pops one intent in that order.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(categories).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(categories).getNextStartedActivity().getAction());
        // Position and Wi-Fi restored before reopening let the list read the new fix.
        TestHost.location(TestHost.LAT, TestHost.LNG);
        TestHost.network(ConnectivityManager.TYPE_WIFI);
        // Only the nearer medical institute falls within 30 km for a doctor from this fix.
        assertEquals(Arrays.asList("All India Institute of Medical Sciences | 5.4 KM"), rows(open(doctor)));

        categories.findViewById(R.id.ibtn_back).performClick();
        // The back button finishes the catalogue.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void splashStartRunsTheLocationCheck() {
        // Both fields are cleared so the asserts below can only pass if Start set them again.
        NearbyPlacesHelper.currentLat = null;
        NearbyPlacesHelper.networkAvailable = false;
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        splash.findViewById(R.id.start).performClick();
        // Start hands the splash activity itself to the helper as its context.
        assertSame(splash, NearbyPlacesHelper.context);
        assertTrue(NearbyPlacesHelper.networkAvailable);
        assertEquals(TestHost.LAT, Double.parseDouble(NearbyPlacesHelper.currentLat), 1e-6);

        // Without the location permission the check asks for it with the helper's request code.
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        splash.findViewById(R.id.start).performClick();
        // Once the permissions are denied, a second Start requests them using the helper's own
        // request code.
        assertEquals(NearbyPlacesHelper.permissionRequestCode, shadowOf(splash).getLastRequestedPermission().requestCode);
    }
}
