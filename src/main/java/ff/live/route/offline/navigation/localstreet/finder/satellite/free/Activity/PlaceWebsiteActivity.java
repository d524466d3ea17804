/*
 * Shows the web page whose address arrives in the "url" intent extra inside an in-app WebView, but
 * only when the connectivity checks pass. On success it sets up the toolbar with the title
 * "Website" and hides the back and more-options icons. It configures the WebView and loads the
 * page behind a loading dialog. When the checks fail it loads nothing and shows one of two
 * connection messages instead.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

public class PlaceWebsiteActivity extends AppCompatActivity implements View.OnClickListener {
    PlaceWebsiteActivity activityContext;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView ivBack, ivMoreOptions;
    private WebView webView;
    private String url = null;
    @Override
    public void onClick(View view) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_website);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        activityContext = PlaceWebsiteActivity.this;
        webView = (WebView) findViewById(R.id.web_place);
        titleText = (TextView) findViewById(R.id.txt_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivMoreOptions = (ImageView) findViewById(R.id.iv_more_options);
        // Both conditions must hold: a network must be reported available and either Wi-Fi or
        // mobile must be connected. Any other combination falls through to the message checks
        // below.
        if (NetworkUtils.isNetworkAvailable(activityContext)
                && (NetworkUtils.isWifiConnected(activityContext) || NetworkUtils.isMobileConnected(activityContext))) {
            setSupportActionBar(toolbar);
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleText.setText("Website");

            ivBack.setVisibility(View.INVISIBLE);
            ivMoreOptions.setVisibility(View.INVISIBLE);
            url = getIntent().getStringExtra("url");
            // Keeps link navigation inside this WebView. This client is replaced at the load step
            // below; it stays only when the helper reports no network, and then no URL is loaded.
            webView.setWebViewClient(new WebViewClient());
            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setLightTouchEnabled(true);
            settings.setSupportZoom(true);
            // setDisplayZoomControls exists only on API levels above GINGERBREAD_MR1, so older
            // devices skip it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                settings.setDisplayZoomControls(false);
            }
            settings.setSaveFormData(true);
            settings.setSavePassword(true);
            settings.setBuiltInZoomControls(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(false);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            // The helper is built with this activity and then queried through its static
            // checkNetwork and networkAvailable members; the new instance itself is not kept.
            new NearbyPlacesHelper(activityContext);
            NearbyPlacesHelper.checkNetwork();
            if (NearbyPlacesHelper.networkAvailable) {
                // The dialog is indeterminate and not cancelable, so the user cannot back out of
                // it. Only onPageFinished dismisses it.
                progressDialog = ProgressDialog.show(activityContext, "", "Loading...", true, false);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Runs for every navigation, including taps on links, so the dialog
                        // reappears for each new page.
                        progressDialog.show();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progressDialog.dismiss();
                    }
                });
                webView.loadUrl(url);
            }
            // Skips the message checks below once the page has been set up.
            return;
        }
        // Example: Wi-Fi connected but no network reported available skips this branch and shows
        // the no-network message instead.
        if (!NetworkUtils.isWifiConnected(activityContext) && !NetworkUtils.isMobileConnected(activityContext)) {
            NetworkUtils.showNoConnectionMessage(activityContext);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activityContext)) {
            NetworkUtils.showNoNetworkMessage(activityContext);
        }
    }
}
