package com.talvetor.activity;

/** The downline users of a role (the "role" extra): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class UserListActivity extends PlainScreenActivity {
}
