/*
 * Reuses the home screen's native ad handling, but overrides adFrame so the ad goes into the
 * placeholder frame inside the exit dialog rather than the activity's frame.
 */
package app.ui.home.listeners;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.calvetec.watomatic.activity.HomeActivity;

import reply.app.whatsapp.messenger.autoreply.R;

public class ExitNativeAdLoadedListener extends HomeNativeAdLoadedListener {
    private final Dialog dialog;

    public ExitNativeAdLoadedListener(HomeActivity activity, Dialog dialog) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    protected FrameLayout adFrame() {
        return dialog.findViewById(R.id.fl_adplaceholder);
    }
}
