package com.talvetor.activity;

/** Cashback offers: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class CashBackActivity extends PlainScreenActivity {
}
