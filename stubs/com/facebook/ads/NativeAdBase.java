// Stand-in for Facebook Audience Network's NativeAdBase, the base of NativeAd and NativeBannerAd:
// never fills; loadAd reports AdError.NO_FILL to the listener on the main looper and the ad's
// texts stay null.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    /** The advertiser's name of the loaded ad; null while none is loaded. */
    public String getAdvertiserName() {
        return null;
    }
}
