package com.talvetor.ipaydmr.activity;

import com.talvetor.activity.PlainScreenActivity;

/** Verification of a new sender: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class IPayCreateSenderIsVerifiedActivity extends PlainScreenActivity {
}
