package com.talvetor.activity;

/** The user's notifications: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class NotificationsActivity extends PlainScreenActivity {
}
