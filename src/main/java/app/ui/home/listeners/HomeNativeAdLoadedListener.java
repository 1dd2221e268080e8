/*
 * Puts a freshly loaded native ad on screen. The new ad is stored in the activity's nativeAd
 * field, the ad_unified layout is inflated, the activity fills it, and the result is shown in the
 * frame from adFrame, which subclasses may override.
 */
package app.ui.home.listeners;

import android.widget.FrameLayout;

import com.calvetec.watomatic.activity.HomeActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import reply.app.whatsapp.messenger.autoreply.R;

public class HomeNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    protected final HomeActivity activity;

    public HomeNativeAdLoadedListener(HomeActivity activity) {
        this.activity = activity;
    }

    protected FrameLayout adFrame() {
        return activity.findViewById(R.id.fl_adplaceholder);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The earlier ad is destroyed before it is replaced, so the activity holds at most one ad.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        FrameLayout frameLayout = adFrame();
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, frameLayout, false);
        activity.populateNativeAdView(nativeAd, adView);
        // Clearing the frame first means repeated loads never stack ad views.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
