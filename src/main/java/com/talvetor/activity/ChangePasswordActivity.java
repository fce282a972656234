package com.talvetor.activity;

/** Change password: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ChangePasswordActivity extends PlainScreenActivity {
}
