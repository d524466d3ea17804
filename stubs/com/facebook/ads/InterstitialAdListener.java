// Stand-in for Facebook Audience Network's InterstitialAdListener: AdListener plus the full-screen
// ad being shown and closed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
