package com.talvetor.activity;

/** Share feedback: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class FeedbackActivity extends PlainScreenActivity {
}
