package com.talvetor.activity;

/** The profile with its GSTIN: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ProfileActivity extends PlainScreenActivity {
}
