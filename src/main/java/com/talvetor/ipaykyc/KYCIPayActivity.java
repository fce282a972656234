package com.talvetor.ipaykyc;

import com.talvetor.activity.PlainScreenActivity;

/** Merchant eKYC for the money-transfer provider: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class KYCIPayActivity extends PlainScreenActivity {
}
