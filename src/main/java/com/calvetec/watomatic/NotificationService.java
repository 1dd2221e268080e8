/*
 * Answers notifications from com.whatsapp automatically. For a notification that passes the
 * checks, it fills the first action that accepts text input with the saved reply text and fires
 * that action's intent. Settings are read afresh for each notification, so switch changes take
 * effect at once.
 */
package com.calvetec.watomatic;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.common.reply.data.CustomReplyStore;
import app.common.reply.data.prefs.ReplyPreferenceManager;

public class NotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        ReplyPreferenceManager replyManager = ReplyPreferenceManager.getInstance(this);
        Notification notification = sbn.getNotification();
        // Skipped unless the sender is com.whatsapp, the main switch is on and the notification
        // has actions. Group conversations also need the group switch.
        if (!"com.whatsapp".equals(sbn.getPackageName()) || !replyManager.isServiceEnabled() || notification.actions == null
                || (notification.extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) && !replyManager.isGroupReplyEnabled())) {
            return;
        }
        for (Notification.Action action : notification.actions) {
            RemoteInput[] remoteInputs = action.getRemoteInputs();
            // Actions that take no text input are passed over.
            if (remoteInputs == null) {
                continue;
            }
            Intent intent = new Intent();
            Bundle results = new Bundle();
            String replyText = CustomReplyStore.getInstance(this).getAutoReplyText();
            for (RemoteInput remoteInput : remoteInputs) {
                // Every input key of the action gets the same reply text.
                results.putCharSequence(remoteInput.getResultKey(), replyText);
            }
            RemoteInput.addResultsToIntent(remoteInputs, intent, results);
            try {
                action.actionIntent.send(this, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.e("NotificationService", "Reply not sent", e);
            }
            // Only the first action with text input is used, even when sending it failed.
            return;
        }
    }
}
