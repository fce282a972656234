package com.talvetor.activity;

/** The prepaid recharge form: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class PrepaidActivity extends PlainScreenActivity {
}
