/*
 * Shows a fullscreen start screen whose button routes the user onward. In onCreate it records
 * which storage permissions are missing, wires the start button and stores the screen size in
 * AppConfig. A click checks GPS, then connectivity. When both pass, it advances a persisted ad
 * rotation index, publishes it through AppConfig.adIndex and opens the menu screen, with a
 * full-screen ad on top when either ad list has entries. Otherwise a dialog still leads to the
 * menu. A later permission result can replay the click through pendingAction.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.AdModel;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashHomeActivity extends AppCompatActivity {
    /**
     * Holds this activity so the intents built inside the nested dialog listeners have a Context
     * to start from.
     */
    public Activity currentActivity;
    private Handler handler;
    private Runnable delayedRunnable;
    private FirebaseAnalytics analytics;
    private Button startButton;
    public ArrayList<AdModel> adItems = new ArrayList<>();
    /**
     * Rebuilt in each onCreate; its size is compared with the grant count in
     * onRequestPermissionsResult.
     */
    public List<String> missingPermissions = new ArrayList<>();
    /**
     * Set by the start button so a later permission result knows to replay the click.
     */
    public String pendingAction = "";
    private boolean initialized = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when content
        // already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        // Cleared first so a recreated activity does not keep permissions recorded by an earlier
        // pass.
        this.missingPermissions.clear();
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED) {
            this.missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            this.missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (this.missingPermissions.size() != 0) {
            Log.e("Required List Size", String.valueOf(this.missingPermissions.size()));
        }
        Log.e("SplashHomeActivity", "onCreate");
        startButton = findViewById(R.id.start);
        currentActivity = this;
analytics  =FirebaseAnalytics.getInstance(this);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "go_to_home";

                if (NetworkUtils.isGpsEnabled(SplashHomeActivity.this)) {

                    if (NetworkUtils.isConnected(SplashHomeActivity.this) || NetworkUtils.isNetworkAvailable(SplashHomeActivity.this)) {
                        // Falls back to slot 0 when reading the stored preference throws.
                        int index = 0;
                        try {
                            index = PrefsHelper.getInt(getApplicationContext(), "ad_index");

                        } catch (Exception e) {
                        }

                        // wrap the stored ad index back to the start once both ad lists are exhausted
                        if (index >= AppConfig.primaryAds.size() && index >= AppConfig.secondaryAds.size()) {
                            // Example: with 3 primary and 2 secondary ads, a stored 3 is at or
                            // past both sizes and resets to 0, while a stored 2 is still below 3
                            // and is kept.
                            index = 0;
                            PrefsHelper.putInt(getApplicationContext(), "ad_index", index);
                        }
                        Log.e("index", "index" + String.valueOf(index));
                        // The ad screen reads the pre-increment value, while the preference gets
                        // the next slot for the following launch: stored 1 gives adIndex 1 and
                        // stores 2.
                        AppConfig.adIndex = index;
                        index++;
                        PrefsHelper.putInt(getApplicationContext(), "ad_index", index);

                        new NearbyPlacesHelper(SplashHomeActivity.this);
                        NearbyPlacesHelper.checkLocationServices();
                        // The menu starts first and the ad activity after it, so the ad sits on
                        // top of the menu in the back stack.
                        startActivity(new Intent(currentActivity, Splash_MenuActivity.class));
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        // The ad screen opens only when at least one of the two lists is
                        // non-empty; both lists empty means the menu alone.
                        if (AppConfig.primaryAds.size() > 0) {
                            Intent mainIntent = new Intent(currentActivity, FullScreenAdActivity.class);
                            startActivity(mainIntent);
                        } else if (AppConfig.secondaryAds.size() > 0) {
                            Intent mainIntent = new Intent(currentActivity, FullScreenAdActivity.class);
                            startActivity(mainIntent);
                        }
                    } else {
                        // With no connection, the dialog's OK still opens the menu, but it skips
                        // the ad index update and the ad screen.
                        AlertDialog.Builder alert = new AlertDialog.Builder(SplashHomeActivity.this);
                        alert.setTitle(R.string.app_name);
                        alert.setMessage("Please Check Internet Settings");
                        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(currentActivity, Splash_MenuActivity.class));
                                overridePendingTransition(R.anim.right_in,R.anim.left_out);
                            }
                        });
                        alert.show();
                    }
                } else {
                    // With GPS off, the connectivity check never runs, and OK goes straight to the
                    // menu.
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            SplashHomeActivity.this);
                    alert.setTitle("GPS Setting");
                    alert.setMessage("Please Enable GPS");
                    alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(currentActivity, Splash_MenuActivity.class));
                            overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        }
                    });
                    alert.show();
                }
            }
        });


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Stored globally so other screens can size themselves without querying the display again.
        AppConfig.screenWidth = size.x;
        AppConfig.screenHeight = size.y;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // Removing the pending callback stops a queued runnable from running after the
            // activity is gone; nulling the fields drops the references.
            if (handler != null) {
                handler.removeCallbacks(delayedRunnable);
                delayedRunnable = null;
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If grantResults is empty, as when a request is cancelled, the loop never runs and result
        // stays false, so the toast shows.
        boolean result = false;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        // Requires that every result be a grant and that their count match the missing list: two
        // missing and two granted replays the click, and one granted out of two shows the toast.
        if (result && grantResults.length == this.missingPermissions.size()) {
            if (this.pendingAction == "go_to_home") {
                // Re-enters the click handler so the GPS and connectivity checks and navigation
                // run again.
                this.startButton.performClick();
                return;
            }
            return;
        }
        // Reached on any denial or on a count mismatch.
        Toast.makeText(this, "Oops, you just denied the permission", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; no state is refreshed on resume.
        super.onResume();
    }
}
