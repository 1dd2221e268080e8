/*
 * Robolectric tests that drive the real screens, listeners and notification service, and check the
 * results through shadows: started activities, toasts, dialogs, logs, broadcasts and the shared
 * UserDataApp preferences. Helpers start activities, click views and report what a click started
 * or toasted. Each test sets up the preference state it needs before starting the screens it
 * checks.
 */
package com.calvetec.watomatic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import app.common.reply.data.*;
import app.common.reply.data.prefs.ReplyPreferenceManager;
import app.ui.home.listeners.HomeNativeAdLoadedListener;

import com.android.vending.billing.InAppBillingService;
import com.calvetec.watomatic.activity.*;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

import reply.app.whatsapp.messenger.autoreply.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same file the app's stores use, so tests can seed flags directly and read back
     * what the screens saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("UserDataApp", 0);
    private final ReplyPreferenceManager replyManager = ReplyPreferenceManager.getInstance(app);

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views and
        // listeners exist when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private HomeActivity home() {
        return start(HomeActivity.class, null);
    }

    /**
     * Clicks a view and names what it started: the target class for an explicit intent, or the
     * data string, such as a web link, for an implicit one. If nothing was started, next is null
     * and this throws.
     */
    private String opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /**
     * Returns the latest toast of the whole test, so if the click shows no toast, an earlier one
     * would be returned.
     */
    private String toasted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts log entries tagged ReviewManager; the tests treat each one as one started review.
     */
    private int reviews() {
        return ShadowLog.getLogsForTag("ReviewManager").size();
    }

    @Test
    public void startsFromLauncherWithCardsTopicsAndNoAd() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Activity home = start(HomeActivity.class, launch);
        for (int id : new int[]{R.id.status_saver, R.id.use, R.id.qr_scanner, R.id.whats_web_btn, R.id.rate_us, R.id.removeads}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(List.of("AutoReply", "AutoReply-US-en")));
        assertEquals(View.GONE, home.findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void pushLaunchOpensLinkOrTakesRating() {
        for (String which : new String[]{"B", "L"}) {
            start(HomeActivity.class, new Intent().putExtra("which", which).putExtra("link", "https://example.com/a"));
            assertEquals("https://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
        }
        start(HomeActivity.class, new Intent().putExtra("which", "D"));
        // This only checks that the extra is not passed on, not which screen was started.
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("which"));
        start(HomeActivity.class, new Intent().putExtra("rating", 3));
        assertTrue(ShadowToast.showedToast("Thanks for your feedback :)") && reviews() == 0);
        start(HomeActivity.class, new Intent().putExtra("rating", 5));
        assertEquals(1, reviews());
    }

    @Test
    public void cardsOpenTheirScreens() {
        HomeActivity home = home();
        assertEquals(home.getString(R.string.privacyurl), opened(home, R.id.status_saver));
        assertEquals(WhatsappAutoReplyActivity.class.getName(), opened(home, R.id.qr_scanner));
        assertEquals(DirectWhatsappsendActivity.class.getName(), opened(home, R.id.whats_web_btn));
        assertEquals(NoNameActivity.class.getName(), opened(home, R.id.use));
        start(NoNameActivity.class, null);
        start(DirectWhatsappsendActivity.class, null);
    }

    @Test
    public void ratingDialogFollowsTheRatingRules() {
        HomeActivity home = home();
        for (int stars : new int[]{5, 2}) {
            home.findViewById(R.id.rate_us).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
            dialog.findViewById(R.id.refer_code_dialog_btn).performClick();
            assertFalse(dialog.isShowing());
            // This is still 1 on the second pass, because two stars must not start another review.
            assertEquals(1, reviews());
        }
        assertEquals("Thanks for your feedback :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsChecksSubscriptionThenBilling() {
        prefs.edit().putBoolean("datelifetime", true).commit();
        assertEquals("Your subscription is active forever", toasted(home(), R.id.removeads));
        // clear drops the lifetime flag so the date check is reached. The end date is one minute
        // ahead.
        prefs.edit().clear().putLong("dateend", System.currentTimeMillis() + 60000).commit();
        assertEquals("Your subscription has not ended", toasted(home(), R.id.removeads));
        prefs.edit().clear().commit();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Routes the billing bind intent to the binder of InAppBillingService, which answers every
        // call with response code 3.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "Billing"), new InAppBillingService().onBind(bind));
        HomeActivity home = home();
        assertEquals("This device not supported to purchase", toasted(home, R.id.removeads));
        home.onProductPurchased("yearly", null);
        // Whole days from purchase to end: 365 days in milliseconds divided by 86400000 gives 365,
        // and the accepted range also allows 366.
        long days = (prefs.getLong("dateend", 0) - prefs.getLong("datepurchase", 0)) / 86400000L;
        assertTrue(prefs.getBoolean("isvip", false) && days >= 365 && days <= 366);
    }

    @Test
    public void nativeAdShownAndVipGetsNoBanner() {
        HomeActivity home = home();
        new HomeNativeAdLoadedListener(home).onNativeAdLoaded(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Reply faster";
            }
        });
        assertEquals("Reply faster", ((TextView) home.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ad_store).getVisibility());
        assertEquals(View.GONE, start(GroupWhatsappAutoReplyActivity.class, null).findViewById(R.id.test).getVisibility());
        // commit writes at once, so the next screen sees the flag when it is created.
        prefs.edit().putBoolean("isvip", true).commit();
        assertEquals(0, ((ViewGroup) start(GroupWhatsappAutoReplyActivity.class, null).findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void backOpensExitDialog() {
        HomeActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void mainSwitchTurnsAutoReplyOnAndOff() {
        WhatsappAutoReplyActivity activity = start(WhatsappAutoReplyActivity.class, null);
        CompoundButton mainSwitch = activity.findViewById(R.id.mainAutoReplySwitch);
        ComponentName service = new ComponentName(app, NotificationService.class);
        mainSwitch.setChecked(true);
        assertTrue(replyManager.isServiceEnabled());
        // 1 is COMPONENT_ENABLED_STATE_ENABLED and 2 is COMPONENT_ENABLED_STATE_DISABLED.
        assertEquals(1, app.getPackageManager().getComponentEnabledSetting(service));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        mainSwitch.setChecked(false);
        assertFalse(replyManager.isServiceEnabled());
        assertEquals(2, app.getPackageManager().getComponentEnabledSetting(service));
        assertEquals(GroupWhatsappAutoReplyActivity.class.getName(), opened(activity, R.id.groupSettingsBtn));
    }

    @Test
    public void groupScreenListsRepliesAndSavesText() {
        GroupWhatsappAutoReplyActivity activity = start(GroupWhatsappAutoReplyActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());
        EditText input = GroupWhatsappAutoReplyActivity.autoReplyInput;
        // Index 1 is the second row, whose text is checked below.
        list.getChildAt(1).performClick();
        assertEquals("Can you ping me later?", input.getText().toString());
        // A lone space counts as blank, so the save button must turn off.
        input.setText(" ");
        assertFalse(activity.saveButton.isEnabled());
        input.setText("Back at five");
        assertTrue(activity.saveButton.isEnabled());
        assertEquals("Auto reply text saved", toasted(activity, R.id.saveCustomReplyBtn));
        activity.replySwitch.setChecked(true);
        assertTrue(replyManager.isGroupReplyEnabled());
        start(GroupWhatsappAutoReplyActivity.class, null);
        // The static field is read again after the new screen starts.
        assertEquals("Back at five", GroupWhatsappAutoReplyActivity.autoReplyInput.getText().toString());
    }

    /**
     * Posts a notification from the given package with one Reply action whose input key is text,
     * then returns that key's value from the broadcast the service fired, or null if none was
     * fired. Only broadcasts added during this call are looked at, so earlier calls in the same
     * test do not count.
     */
    private CharSequence replySent(String packageName, boolean group) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int before = sent.size();
        // FLAG_MUTABLE lets the service add the reply text to the intent when it sends it.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("reply"), PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(app, "chats").addAction(new Notification.Action.Builder(null, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("text").build()).build()).build();
        // The group flag goes into the extras the service checks.
        notification.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, group);
        Robolectric.setupService(NotificationService.class).onNotificationPosted(new StatusBarNotification(packageName, packageName,
                1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
        return sent.size() == before ? null : RemoteInput.getResultsFromIntent(sent.get(before)).getCharSequence("text");
    }

    @Test
    public void serviceAnswersWhatsAppWithTheSavedText() {
        assertNull(replySent("com.whatsapp", false));
        replyManager.setServiceEnabled(true);
        CustomReplyStore.getInstance(app).setAutoReplyText("Driving, later");
        assertEquals("Driving, later", replySent("com.whatsapp", false).toString());
        assertNull(replySent("org.telegram.messenger", false));
        assertNull(replySent("com.whatsapp", true));
        replyManager.setGroupReplyEnabled(true);
        assertEquals("Driving, later", replySent("com.whatsapp", true).toString());
    }
}
