package com.talvetor.activity;

/** The downline transaction history: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class DownActivity extends PlainScreenActivity {
}
