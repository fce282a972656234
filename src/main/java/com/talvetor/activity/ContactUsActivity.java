package com.talvetor.activity;

/** Contact us: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ContactUsActivity extends PlainScreenActivity {
}
