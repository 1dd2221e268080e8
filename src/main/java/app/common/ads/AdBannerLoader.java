/*
 * Builds a standard-size banner from the banner_id string resource, adds it to the given linear
 * layout and starts loading it. If loading fails, the surrounding relative layout is hidden so no
 * empty ad space is left on screen.
 */
package app.common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import reply.app.whatsapp.messenger.autoreply.R;

public class AdBannerLoader {
    public static void load(Activity activity, LinearLayout linearLayout, RelativeLayout relativeLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_id));
        linearLayout.addView(adView);
        // The listener is attached before loadAd, so a failure reported while loading still
        // reaches it and hides the container.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                relativeLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
