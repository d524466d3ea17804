// Stand-in for Facebook Audience Network's NativeAdListener: AdListener plus the ad's media being
// downloaded.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
