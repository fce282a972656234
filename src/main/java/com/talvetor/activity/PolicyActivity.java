package com.talvetor.activity;

import com.talvetor.config.AppConfig;

/** A policy page: its title and the page at the address in the "type" extra; a plain screen (CONVENTIONS.md). */
public class PolicyActivity extends PlainScreenActivity {

    @Override
    protected String address() {
        return getIntent().getStringExtra(AppConfig.TYPE);
    }
}
