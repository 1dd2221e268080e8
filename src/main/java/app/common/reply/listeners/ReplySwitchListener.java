/*
 * Copies the group-reply switch state into the activity's preference manager on every change, so
 * the notification service reads the new setting on the next message.
 */
package app.common.reply.listeners;

import android.widget.CompoundButton;

import com.calvetec.watomatic.activity.GroupWhatsappAutoReplyActivity;

public class ReplySwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final GroupWhatsappAutoReplyActivity activity;

    public ReplySwitchListener(GroupWhatsappAutoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.replyManager.setGroupReplyEnabled(isChecked);
    }
}
