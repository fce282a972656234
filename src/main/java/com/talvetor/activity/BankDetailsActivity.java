package com.talvetor.activity;

/** The company's bank details: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class BankDetailsActivity extends PlainScreenActivity {
}
