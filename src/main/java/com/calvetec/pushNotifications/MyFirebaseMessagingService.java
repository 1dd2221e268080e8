/*
 * Push-messaging helpers. The first derives an app name from the app label with all whitespace
 * removed, for example "Auto Reply" becomes "AutoReply". The second subscribes to a topic, and the
 * third only logs when a launch carries no event.
 */
package com.calvetec.pushNotifications;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseMessagingService {
    public String appName;

    public void setAppNameFromContext(Context context) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString().replaceAll("\\s", "");
    }

    public void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public void handleNonNotificationLaunch(Context context) {
        Log.d("FirebaseMessageService", "No event fired");
    }
}
