/*
 * Shows a single screen whose layout is activity_direct_whatsappsend; it has no other state or
 * behaviour of its own.
 */
package com.calvetec.watomatic.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import reply.app.whatsapp.messenger.autoreply.R;

public class DirectWhatsappsendActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_whatsappsend);
    }
}
