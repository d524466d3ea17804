/*
 * Turns ConnectivityManager and LocationManager queries into static boolean checks, and turns
 * settings intents, AlertDialogs and toasts into one-call helpers. Every network check goes
 * through activeNetwork and isConnected; the wifi and mobile checks then also test the active
 * network's type. All three dialogs are built by showSettingsDialog, and they differ only in
 * title, message and the settings action. Nothing is cached, so each call queries the system
 * service again.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Connectivity, location and permission checks, and the dialogs and settings screens that go
 * with them. Several names are kept for the same check; each synonym delegates in one line.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active. The type checks read it only after isConnected
        // has found a non-null, connected network.
        return cm.getActiveNetworkInfo();
    }

    // The active network is connected.
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Both conditions are needed: a network can be active but still connecting, and then this
        // returns false.
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) { return isConnected(context); }

    public static boolean isNetworkAvailable(Context context) { return isConnected(context); }

    public static boolean isInternetAvailable(Context context) { return isConnected(context); }

    public static boolean isNetworkConnected(Context context) { return isConnected(context); }

    // The active network is a connected wifi network.
    public static boolean isWifiConnected(Context context) {
        // The && short-circuits, so getType runs only when isConnected is true. A connected mobile
        // network gives false here.
        return isConnected(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_WIFI;
    }

    // The active network is a connected mobile data network.
    public static boolean isMobileConnected(Context context) {
        return isConnected(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileDataConnected(Context context) { return isMobileConnected(context); }

    public static boolean isMobileDataEnabled(Context context) { return isMobileConnected(context); }

    public static boolean isMobileDataOn(Context context) { return isMobileConnected(context); }

    /**
     * Reports only whether the provider is switched on in settings, not whether a fix exists or
     * permission is granted.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // Either location provider is on.
    public static boolean isLocationEnabled(Context context) {
        // True when only network location is on; for example, GPS off and network on gives true.
        return isGpsEnabled(context) || isNetworkEnabled(context);
    }

    // Fine or coarse location is granted; either is enough for the screens that ask.
    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for location under request code 2, the code AreaMeasurementActivity asks with and
     * whose result it handles.
     */
    public static void requestLocationPermission(Activity activity) {
        // Both permissions are asked for together, so the user can grant either precision. The
        // call returns at once, and the answer arrives later in the activity's permission
        // callback.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    // Opens the location settings for result under request code 1 (Splash_MenuActivity).
    public static void requestGps(Activity activity) {
        // When the user comes back from settings, the activity gets onActivityResult with request
        // code 1 and can check the providers again.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    public static void openLocationSettings(Context context) {
        // Starts without asking for a result, unlike requestGps, so the caller learns of changes
        // only by checking again.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void promptLocationSettings(Context context) { openLocationSettings(context); }

    public static void showGpsSettings(Context context) { openLocationSettings(context); }

    public static void openDataSettings(Context context) {
        // Opens the data roaming settings screen, the same one the mobile-data dialog's button
        // opens.
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public static void showNetworkSettings(Context context) {
        // Opens the wireless settings, the same screen the no-internet dialog's button opens.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * A dialog with the message and a Settings button that opens the given settings screen.
     */
    private static void showSettingsDialog(final Context context, String title, String message, final String action) {
        // An AlertDialog needs a context that can show a window, such as an Activity.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action string becomes an Intent only when the button is tapped.
                context.startActivity(new Intent(action));
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no cancel listener is set here.
                dialog.cancel();
            }
        });
        // show does not block, so the method returns before the user answers.
        alert.show();
    }

    public static void showNoInternetDialog(Context context) {
        showSettingsDialog(context, "No Internet Connection", "Please check your internet connection", Settings.ACTION_WIRELESS_SETTINGS);
    }

    public static void showNoConnectionDialog(Context context) { showNoInternetDialog(context); }

    public static void showNoNetworkDialog(Context context) { showNoInternetDialog(context); }

    public static void showMobileDataDialog(Context context) {
        showSettingsDialog(context, "Mobile Data", "Please turn on mobile data", Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    /**
     * The GPS wording aside, the button opens the general location source settings, where either
     * provider can be turned on.
     */
    public static void showLocationDialog(Context context) {
        showSettingsDialog(context, "GPS Setting", "Please Enable GPS", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static void showEnableLocationDialog(Context context) { showLocationDialog(context); }

    public static void showNoInternetMessage(Context context) {
        // A short toast instead of a dialog; it offers no route to settings.
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternet(Context context) { showNoInternetMessage(context); }

    public static void showNoConnectionMessage(Context context) { showNoInternetMessage(context); }

    public static void showNoNetworkMessage(Context context) { showNoInternetMessage(context); }

    public static void showPermissionDenied(Context context) {
        // The same short toast, used for any refused permission, whichever permission it was.
        Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
    }
}
