package com.talvetor.usingupi.activity;

/**
 * The "accept payment" QR screen under the name the home's QR button and the screen's own TAG
 * use: the same screen as AcceptPaymentsActivity.
 */
public class AcceptPaymentActivity extends AcceptPaymentsActivity {
}
