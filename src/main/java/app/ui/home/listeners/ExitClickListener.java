/*
 * Closes the dialog through the parent class and then finishes the activity, so the exit button
 * both hides the dialog and leaves the screen.
 */
package app.ui.home.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class ExitClickListener extends CancelClickListener {
    private final Activity activity;

    public ExitClickListener(Activity activity, Dialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        activity.finish();
    }
}
