package com.talvetor.activity;

/** Transaction search: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class TransactionActivity extends PlainScreenActivity {
}
