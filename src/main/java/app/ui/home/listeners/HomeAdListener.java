/*
 * Hides the home screen's ad placeholder when an ad fails to load, so no blank frame is left. A
 * successful load needs no action here.
 */
package app.ui.home.listeners;

import android.view.View;

import com.calvetec.watomatic.activity.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import reply.app.whatsapp.messenger.autoreply.R;

public class HomeAdListener extends AdListener {
    private final HomeActivity activity;

    public HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
    }
}
