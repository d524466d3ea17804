package ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SplashHomeActivity;

/**
 * The launcher: takes hold of the remote config the other screens read their ad flags from, then
 * hands over to the splash screen.
 */
public class LauncherActivity extends AppCompatActivity {
    public static FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the splash starts; the ad helpers read this static field and would find it
        // null otherwise.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        startActivity(new Intent(this, SplashHomeActivity.class));
        // Takes the launcher off the back stack, so Back from the splash does not return here.
        finish();
    }
}
