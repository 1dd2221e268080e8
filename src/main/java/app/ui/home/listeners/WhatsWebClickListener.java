/*
 * Opens DirectWhatsappsendActivity on a click, using the activity given at construction to start
 * it.
 */
package app.ui.home.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvetec.watomatic.activity.DirectWhatsappsendActivity;

public class WhatsWebClickListener implements View.OnClickListener {
    private final Activity activity;

    public WhatsWebClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, DirectWhatsappsendActivity.class));
    }
}
