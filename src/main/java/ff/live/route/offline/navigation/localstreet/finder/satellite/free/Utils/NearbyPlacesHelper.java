/*
 * Holds shared static state for a nearby-places screen: fixed tables that map display labels to
 * Place entries, the current coordinates as strings, and flags for location and network status. A
 * caller first constructs an instance, which only stores the Context that every static method
 * uses, and then calls checkLocationServices. That method checks that a location provider is on,
 * then hands off to checkNetwork. checkNetwork confirms an active connection and either asks for
 * both location permissions or calls updateCurrentLocation, which fills currentLat/currentLong and
 * the placeTypes table. Failures show up as a location dialog, a snackbar or log lines.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import app.model.LocationTracker;
import app.model.Place;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so all instances and callers share one set of tables, one set of flags
 * and one Context. No member is synchronized or volatile, so callers on different threads get no
 * ordering guarantees between the writes and reads here.
 */
public final class NearbyPlacesHelper {
    // Distance unit
    public static String distanceUnit = "KM";
    /**
     * Outer key is a group label ("Emergency Service" or "Other Places"), inner key is the label
     * shown for a place. It stays empty until getCategories runs, and it is filled only there.
     */
    public static HashMap<String, HashMap<String, Place>> categories = new HashMap<>();
    // Place types keyed by display name
    public static HashMap<String, Place> placeTypes = new HashMap<>();
    public static ArrayList<Object> items = new ArrayList<>();
    /**
     * Set by the constructor and dereferenced by every method below. If no instance has been
     * created, each of them throws a NullPointerException. Several methods cast it to Activity, so
     * it must be an Activity for permission requests and snackbars to work.
     */
    public static Context context;
    /**
     * Both stay null until updateCurrentLocation gets a fix. After that they keep the last good
     * values, even when later fixes fail.
     */
    public static String currentLat, currentLong;
    /**
     * Cached by checkLocationServices on each call. Nothing else here assigns it.
     */
    public static LocationManager locationManager;
    public static int searchRadius = 30;

    /**
     * The instance holds no fields, so the only effect is to store ctx statically. Creating
     * another instance replaces the Context seen by every caller.
     */
    public NearbyPlacesHelper(Context ctx) {
        context = ctx;
    }
    /**
     * Each call builds fresh inner maps and puts them into the shared categories map under the
     * same two keys, so repeated calls replace the groups rather than add to them. It returns the
     * shared map itself, so a caller that edits it changes what every other caller sees. Each
     * Place gets a lowercase, underscore-joined type string, a second argument taken from the
     * generated class, and the same color string for every entry.
     */
    public static HashMap<String, HashMap<String, Place>> getCategories() {
        HashMap<String, Place> EmergencyCateegory = new HashMap<>();

        EmergencyCateegory.put("Pharmacy", new Place("pharmacy", R.drawable.ic_pharmacy, "#09A9FF"));
        EmergencyCateegory.put("Police", new Place("police", R.drawable.ic_police, "#09A9FF"));
        EmergencyCateegory.put("Car Repair", new Place("car_repair", R.drawable.ic_car_repair, "#09A9FF"));
        EmergencyCateegory.put("Fuel Station", new Place("gas_station", R.drawable.ic_gas_station, "#09A9FF"));
        EmergencyCateegory.put("Doctor", new Place("doctor", R.drawable.ic_doctor, "#09A9FF"));
        EmergencyCateegory.put("Fire Station", new Place("fire_station", R.drawable.ic_fire_station, "#09A9FF"));
        EmergencyCateegory.put("Hospital", new Place("hospital", R.drawable.ic_hospital, "#09A9FF"));

        // These seven keys are the emergency group, and none of them is repeated in the "Other
        // Places" map below. A place is listed under only one group.
        categories.put("Emergency Service", EmergencyCateegory);

        HashMap<String, Place> OtherCategory = new HashMap<>();
        OtherCategory.put("Accounting", new Place("accounting", R.drawable.acount, "#09A9FF"));
        OtherCategory.put("Restaurant", new Place("restaurant", R.drawable.ic_restaurant, "#09A9FF"));
        OtherCategory.put("Airport", new Place("airport", R.drawable.airport, "#09A9FF"));
        OtherCategory.put("Aquarium", new Place("aquarium", R.drawable.aquarium, "#09A9FF"));
        OtherCategory.put("Amusement Park", new Place("amusement_park", R.drawable.ic_amusement_park, "#09A9FF"));
        OtherCategory.put("Art Gallry", new Place("art_gallery", R.drawable.ic_art_gallery, "#09A9FF"));
        OtherCategory.put("Atm", new Place("atm", R.drawable.ic_atm, "#09A9FF"));
        OtherCategory.put("Bakery", new Place("bakery", R.drawable.ic_bakery, "#09A9FF"));
        OtherCategory.put("Bank", new Place("bank", R.drawable.ic_bank, "#09A9FF"));
        // The second argument here matches the one used for "Hair Care". Two labels can share one
        // icon reference while keeping different type strings.
        OtherCategory.put("Beauty Salon", new Place("beauty_salon", R.drawable.ic_hair_care, "#09A9FF"));
        OtherCategory.put("Bicycle Store", new Place("bicycle_store", R.drawable.ic_bycycle, "#09A9FF"));
        OtherCategory.put("Bar", new Place("bar", R.drawable.ic_bar, "#09A9FF"));
        OtherCategory.put("Book Store", new Place("book_store", R.drawable.ic_book_store, "#09A9FF"));
        OtherCategory.put("Bowling Alley", new Place("bowling_alley", R.drawable.ic_bowling_alley, "#09A9FF"));
        OtherCategory.put("Bus Station", new Place("bus_station", R.drawable.ic_bus_station, "#09A9FF"));
        OtherCategory.put("Cafe", new Place("cafe", R.drawable.ic_cafe, "#09A9FF"));
        OtherCategory.put("Campground", new Place("campground", R.drawable.ic_compaond, "#09A9FF"));
        OtherCategory.put("Car Dealer", new Place("car_dealer", R.drawable.ic_car_dealer, "#09A9FF"));
        OtherCategory.put("Car Rent", new Place("car_rental", R.drawable.ic_car_rentl, "#09A9FF"));
        OtherCategory.put("Car Wash", new Place("car_wash", R.drawable.ic_car_wash, "#09A9FF"));
        OtherCategory.put("Casino", new Place("casino", R.drawable.ic_casino, "#09A9FF"));
        OtherCategory.put("Cemetery", new Place("cemetery", R.drawable.ic_cemetery, "#09A9FF"));
        OtherCategory.put("Church", new Place("church", R.drawable.ic_church, "#09A9FF"));
        OtherCategory.put("City Hall", new Place("city_hall", R.drawable.ic_city_hall, "#09A9FF"));
        OtherCategory.put("Clothing Store", new Place("clothing_store", R.drawable.ic_cloth_store, "#09A9FF"));
        OtherCategory.put("Court House", new Place("courthouse", R.drawable.ic_courthouse, "#09A9FF"));
        OtherCategory.put("Dentist", new Place("dentist", R.drawable.ic_dentist, "#09A9FF"));
        OtherCategory.put("Convenience Store", new Place("convenience_store", R.drawable.ic_convenience_store, "#09A9FF"));
        OtherCategory.put("Departmental Store", new Place("department_store", R.drawable.ic_department_store, "#09A9FF"));
        OtherCategory.put("Electrician", new Place("electrician", R.drawable.ic_electrician, "#09A9FF"));
        OtherCategory.put("Electronic Store", new Place("electronics_store", R.drawable.ic_electronics_store, "#09A9FF"));
        OtherCategory.put("Embassy", new Place("embassy", R.drawable.ic_embassy, "#09A9FF"));
        OtherCategory.put("Florist", new Place("florist", R.drawable.ic_florist, "#09A9FF"));
        OtherCategory.put("Funeral Home", new Place("funeral_home", R.drawable.ic_funeral_home, "#09A9FF"));
        OtherCategory.put("Furniture Store", new Place("furniture_store", R.drawable.ic_furniture_store, "#09A9FF"));
        OtherCategory.put("Gym", new Place("gym", R.drawable.ic_gym, "#09A9FF"));
        OtherCategory.put("Hair Care", new Place("hair_care", R.drawable.ic_hair_care, "#09A9FF"));
        OtherCategory.put("Hardware Store", new Place("hardware_store", R.drawable.ic_hardware_store, "#09A9FF"));
        OtherCategory.put("Hindu Temple", new Place("hindu_temple", R.drawable.ic_hindu_temple, "#09A9FF"));
        OtherCategory.put("Home Goods Store", new Place("home_goods_store", R.drawable.ic_home_goods_store, "#09A9FF"));
        OtherCategory.put("Insurance Agency", new Place("insurance_agency", R.drawable.ic_health, "#09A9FF"));
        OtherCategory.put("Jewelry Store", new Place("jewelry_store", R.drawable.ic_jewelarry, "#09A9FF"));
        OtherCategory.put("Laundry", new Place("laundry", R.drawable.ic_londry, "#09A9FF"));
        OtherCategory.put("Lawyer", new Place("lawyer", R.drawable.ic_lawyer, "#09A9FF"));
        OtherCategory.put("Library", new Place("library", R.drawable.ic_library, "#09A9FF"));
        OtherCategory.put("Liquor Store", new Place("liquor_store", R.drawable.ic_liquor_store, "#09A9FF"));
        OtherCategory.put("Local Government Office", new Place("local_government_office", R.drawable.ic_government_office, "#09A9FF"));
        OtherCategory.put("Locksmith", new Place("locksmith", R.drawable.ic_lock_smith, "#09A9FF"));
        OtherCategory.put("Lodging", new Place("lodging", R.drawable.ic_lodging, "#09A9FF"));
        OtherCategory.put("Meal Delivery", new Place("meal_delivery", R.drawable.ic_meal_delevery, "#09A9FF"));
        OtherCategory.put("Meal Takeway", new Place("meal_takeaway", R.drawable.ic_meal_takeway, "#09A9FF"));
        OtherCategory.put("Mosque", new Place("mosque", R.drawable.ic_mosque, "#09A9FF"));
        OtherCategory.put("Movie Rental", new Place("movie_rental", R.drawable.ic_movie_rental, "#09A9FF"));
        OtherCategory.put("Movie Theater", new Place("movie_theater", R.drawable.ic_movei, "#09A9FF"));
        OtherCategory.put("Moving Company", new Place("moving_company", R.drawable.ic_movin_company, "#09A9FF"));
        OtherCategory.put("Museum", new Place("museum", R.drawable.ic_museum, "#09A9FF"));
        OtherCategory.put("Night Club", new Place("night_club", R.drawable.ic_night_club, "#09A9FF"));
        OtherCategory.put("Painter", new Place("painter", R.drawable.ic_painter, "#09A9FF"));
        OtherCategory.put("Park", new Place("park", R.drawable.ic_park, "#09A9FF"));
        OtherCategory.put("Parking", new Place("parking", R.drawable.ic_parking, "#09A9FF"));
        OtherCategory.put("Pet Store", new Place("pet_store", R.drawable.ic_pet_shop, "#09A9FF"));
        OtherCategory.put("Physiotherapist", new Place("physiotherapist", R.drawable.ic_physiotherapist, "#09A9FF"));
        OtherCategory.put("Plumber", new Place("plumber", R.drawable.ic_plumber, "#09A9FF"));
        OtherCategory.put("Post Office", new Place("post_office", R.drawable.ic_post_office, "#09A9FF"));
        OtherCategory.put("Real Estate Agency", new Place("real_estate_agency", R.drawable.ic_real_estate_agency, "#09A9FF"));
        OtherCategory.put("Roofing Contractor", new Place("roofing_contractor", R.drawable.ic_roofing_contractor, "#09A9FF"));
        OtherCategory.put("Rv Park", new Place("rv_park", R.drawable.ic_rv_park, "#09A9FF"));
        OtherCategory.put("School", new Place("school", R.drawable.ic_school, "#09A9FF"));
        OtherCategory.put("Shoe Store", new Place("shoe_store", R.drawable.ic_shoe_store, "#09A9FF"));
        OtherCategory.put("Shopping Mall", new Place("shopping_mall", R.drawable.ic_shopping_mall, "#09A9FF"));
        OtherCategory.put("Spa", new Place("spa", R.drawable.ic_spa, "#09A9FF"));
        OtherCategory.put("Stadium", new Place("stadium", R.drawable.ic_stadium, "#09A9FF"));
        OtherCategory.put("Storage", new Place("storage", R.drawable.ic_storage, "#09A9FF"));
        OtherCategory.put("Subway Station", new Place("subway_station", R.drawable.ic_subway_station, "#09A9FF"));
        // The second argument here matches the one used for "Shopping Mall", while the type string
        // "supermarket" stays distinct.
        OtherCategory.put("Supermarket", new Place("supermarket", R.drawable.ic_shopping_mall, "#09A9FF"));
        OtherCategory.put("Synagogue", new Place("synagogue", R.drawable.ic_synagogue, "#09A9FF"));
        OtherCategory.put("Taxi Stand", new Place("taxi_stand", R.drawable.ic_taxi_stand, "#09A9FF"));
        OtherCategory.put("Train Station", new Place("train_station", R.drawable.ic_train_station, "#09A9FF"));
        OtherCategory.put("Transit Station", new Place("transit_station", R.drawable.ic_transiit_station, "#09A9FF"));
        OtherCategory.put("Travel Agency", new Place("travel_agency", R.drawable.ic_travel_agency, "#09A9FF"));
        OtherCategory.put("Veterinary Care", new Place("veterinary_care", R.drawable.ic_veterinary_care, "#09A9FF"));
        OtherCategory.put("Zoo", new Place("zoo", R.drawable.ic_zoo, "#09A9FF"));

        // The return value is the static field, not a copy. A caller holding it sees later
        // rebuilds as well.
        categories.put("Other Places", OtherCategory);
        return categories;

    }

    /**
     * Fills placeTypes with one flat table that has no grouping. Its only caller shown is
     * updateCurrentLocation, after a successful fix. Calling it again overwrites the same keys, so
     * the table does not grow. Its labels are not all the same as those in getCategories: "Fuel
     * Station" there maps to "gas_station", but here the key is "Gas Station". A label taken from
     * one table can therefore miss when looked up in the other.
     */
    private static void populatePlaceTypes() {
        placeTypes.put("Accounting", new Place("Accounting", R.drawable.acount, "#09A9FF"));
        placeTypes.put("Resturants", new Place("resturant", R.drawable.ic_restaurant, "#09A9FF"));
        placeTypes.put("Airport", new Place("airport", R.drawable.airport, "#09A9FF"));
        placeTypes.put("Aquarium", new Place("aquarium", R.drawable.aquarium, "#09A9FF"));
        placeTypes.put("Amusement park", new Place("amusement_park", R.drawable.ic_amusement_park, "#09A9FF"));
        placeTypes.put("Art Gallery", new Place("art_gallery", R.drawable.ic_art_gallery, "#09A9FF"));
        placeTypes.put("Atm", new Place("atm", R.drawable.ic_atm, "#09A9FF"));
        placeTypes.put("Bakery", new Place("bakery", R.drawable.ic_bakery, "#09A9FF"));
        placeTypes.put("Bank", new Place("bank", R.drawable.ic_bank, "#09A9FF"));
        placeTypes.put("Beauty Salon", new Place("beauty_salon", R.drawable.ic_hair_care, "#09A9FF"));
        placeTypes.put("Bicycle Store", new Place("bicycle_store", R.drawable.ic_bycycle, "#09A9FF"));
        placeTypes.put("Bar", new Place("bar", R.drawable.ic_bar, "#09A9FF"));
        placeTypes.put("Book Store", new Place("book_store", R.drawable.ic_book_store, "#09A9FF"));
        placeTypes.put("Bowling Alley", new Place("bowling_alley", R.drawable.ic_bowling_alley, "#09A9FF"));
        placeTypes.put("Bus Station", new Place("bus_station", R.drawable.ic_bus_station, "#09A9FF"));
        placeTypes.put("Cafe", new Place("cafe", R.drawable.ic_cafe, "#09A9FF"));
        placeTypes.put("Campground", new Place("campground", R.drawable.ic_compaond, "#09A9FF"));
        placeTypes.put("Car Dealer", new Place("car_dealer", R.drawable.ic_car_dealer, "#09A9FF"));
        placeTypes.put("Car Rental", new Place("car_rental", R.drawable.ic_car_rentl, "#09A9FF"));
        placeTypes.put("Car Repair", new Place("car_repair", R.drawable.ic_car_repair, "#09A9FF"));
        placeTypes.put("Car Wash", new Place("car_wash", R.drawable.ic_car_wash, "#09A9FF"));
        placeTypes.put("Casino", new Place("casino", R.drawable.ic_casino, "#09A9FF"));
        placeTypes.put("Cemetery", new Place("cemetery", R.drawable.ic_cemetery, "#09A9FF"));
        placeTypes.put("Church", new Place("church", R.drawable.ic_church, "#09A9FF"));
        placeTypes.put("City Hall", new Place("city_hall", R.drawable.ic_city_hall, "#09A9FF"));
        placeTypes.put("Clothing Store", new Place("clothing_store", R.drawable.ic_cloth_store, "#09A9FF"));
        // The type string here is stored exactly as written, with a capital letter and a space.
        // Code that compares it against lowercase type strings will not match it.
        placeTypes.put("Court House", new Place("Court House", R.drawable.ic_courthouse, "#09A9FF"));
        placeTypes.put("Dentist", new Place("dentist", R.drawable.ic_dentist, "#09A9FF"));
        placeTypes.put("Convenience Store", new Place("convenience_store", R.drawable.ic_convenience_store, "#09A9FF"));
        placeTypes.put("Department Store", new Place("department_store", R.drawable.ic_department_store, "#09A9FF"));
        placeTypes.put("Doctor", new Place("doctor", R.drawable.ic_doctor, "#09A9FF"));
        placeTypes.put("Electrician", new Place("electrician", R.drawable.ic_electrician, "#09A9FF"));
        placeTypes.put("Electronics Store", new Place("electronics_store", R.drawable.ic_electronics_store, "#09A9FF"));
        placeTypes.put("Fire Station", new Place("fire_station", R.drawable.ic_fire_station, "#09A9FF"));
        placeTypes.put("Embassy", new Place("embassy", R.drawable.ic_embassy, "#09A9FF"));
        placeTypes.put("Florist", new Place("florist", R.drawable.ic_florist, "#09A9FF"));
        placeTypes.put("Funeral Home", new Place("funeral_home", R.drawable.ic_funeral_home, "#09A9FF"));
        placeTypes.put("Furniture Home", new Place("furniture_store", R.drawable.ic_furniture_store, "#09A9FF"));
        placeTypes.put("Gas Station", new Place("gas_station", R.drawable.ic_gas_station, "#09A9FF"));
        placeTypes.put("Gym", new Place("gym", R.drawable.ic_gym, "#09A9FF"));
        placeTypes.put("Hair Care", new Place("hair_care", R.drawable.ic_hair_care, "#09A9FF"));
        placeTypes.put("Hardware Store", new Place("hardware_store", R.drawable.ic_hardware_store, "#09A9FF"));
        placeTypes.put("Hindu Temple", new Place("hindu_temple", R.drawable.ic_hindu_temple, "#09A9FF"));
        placeTypes.put("Hospital", new Place("hospital", R.drawable.ic_hospital, "#09A9FF"));
        placeTypes.put("Home Goods store", new Place("home_goods_store", R.drawable.ic_home_goods_store, "#09A9FF"));
        placeTypes.put("Insurance Agency", new Place("insurance_agency", R.drawable.ic_health, "#09A9FF"));
        placeTypes.put("Jewelry Store", new Place("jewelry_store", R.drawable.ic_jewelarry, "#09A9FF"));
        placeTypes.put("Laundry", new Place("laundry", R.drawable.ic_londry, "#09A9FF"));
        placeTypes.put("Lawyer", new Place("lawyer", R.drawable.ic_lawyer, "#09A9FF"));
        placeTypes.put("Library", new Place("library", R.drawable.ic_library, "#09A9FF"));
        placeTypes.put("Liquor Store", new Place("liquor_store", R.drawable.ic_liquor_store, "#09A9FF"));
        placeTypes.put("Local Government Office", new Place("local_government_office", R.drawable.ic_government_office, "#09A9FF"));
        placeTypes.put("Locksmith", new Place("locksmith", R.drawable.ic_lock_smith, "#09A9FF"));
        placeTypes.put("Lodging", new Place("lodging", R.drawable.ic_lodging, "#09A9FF"));
        placeTypes.put("Meal Delivery", new Place("meal_delivery", R.drawable.ic_meal_delevery, "#09A9FF"));
        placeTypes.put("Meal Takeway", new Place("meal_takeway", R.drawable.ic_meal_takeway, "#09A9FF"));
        placeTypes.put("Mosque", new Place("mosque", R.drawable.ic_mosque, "#09A9FF"));
        placeTypes.put("Movie Rental", new Place("movie_rental", R.drawable.ic_movie_rental, "#09A9FF"));
        placeTypes.put("Movie Theater", new Place("movie_theater", R.drawable.ic_movei, "#09A9FF"));
        placeTypes.put("Moving Company", new Place("moving_company", R.drawable.ic_movin_company, "#09A9FF"));
        placeTypes.put("Museum", new Place("museum", R.drawable.ic_museum, "#09A9FF"));
        placeTypes.put("Night Club", new Place("night_club", R.drawable.ic_night_club, "#09A9FF"));
        placeTypes.put("Painter", new Place("painter", R.drawable.ic_painter, "#09A9FF"));
        placeTypes.put("Park", new Place("park", R.drawable.ic_park, "#09A9FF"));
        placeTypes.put("Parking", new Place("parking", R.drawable.ic_parking, "#09A9FF"));
        placeTypes.put("Pet Store", new Place("pet_store", R.drawable.ic_pet_shop, "#09A9FF"));
        placeTypes.put("Pharmacy", new Place("pharmacy", R.drawable.ic_pharmacy, "#09A9FF"));
        placeTypes.put("Physiotherapist", new Place("physiotherapist", R.drawable.ic_physiotherapist, "#09A9FF"));
        placeTypes.put("Plumber", new Place("plumber", R.drawable.ic_plumber, "#09A9FF"));
        placeTypes.put("Police", new Place("police", R.drawable.ic_police, "#09A9FF"));
        placeTypes.put("Post Office", new Place("post_office", R.drawable.ic_post_office, "#09A9FF"));
        placeTypes.put("Real Estate Agency", new Place("real_estate_agency", R.drawable.ic_real_estate_agency, "#09A9FF"));
        placeTypes.put("Roofing Contractor", new Place("roofing_contractor", R.drawable.ic_roofing_contractor, "#09A9FF"));
        placeTypes.put("Rv Park", new Place("rv_park", R.drawable.ic_rv_park, "#09A9FF"));
        placeTypes.put("School", new Place("school", R.drawable.ic_school, "#09A9FF"));
        placeTypes.put("Shoe Store", new Place("shoe_store", R.drawable.ic_shoe_store, "#09A9FF"));
        placeTypes.put("Shopping Mall", new Place("shopping_mall", R.drawable.ic_shopping_mall, "#09A9FF"));
        placeTypes.put("Spa", new Place("spa", R.drawable.ic_spa, "#09A9FF"));
        placeTypes.put("Stadium", new Place("stadium", R.drawable.ic_stadium, "#09A9FF"));
        placeTypes.put("Storage", new Place("storage", R.drawable.ic_storage, "#09A9FF"));
        placeTypes.put("Subway Station", new Place("subway_station", R.drawable.ic_subway_station, "#09A9FF"));
        placeTypes.put("Supermarket", new Place("supermarket", R.drawable.ic_shopping_mall, "#09A9FF"));
        placeTypes.put("Synagogue", new Place("synagogue", R.drawable.ic_synagogue, "#09A9FF"));
        placeTypes.put("Taxi Stand", new Place("taxi_stand", R.drawable.ic_taxi_stand, "#09A9FF"));
        placeTypes.put("Train Station", new Place("train_station", R.drawable.ic_train_station, "#09A9FF"));
        placeTypes.put("Transit Station", new Place("transit_station", R.drawable.ic_transiit_station, "#09A9FF"));
        placeTypes.put("Travel Agency", new Place("travel_agency", R.drawable.ic_travel_agency, "#09A9FF"));
        placeTypes.put("Veterinary Care", new Place("veterinary_care", R.drawable.ic_veterinary_care, "#09A9FF"));
        placeTypes.put("Zoo", new Place("zoo", R.drawable.ic_zoo, "#09A9FF"));
    }

    // Google Play Services Key
    public static String apiKey = "YOUR_API_KEY";
    /**
     * True when either the GPS or the network location provider is enabled, not only GPS.
     * checkLocationServices sets it, and its value is meaningful only after that call.
     */
    public static boolean gpsEnabled = false;
    /**
     * Written only by checkNetwork. It keeps its last value between calls, and it starts as false.
     */
    public static boolean networkAvailable = false;
    /**
     * Replaced with a new tracker each time checkNetwork finds a connection. The coordinates
     * themselves are read from LocationTracker's static members, not from this instance.
     */
    public static LocationTracker locationTracker;
    /**
     * Rebuilt on every updateCurrentLocation call before the static location flags are read.
     * Building it first gives the tracker its chance to update those static values.
     */
    public static LocationTracker gpsTracker = null;
    // Permission requests
    public static int permissionRequestCode = 23;
    public static int status = 1;


    /**
     * Entry point of the flow, and it requires the constructor to have run. It checks the location
     * providers first and the network second, so an offline device with location off only sees the
     * location dialog. Permissions and the coordinates are reached only when both checks pass.
     */
    public static void checkLocationServices() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Falling back to the network provider means a device with GPS off but network location on
        // still counts as enabled. For example, GPS off and network on gives gpsEnabled = true.
        if (!gpsEnabled) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        Log.e("GPSProvider1", String.valueOf(gpsEnabled));


        if (!gpsEnabled) {
            NetworkUtils.showEnableLocationDialog(context);
        } else {
            checkNetwork();
            // networkAvailable was just set by checkNetwork on the line above, so this reads the
            // current result and not a stale one.
            if (!networkAvailable) {
                showNoInternetSnackbar();
            }
        }
    }

    /**
     * Treats a connection that is still connecting as available, since it uses
     * isConnectedOrConnecting. A null active network means no connection at all. The permission
     * step happens only when online, so an offline call never prompts for location access.
     */
    public static void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            networkAvailable = true;
            locationTracker = new LocationTracker(context);
            // Get current location from GPS
            if (hasFineLocationPermission() && hasCoarseLocationPermission()) {
                updateCurrentLocation();
            } else {
                // The request is asynchronous, so currentLat/currentLong are not set on this path.
                // The grant result goes to the Activity's permission callback with
                // permissionRequestCode, and that callback must start the location step again.
                requestLocationPermissions();
            }
        } else {
            networkAvailable = false;
            showNoInternetSnackbar();
        }
    }

    /**
     * Reads latitude and longitude through the static fields of LocationTracker. They are used
     * only when both `isLocationAvailable` and `isGpsEnabled` are true. Otherwise
     * `currentLat`/`currentLong` keep their old values.
     */
    public static void updateCurrentLocation() {

        gpsTracker = new LocationTracker(context);

        // check if GPS enabled
        if (LocationTracker.isLocationAvailable && LocationTracker.isGpsEnabled) {
            // Printed with 7 decimals and a dot in every locale, as the share links need.
            currentLat = String.format(java.util.Locale.US, "%.7f", LocationTracker.getLatitude());
            // Example: a latitude of 12.3456789012 becomes "12.3456789" and a longitude of -0.1
            // becomes "-0.1000000". The rounding follows String.format's half-up rule at the
            // seventh decimal place.
            currentLong = String.format(java.util.Locale.US, "%.7f", LocationTracker.getLongitude());
            Log.e("TAG", "current_lat " + currentLat);
            Log.e("TAG", "current_long " + currentLong);
            // The placeTypes table is filled only after a good fix. Until the first success it
            // stays empty.
            populatePlaceTypes();
        } else {
            // On this path the coordinates keep their earlier values, or stay null, and placeTypes
            // is not refreshed. The caller gets no return value, so it has to check currentLat for
            // null to detect the failure.
            Log.e("TAG", "ELSE");
            Log.e("ErrorInLocation", "Error in Getting Location");
        }
    }

    /**
     * Compares against PERMISSION_GRANTED, so both denied and not-yet-asked give false.
     */
    private static boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasCoarseLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Casting to Activity throws ClassCastException if the stored Context is, for example, an
     * Application context. The system shows the prompt only for permissions that are not already
     * granted.
     */
    private static void requestLocationPermissions() {
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                },
                permissionRequestCode);
    }


    /**
     * The snackbar is anchored to the view found by findViewById in the current Activity's layout.
     * If that view is absent, findViewById returns null and Snackbar.make throws, because it
     * cannot find a parent to attach to.
     */
    private static void showNoInternetSnackbar() {
        Snackbar snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_ly), "No Internet Connection !!", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        View snackBarView = snackBar.getView();
        // snackbar_text is the Material library's own id for the message view inside the
        // snackbar's layout. The text color is set after make() and before show() so that the
        // first frame already uses it.
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackBar.show();
    }
}
