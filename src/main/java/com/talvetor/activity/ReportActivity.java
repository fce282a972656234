package com.talvetor.activity;

/** Today's report: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ReportActivity extends PlainScreenActivity {
}
