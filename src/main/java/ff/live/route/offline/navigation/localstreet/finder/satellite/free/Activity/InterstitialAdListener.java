/*
 * Ad callback for the menu screen's interstitial: load, open and failure do nothing beyond the
 * base class, and closing the ad calls back into the screen to request the next one.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final Splash_MenuActivity splashMenu;

    InterstitialAdListener(Splash_MenuActivity activity) {
        super();
        this.splashMenu = activity;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdOpened() {
    }

    // reload the interstitial so the next one is ready
    @Override
    public final void onAdClosed() {
        splashMenu.loadInterstitialAd();
    }
}
