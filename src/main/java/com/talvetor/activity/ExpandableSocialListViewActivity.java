package com.talvetor.activity;

/** The recharge commission: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ExpandableSocialListViewActivity extends PlainScreenActivity {
}
