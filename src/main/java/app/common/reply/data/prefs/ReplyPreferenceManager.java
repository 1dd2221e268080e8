/*
 * Keeps two on/off flags in the private UserDataApp preferences: whether auto-reply runs at all,
 * and whether group chats are answered too. Both default to off. Each getInstance call makes a new
 * wrapper over the same file, and writes use apply, so they are stored in the background.
 */
package app.common.reply.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReplyPreferenceManager {
    private final SharedPreferences prefs;

    private ReplyPreferenceManager(Context context) {
        prefs = context.getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
    }

    public static ReplyPreferenceManager getInstance(Context context) {
        return new ReplyPreferenceManager(context);
    }

    public boolean isServiceEnabled() {
        return prefs.getBoolean("isServiceEnabled", false);
    }

    public void setServiceEnabled(boolean enabled) {
        prefs.edit().putBoolean("isServiceEnabled", enabled).apply();
    }

    public boolean isGroupReplyEnabled() {
        return prefs.getBoolean("isGroupReplyEnabled", false);
    }

    public void setGroupReplyEnabled(boolean enabled) {
        prefs.edit().putBoolean("isGroupReplyEnabled", enabled).apply();
    }
}
