package com.talvetor.activity;

/**
 * The app's settings: a plain screen (CONVENTIONS.md). The home finishes itself when it opens
 * this screen, so back leads to a new home.
 */
public class SettingsActivity extends PlainScreenActivity {

    @Override
    public void onBackPressed() {
        startActivity(LoginActivity.home(this));
        finish();
    }
}
