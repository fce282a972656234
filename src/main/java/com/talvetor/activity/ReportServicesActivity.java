package com.talvetor.activity;

/** The reports menu: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ReportServicesActivity extends PlainScreenActivity {
}
