/*
 * Hosts HomeFragment in the layout's home_container.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialcode.ui.HomeFragment;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

/**
 * The "more apps" page: the grid of house ads in HomeFragment.
 */
public class HomePageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Only on a first start. After a recreation the fragment manager restores the fragment
        // itself, and replacing it again would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new HomeFragment())
                    .commit();
        }
    }
}
