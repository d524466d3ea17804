/*
 * Menu screen with four entries that open number-search, DND-check, ISD and STD screens. The ISD
 * and STD entries first need both storage permissions. pendingAction records which of them asked,
 * so the permission result can open the same screen. A native ad is shown at the top and the
 * more-app image is hidden.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

public class NumberLocatorActivity extends BaseActivity implements View.OnClickListener {

    private NumberLocatorActivity activity;
    private static final String TAG = "NumberLocatorActivity";
    public ImageView moreAppImage, blastImage;
    private LinearLayout isdLayout, dndLayout, searchNumberLayout, stdLayout;
    private ImageButton backButton;

    /**
     * A constant variable, which lets it serve as a case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;
    /**
     * Set before each permission check and matched in onRequestPermissionsResult; until an entry
     * sets it, it matches no case there.
     */
    private String pendingAction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_locator);

        FrameLayout unifiedNativeAdView = findViewById(R.id.fb_Native);
        showFacebookNative(this,unifiedNativeAdView);


        activity = this;

        backButton = findViewById(R.id.ibtn_back);
        searchNumberLayout = findViewById(R.id.ly_search_number);
        stdLayout = findViewById(R.id.ly_std_code);
        isdLayout = findViewById(R.id.ly_isd_code);
        dndLayout = findViewById(R.id.ly_check_dnd);
        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);

        moreAppImage.setVisibility(View.GONE);

        backButton.setOnClickListener(NumberLocatorActivity.this);
        searchNumberLayout.setOnClickListener(NumberLocatorActivity.this);
        dndLayout.setOnClickListener(NumberLocatorActivity.this);
        stdLayout.setOnClickListener(NumberLocatorActivity.this);
        isdLayout.setOnClickListener(NumberLocatorActivity.this);

    }

    @Override
    public void onClick(View view) {

        // Shared by the cases that start a screen; the others leave it unused.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.ibtn_back:
                activity.onBackPressed();
                break;

            case R.id.ly_search_number:
                intent = new Intent(activity, SearchNumberActivity.class);
                startActivity(intent);
                break;

            case R.id.ly_isd_code:
                // Stored before the check, so the key is in place whether the screen opens now or
                // after the permission result.
                pendingAction = "splash_gallery";
                if (checkStoragePermission()) {
                    openIsdSearch();
                }
                break;

            case R.id.ly_std_code:
                pendingAction = "splash_albums";
                if (checkStoragePermission()) {
                    openStdSearch();
                }
                break;

            case R.id.ly_check_dnd:
                intent = new Intent(activity, CheckDNDActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * Returns true only when both write and read storage are granted; if either is missing it
     * requests both and returns false. For example, write granted and read denied leads to a
     * request and false.
     */
    private boolean checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
            Log.e("return", "false");

            return false;

        } else {

            Log.e("return", "true");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only results for this screen's request code are handled; an empty permissions array
            // does nothing.
            case permissionRequestCode: {
                if (permissions.length == 0) {

                } else if (grantResults.length > 0) {

                    // Opens the screen for the stored key; a value matching neither case opens
                    // nothing.
                    switch (pendingAction) {
                        case "splash_gallery":
                            openIsdSearch();
                            break;

                        case "splash_albums":
                            openStdSearch();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the ISD search screen; reached directly or after the permission result.
     */
    private void openIsdSearch() {
        Intent intent = new Intent(activity, SearchISDActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the STD search screen; reached directly or after the permission result.
     */
    private void openStdSearch() {
        Intent intent = new Intent(activity, SearchSTDActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
