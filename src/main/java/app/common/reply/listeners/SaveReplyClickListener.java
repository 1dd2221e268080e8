/*
 * On a click, saves the text of the group screen's static reply input as the auto-reply text and
 * shows a short confirmation toast. The saved text is what the notification service later sends.
 */
package app.common.reply.listeners;

import android.view.View;
import android.widget.Toast;

import com.calvetec.watomatic.activity.GroupWhatsappAutoReplyActivity;

public class SaveReplyClickListener implements View.OnClickListener {
    private final GroupWhatsappAutoReplyActivity activity;

    public SaveReplyClickListener(GroupWhatsappAutoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.customReplyStore.setAutoReplyText(GroupWhatsappAutoReplyActivity.autoReplyInput.getText().toString());
        Toast.makeText(activity, "Auto reply text saved", Toast.LENGTH_SHORT).show();
    }
}
