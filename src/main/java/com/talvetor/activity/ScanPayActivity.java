package com.talvetor.activity;

/** Scan and pay: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ScanPayActivity extends PlainScreenActivity {
}
