package com.talvetor.activity;

/** Phone booking: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class JioBookingActivity extends PlainScreenActivity {
}
