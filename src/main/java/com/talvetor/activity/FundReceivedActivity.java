package com.talvetor.activity;

/**
 * The fund received statement: a screen that is only started, shown in its plainest form with its
 * title.
 */
public class FundReceivedActivity extends PlainScreenActivity {
}
