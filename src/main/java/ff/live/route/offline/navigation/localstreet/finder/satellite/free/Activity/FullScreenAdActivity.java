package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.AdModel;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

/**
 * The house-ad screen opened over the menu: shows the ad at AppConfig.adIndex by name until the
 * user closes it.
 */
public class FullScreenAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        // The splash screen rotates adIndex over the longer of the two lists, so the index is
        // checked against each list: the primary list first, else the secondary one.
        AdModel ad = null;
        if (AppConfig.adIndex < AppConfig.primaryAds.size()) {
            ad = AppConfig.primaryAds.get(AppConfig.adIndex);
        } else if (AppConfig.adIndex < AppConfig.secondaryAds.size()) {
            ad = AppConfig.secondaryAds.get(AppConfig.adIndex);
        }
        // An index past both lists leaves ad null. The screen then closes at once instead of
        // opening empty.
        if (ad == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txt_ad_name)).setText(ad.name);
        // Close only finishes this screen and returns to the one below it.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
