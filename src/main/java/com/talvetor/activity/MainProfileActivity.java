package com.talvetor.activity;

/** The user's profile: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class MainProfileActivity extends PlainScreenActivity {
}
