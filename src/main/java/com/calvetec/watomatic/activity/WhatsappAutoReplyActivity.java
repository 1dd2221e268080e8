/*
 * Main auto-reply screen. Its switch turns the whole feature on or off, and a button opens the
 * group settings screen. Each switch change saves the flag and enables or disables the
 * NotificationService component. When turning on, it also opens the notification access settings
 * if this package is not yet an allowed listener.
 */
package com.calvetec.watomatic.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import app.common.reply.data.prefs.ReplyPreferenceManager;

import com.calvetec.watomatic.NotificationService;
import com.google.android.material.switchmaterial.SwitchMaterial;

import reply.app.whatsapp.messenger.autoreply.R;

public class WhatsappAutoReplyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_auto_reply);
        ReplyPreferenceManager replyManager = ReplyPreferenceManager.getInstance(this);
        SwitchMaterial mainSwitch = findViewById(R.id.mainAutoReplySwitch);
        // The saved state is set before the listener is attached, so restoring it does not trigger
        // the side effects below.
        mainSwitch.setChecked(replyManager.isServiceEnabled());
        mainSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            replyManager.setServiceEnabled(isChecked);
            // DONT_KILL_APP keeps the app process alive while the component state changes.
            getPackageManager().setComponentEnabledSetting(new ComponentName(this, NotificationService.class),
                    isChecked ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            // Opening the settings is skipped when access was already granted, and on every
            // turn-off.
            if (isChecked && !NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        findViewById(R.id.groupSettingsBtn).setOnClickListener(view ->
                startActivity(new Intent(this, GroupWhatsappAutoReplyActivity.class)));
    }
}
