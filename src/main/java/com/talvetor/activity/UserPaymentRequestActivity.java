package com.talvetor.activity;

/** The downline users' payment requests: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class UserPaymentRequestActivity extends PlainScreenActivity {
}
