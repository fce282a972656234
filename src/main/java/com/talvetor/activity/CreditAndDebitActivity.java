package com.talvetor.activity;

/** Credit or debit a downline user: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class CreditAndDebitActivity extends PlainScreenActivity {
}
