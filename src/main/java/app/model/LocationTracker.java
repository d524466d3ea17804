/*
 * Keeps the device's latest known position and a reverse-geocoded address in static fields, which
 * the static getters expose. Constructing a tracker gets the location service and records which of
 * the network and GPS providers are enabled. It then registers the shared listener for updates
 * from one of them and seeds the fields from the last known fix. Each later fix arrives in
 * onLocationChanged, which overwrites the coordinates and geocodes the address, locality, admin
 * area and postal code. Because all state is static, every instance reads and writes the same
 * values.
 */
package app.model;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public final class LocationTracker extends Service implements LocationListener {
    /**
     * Application context taken from the latest constructor's argument; it is used for the system
     * service and the Geocoder.
     */
    public static Context appContext;
    public static boolean isGpsEnabled;
    public static boolean isNetworkEnabled;
    public static LocationManager locationManager;
    /**
     * Null until a fix is known; while it is null, latitude and longitude keep their previous
     * values, starting at 0.0.
     */
    public static Location lastLocation;
    public static double latitude;
    public static double longitude;
    public static String currentAddress;
    public static String countryName;
    public static String locality;
    public static String postalCode;
    public static String adminArea;
    /**
     * Set true once either provider is enabled at construction; nothing here sets it back to
     * false.
     */
    public static boolean isLocationAvailable;
    // The one listener every tracker registers for updates, so a new tracker replaces the
    // earlier request instead of adding another.
    private static LocationTracker listener;
    public LocationTracker(final Context context){
               Log.e("Context1",String.valueOf(context.getClass().getName()));
               appContext=context.getApplicationContext();
               // Only the first instance is kept, and later instances pass that same object to
               // requestLocationUpdates.
               if (listener==null) listener=this;
               // Runs the provider lookup during construction, so the static fields are already
               // filled when a last fix exists.
               fetchLastLocation();
    }
    public static boolean isLocationAvailable(){
       return LocationTracker.isLocationAvailable;
    }
    /**
     * Refreshes latitude from lastLocation when present; otherwise it returns the stored value,
     * which is 0.0 if no fix has arrived.
     */
    public static double getLatitude(){
        if(lastLocation!=null){
            latitude=lastLocation.getLatitude();
        }
        return latitude;
    }
    public static double getLongitude(){
        if(lastLocation!=null){
            longitude=lastLocation.getLongitude();
        }

        return longitude;
    }
    public static boolean isGpsEnabled(){
      return LocationTracker.isGpsEnabled;
    }
    /**
     * The catch below also covers a SecurityException from the location calls and returns null.
     */
    @SuppressLint("MissingPermission")
    private Location fetchLastLocation(){
      try {
          locationManager=(LocationManager)appContext.getSystemService(LOCATION_SERVICE);
          isGpsEnabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
          isNetworkEnabled=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
          Log.e("NetworkProvider", String.valueOf(isNetworkEnabled));
          Log.e("GPSProvider", String.valueOf(isGpsEnabled));
          // With both providers off, nothing is requested and isLocationAvailable keeps its
          // current value.
          if(!isGpsEnabled && !isNetworkEnabled){

          }else {
              LocationTracker.isLocationAvailable=true;
              // The network provider is preferred, and GPS is used only when the network provider
              // is disabled.
              if(isNetworkEnabled){
                  Log.e("LocationManager","Location Manager is not null");
                  // Asks for updates no more often than every 60000 ms (one minute) and only after
                  // at least 10 metres of movement.
                  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,60000,10,listener);
                  if (locationManager!=null){
                      lastLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                      Log.e("Test","network");


                      if(lastLocation!=null){

                          Log.e("Context", String.valueOf(appContext.getClass().getName()));
                          latitude=lastLocation.getLatitude();
                          longitude=lastLocation.getLongitude();
                          Geocoder geocoder=new Geocoder(appContext, Locale.getDefault());
                          // Requests one address for the fix. Its first address line becomes
                          // currentAddress and its country becomes countryName, while locality,
                          // adminArea and postalCode are set only in onLocationChanged.
                          List<Address> addresses=geocoder.getFromLocation(lastLocation.getLatitude(),lastLocation.getLongitude(),1);
                          StringBuilder stringBuilder=new StringBuilder();
                          String addressLine=addresses.get(0).getAddressLine(0);
                          countryName = addresses.get(0).getCountryName();
                          stringBuilder.append(addressLine);
                          currentAddress=stringBuilder.toString();
                          Log.e("CurrentLocation", currentAddress);
                          stringBuilder.delete(0,stringBuilder.toString().length());
                          Log.e("TAG", String.valueOf(lastLocation.getLatitude()));
                          Log.e("value of latitude", String.valueOf(latitude));
                          Log.e("value of long", String.valueOf(longitude));
                      }
                  }else {
                      Toast.makeText(appContext,"Location Manager is null",Toast.LENGTH_SHORT).show();
                  }
              }else {
                  if(isGpsEnabled){

                        Log.e("Test","inside of gps");

                      // GPS is queried only while no earlier fix is stored.
                      if(lastLocation==null) {
                          Log.e("Location", "Location is null");
                          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, listener);
                          if (locationManager != null) {
                              Log.e("LocationManager", "LocationManager is not null");
                              Log.e("LocationGetting", String.valueOf(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)));
                              Log.e("LocationGetting", String.valueOf(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)));
                              lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                              if (lastLocation != null) {
                                  latitude = lastLocation.getLatitude();
                                  longitude = lastLocation.getLongitude();
                                  Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
                                  List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                                  StringBuilder stringBuilder = new StringBuilder();
                                  String addressLine = addresses.get(0).getAddressLine(0);
                                  countryName = addresses.get(0).getCountryName();
                                  stringBuilder.append(addressLine);
                                  currentAddress = stringBuilder.toString();
                                  stringBuilder.delete(0, stringBuilder.toString().length());
                              } else {
                                  Log.e("Location", "Location is null");
                              }
                          } else {
                              Log.e("LocationManager", "Location Manager is null");
                          }
                      }
                  }

              }
          }
      }catch (final Exception e){
          Log.e("Error1",String.valueOf(e.getMessage()));
          return null;
      }
        return lastLocation;
    }
    @Override
    public void onLocationChanged(Location location) {
        lastLocation=location;
        latitude=location.getLatitude();
        longitude=location.getLongitude();

        try {
            Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            StringBuilder stringBuilder = new StringBuilder();
            String addressLine = addresses.get(0).getAddressLine(0);
            countryName = addresses.get(0).getCountryName();
            stringBuilder.append(addressLine);
            currentAddress = stringBuilder.toString();
            stringBuilder.delete(0, stringBuilder.toString().length());

            locality = addresses.get(0).getLocality();
            Log.e("City", String.valueOf(locality));
            adminArea = addresses.get(0).getAdminArea();
            postalCode = addresses.get(0).getPostalCode();
        }catch (final Exception e){

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
