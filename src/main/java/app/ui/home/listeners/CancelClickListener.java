/*
 * Dismisses the given dialog on any click. Subclasses call this and then add their own step.
 */
package app.ui.home.listeners;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
