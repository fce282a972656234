package com.talvetor.ipaydmr.activity;

import com.talvetor.activity.PlainScreenActivity;

/** Sender creation, first step: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class IPayCreateSenderActivity extends PlainScreenActivity {
}
