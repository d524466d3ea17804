package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

/**
 * Listener of a Facebook native (or native banner) ad: once the ad loads its title is shown in the container; on an
 * error the container is hidden.
 */
public class NativeAdCallback implements NativeAdListener {
    private final FrameLayout container;
    private final NativeAdBase nativeAd;

    public NativeAdCallback(FrameLayout container, NativeAdBase nativeAd) {
        this.container = container;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load hides the whole container, so no empty ad space stays on screen.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TextView title = new TextView(container.getContext());
        title.setText(nativeAd.getAdvertiserName());
        // Clearing first means a repeated load replaces the view instead of stacking a second one.
        container.removeAllViews();
        container.addView(title);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
