/*
 * Reads and writes the auto-reply text in the private UserDataApp preferences, the same file
 * ReplyPreferenceManager uses. A fixed busy message is the default when nothing has been saved.
 */
package app.common.reply.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomReplyStore {
    private final SharedPreferences prefs;

    private CustomReplyStore(Context context) {
        prefs = context.getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
    }

    public static CustomReplyStore getInstance(Context context) {
        // Makes a new wrapper on each call, but all of them share one preference file.
        return new CustomReplyStore(context);
    }

    /**
     * Null, empty and whitespace-only text are invalid; for example, a single space trims to
     * length 0 and gives false.
     */
    public static boolean isValidReplyText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    public String getAutoReplyText() {
        return prefs.getString("autoReplyText", "I'm busy right now, will text you later.");
    }

    public void setAutoReplyText(String text) {
        prefs.edit().putString("autoReplyText", text).apply();
    }
}
