package com.talvetor.activity;

/** The account fills: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class AccountFillsActivity extends PlainScreenActivity {
}
