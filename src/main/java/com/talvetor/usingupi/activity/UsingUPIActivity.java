package com.talvetor.usingupi.activity;

import com.talvetor.activity.PlainScreenActivity;

/**
 * Add money through native UPI: a screen that is only started (its home entry is not reachable),
 * shown in its plainest form with its title.
 */
public class UsingUPIActivity extends PlainScreenActivity {
    public static final String TAG = UsingUPIActivity.class.getSimpleName();
}
