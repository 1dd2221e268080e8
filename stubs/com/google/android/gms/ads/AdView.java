// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) { adListener = listener; }

    /**
     * Always fails; the real AdView fetches an ad.
     */
    public void loadAd(AdRequest request) { adListener.onAdFailedToLoad(new LoadAdError()); }
}
