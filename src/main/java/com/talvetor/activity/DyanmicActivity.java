package com.talvetor.activity;

/** The form of an operator with its own fields (bills, wallets): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class DyanmicActivity extends PlainScreenActivity {
}
