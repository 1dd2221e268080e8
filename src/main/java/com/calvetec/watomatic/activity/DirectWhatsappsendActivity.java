package com.calvetec.watomatic.activity;

import android.os.Bundle;

import d.b.c.h_2;

import reply.app.whatsapp.messenger.autoreply.R;

public class DirectWhatsappsendActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_whatsappsend);
    }
}
