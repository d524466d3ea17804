/*
 * Edits two static settings held in NearbyPlacesHelper: the search radius, stepped by one with
 * plus and minus buttons and kept between 1 and 50, and the distance unit, chosen from a KM or
 * mile radio group. Each change is written to the static field as soon as it happens; there is no
 * separate save step. The screen also opens a share chooser with a short text, and both the back
 * key and the toolbar's up arrow close it.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView radiusText;
    /**
     * Only a starting value; each click parses the radius again from the text view, so the text is
     * what the steps build on.
     */
    private int radius = NearbyPlacesHelper.searchRadius;
    public RadioGroup distanceGroup;
    public RadioButton kmRadio, mileRadio;
    private LinearLayout shareLayout;
    private ImageView minusImage, plusImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        // As the action bar the toolbar shows the up arrow, which calls onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        radiusText = findViewById(R.id.txt_radius);
        shareLayout = findViewById(R.id.ly_share);
        distanceGroup = findViewById(R.id.rg_distance);
        kmRadio = findViewById(R.id.rb_km);
        mileRadio = findViewById(R.id.rb_mile);
        minusImage = findViewById(R.id.img_minus);
        plusImage = findViewById(R.id.img_plus);
        // The text view holds the current radius, and the plus and minus handlers parse it back
        // before each step.
        radiusText.setText(String.valueOf(NearbyPlacesHelper.searchRadius));

        // The button is checked before the change listener is attached, so this first check does
        // not write the unit back; a unit matching neither leaves both unchecked.
        if (NearbyPlacesHelper.distanceUnit.equalsIgnoreCase("KM")) {
            kmRadio.setChecked(true);
        } else if (NearbyPlacesHelper.distanceUnit.equalsIgnoreCase("mile")) {
            mileRadio.setChecked(true);
        }

        plusImage.setOnClickListener(this);
        minusImage.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        distanceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = null;
                // Reads the checked id from the group rather than from checkedId; when the check
                // is cleared neither case matches and default returns without changing the unit.
                switch (distanceGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_km:
                        radioButton = kmRadio;
                        break;

                    case R.id.rb_mile:
                        radioButton = mileRadio;
                        break;

                    default:
                        return;
                }
                // The button's label becomes the stored unit, so the labels must match "KM" and
                // "mile", ignoring case, for onCreate to check the right button next time.
                String distanceUnit = radioButton.getText().toString();
                NearbyPlacesHelper.distanceUnit = distanceUnit;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same path as the back key; returning true reports that
        // navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_plus:
                radius = Integer.parseInt(radiusText.getText().toString());
                // Upper bound: "50" stays 50, while "10" becomes 11 and is written to both the
                // text view and the static field.
                if (radius >= 50) {
                    break;
                }
                radius = radius + 1;
                radiusText.setText(String.valueOf(radius));
                // The static field is parsed back from the text just set, so the text view and
                // NearbyPlacesHelper always hold the same radius.
                NearbyPlacesHelper.searchRadius = Integer.parseInt(radiusText.getText().toString());
                break;

            case R.id.img_minus:
                radius = Integer.parseInt(radiusText.getText().toString());
                // Lower bound: "1" stays 1, while "5" becomes 4.
                if (radius <= 1) {
                    break;
                }
                radius = radius - 1;
                radiusText.setText(String.valueOf(radius));
                NearbyPlacesHelper.searchRadius = Integer.parseInt(radiusText.getText().toString());
                break;
            case R.id.ly_share:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "My app:";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "VoiceNavigation");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Wrapped in a chooser, so the user picks a target app on each share.
                startActivity(Intent.createChooser(sharingIntent, "Choose Application"));
                break;
        }
    }
}
