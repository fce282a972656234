package com.talvetor.activity;

/** Add a downline user: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class CreateUserActivity extends PlainScreenActivity {
}
