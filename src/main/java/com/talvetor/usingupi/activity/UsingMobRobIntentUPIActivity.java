package com.talvetor.usingupi.activity;

import com.talvetor.activity.PlainScreenActivity;

/** Add money by UPI (the "mrobo2" entry): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class UsingMobRobIntentUPIActivity extends PlainScreenActivity {
}
