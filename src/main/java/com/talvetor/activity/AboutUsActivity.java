package com.talvetor.activity;

/** About us: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class AboutUsActivity extends PlainScreenActivity {
}
