package com.talvetor.micro;

import com.talvetor.activity.PlainScreenActivity;

/** The AePS and micro-ATM report (the "type" extra names it): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class AepsMatmReportActivity extends PlainScreenActivity {
}
