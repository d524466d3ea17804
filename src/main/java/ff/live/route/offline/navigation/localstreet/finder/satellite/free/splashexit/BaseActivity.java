/*
 * Fills an ad slot from one of two networks. Each show method hides the container, builds an ad,
 * attaches a listener that holds the container, and starts the load. After that, only the listener
 * touches the container: on load it clears it, adds the ad's view and shows it, and on failure it
 * leaves it hidden. The Facebook native formats go through NativeAdCallback, the Facebook banner
 * through SlotListener, and the AdMob banner through an inline listener. showAdmobNative takes the
 * AdMob banner path.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NativeAdCallback;

/**
 * Base of the screens that carry an ad slot. Each helper loads its ad into the given container,
 * which stays hidden until an ad fills it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Facebook listener of a slot: puts the ad's view into the container and shows it when the ad
     * loads, hides the container on error.
     */
    static class SlotListener implements com.facebook.ads.AdListener {
        /**
         * The slot the ad view goes into, kept here because the callbacks receive only the ad.
         */
        final FrameLayout container;
        /**
         * The view added on load; for the banner it is the same object that is doing the loading.
         */
        final View adView;

        SlotListener(FrameLayout container, View adView) {
            this.container = container;
            this.adView = adView;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            container.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Clears any earlier ad, so a second load into the same slot replaces it rather than
            // stacking a second view.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    public void showFacebookNative(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
        // Reads the static remoteConfig that LauncherActivity.onCreate sets. If that has not run
        // in this process, the field is null and this line throws NullPointerException.
        NativeAd nativeAd = new NativeAd(activity, LauncherActivity.remoteConfig.getString("fb_native"));
        // NativeAdCallback is handed both the slot and the ad; the native formats do not go
        // through SlotListener.
        nativeAd.setAdListener(new NativeAdCallback(container, nativeAd));
        nativeAd.loadAd();
    }

    public void showFacebookNativeBanner(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
        NativeBannerAd bannerAd = new NativeBannerAd(activity, "");
        bannerAd.setAdListener(new NativeAdCallback(container, bannerAd));
        bannerAd.loadAd();
    }

    public void showFacebookBanner(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, "", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new SlotListener(container, adView));
        adView.loadAd();
    }

    public void showAdmobNative(Activity activity, FrameLayout container) {
        // Loads the same AdMob banner that showAdmobBanner loads, into the same slot.
        showAdmobBanner(activity, container);
    }

    public void showAdmobBanner(Activity activity, final FrameLayout container) {
        container.setVisibility(View.GONE);
        // final so the anonymous listener below can add this same view to the slot once it loads.
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        // The load starts only after the listener is set, so the callbacks for this request reach
        // the slot.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
