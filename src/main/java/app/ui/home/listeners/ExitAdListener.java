/*
 * Only logs a debug line when the exit dialog's native ad fails to load. The activity passed in is
 * not kept.
 */
package app.ui.home.listeners;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ExitAdListener extends AdListener {
    public ExitAdListener(Activity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("ExitAd", "Exit native ad failed to load");
    }
}
