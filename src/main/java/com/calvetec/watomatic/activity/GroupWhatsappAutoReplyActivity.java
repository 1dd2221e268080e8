/*
 * Runs the group auto-reply screen: a switch, a list of twelve built-in replies, a text box for a
 * custom reply with a save button, and a banner ad for users whose stored VIP flag is off.
 * onCreate finds the views and passes this activity to the adapter, the switch listener and the
 * save listener. onResume checks the system's list of enabled notification listeners. If
 * NotificationService is missing, it clears the stored service flag, and it disables that
 * component whenever the flag is off. It then syncs the switch with the stored group-reply
 * setting.
 */
package com.calvetec.watomatic.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.watomatic.NotificationService;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.AdBannerLoader;
import app.common.reply.listeners.ReplySwitchListener;
import app.common.reply.listeners.SaveReplyClickListener;
import app.common.reply.listeners.adapters.ReplyListAdapter;
import app.common.reply.data.CustomReplyStore;
import app.common.reply.data.prefs.ReplyPreferenceManager;

import java.util.ArrayList;

import reply.app.whatsapp.messenger.autoreply.R;

public class GroupWhatsappAutoReplyActivity extends AppCompatActivity {
    public SwitchMaterial replySwitch;
    public RecyclerView recyclerView;
    public ArrayList<String> defaultReplies;
    public Button saveButton;
    public CustomReplyStore customReplyStore;
    /**
     * Static, so the field is shared by all instances, and each onCreate overwrites it with the
     * newest view.
     */
    public static TextInputEditText autoReplyInput;
    public SharedPreferences prefs;
    public Boolean isVip = false;
    public ReplyPreferenceManager replyManager;

    /**
     * Returns true only when the secure setting that lists enabled notification listeners contains
     * the flattened component name of classService. It gives false when the setting is null (no
     * listener enabled). The test is a plain substring match on the raw setting string.
     */
    public boolean isNotificationServiceEnabled(Context context, Class classService) {
        ComponentName cn = new ComponentName(context, classService);
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_whatsapp_auto_reply);
        prefs = getSharedPreferences("UserDataApp", MODE_PRIVATE);
        // A missing key defaults to false, so users with no stored flag get the banner.
        isVip = prefs.getBoolean("isvip", false);

        if(!isVip){
            LinearLayout adLinearLayout = findViewById(R.id.adView);
            RelativeLayout relativeLayout = findViewById(R.id.test);
            AdBannerLoader.load(this,adLinearLayout,relativeLayout);
        }

        defaultReplies = new ArrayList<>();
        replyManager = ReplyPreferenceManager.getInstance(this);
        replySwitch = findViewById(R.id.groupReplySwitch);
        recyclerView = findViewById(R.id.recyclerView);
        defaultReplies.add("I'm busy right now, will text you later.");
        defaultReplies.add("Can you ping me later?");
        defaultReplies.add("I am driving, will text you later.");
        defaultReplies.add("On leave today, contact me tomorrow.");
        defaultReplies.add("Currently, In a meeting. Will revert you back soon.");
        defaultReplies.add("Away from mobile phone, will text you later.");
        defaultReplies.add("At the gym, will text you later.");
        defaultReplies.add("At school now, text you later.");
        defaultReplies.add("I'm currently on vacation. I'll text you as soon as possible.");
        defaultReplies.add("I'm playing a game right now. Text you when it's over.");
        defaultReplies.add("I'm watching a movie right now and Text you when it is over.");
        defaultReplies.add("I'm eating. I'll text you back when my mouth is not otherwise.");
        // The adapter shows these twelve replies in a vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReplyListAdapter replyListAdapter = new ReplyListAdapter(this, defaultReplies);
        recyclerView.setAdapter(replyListAdapter);
        replySwitch.setOnCheckedChangeListener(new ReplySwitchListener(this));
        customReplyStore = CustomReplyStore.getInstance(this);
        autoReplyInput = findViewById(R.id.autoReplyTextInputEditText);
        saveButton = findViewById(R.id.saveCustomReplyBtn);
        // The stored text is set before the watcher is added, so this call does not run
        // afterTextChanged. The save button's starting enabled state therefore comes from the
        // layout, not from this text.
        autoReplyInput.setText(customReplyStore.getAutoReplyText());
        autoReplyInput.requestFocus();
        autoReplyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so the button tracks whether the current text passes
                // the store's validity check.
                saveButton.setEnabled(CustomReplyStore.isValidReplyText(s));
            }
        });
        saveButton.setOnClickListener(new SaveReplyClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored flag can still say the service is on after notification access was revoked in
        // system settings. Clearing it here first lets the next check act on the real state.
        if (!isNotificationServiceEnabled(this, NotificationService.class)) {
            replyManager.setServiceEnabled(false);
        }
        // Runs after the reset above, so revoked access also ends with the NotificationService
        // component disabled.
        if (!replyManager.isServiceEnabled())
            setServiceEnabled(false);
        // Reapplied on each resume, so the switch shows the stored setting even if it changed
        // while the activity was paused.
        replySwitch.setChecked(replyManager.isGroupReplyEnabled());
    }

    /**
     * Turns the NotificationService component on or off through the package manager; for example,
     * false maps to COMPONENT_ENABLED_STATE_DISABLED. DONT_KILL_APP keeps the app's process alive
     * while the component state changes.
     */
    public final void setServiceEnabled(boolean enabled) {
        final PackageManager pm = getPackageManager();
        final ComponentName componentName = new ComponentName(this, NotificationService.class);
        final int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }
}
