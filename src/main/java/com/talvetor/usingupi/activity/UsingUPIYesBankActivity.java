package com.talvetor.usingupi.activity;

import com.talvetor.activity.PlainScreenActivity;

/** Add money by UPI (the "yesbank" entry): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class UsingUPIYesBankActivity extends PlainScreenActivity {
}
