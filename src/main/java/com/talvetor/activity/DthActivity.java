package com.talvetor.activity;

/** The DTH recharge form: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class DthActivity extends PlainScreenActivity {
}
