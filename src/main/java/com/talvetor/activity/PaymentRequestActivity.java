package com.talvetor.activity;

/** A payment (fund) request: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class PaymentRequestActivity extends PlainScreenActivity {
}
