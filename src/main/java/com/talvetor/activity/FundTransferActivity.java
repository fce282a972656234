package com.talvetor.activity;

/** The fund transfer statement: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class FundTransferActivity extends PlainScreenActivity {
}
