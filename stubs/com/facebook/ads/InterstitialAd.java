// Stand-in for Facebook Audience Network's InterstitialAd: never fills; loadAd reports
// AdError.NO_FILL to the listener on the main looper and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    /** Shows the ad if one is loaded (none ever is); false when nothing was shown. */
    public boolean show() {
        return false;
    }
}
