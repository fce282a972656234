package com.talvetor.clare.clareactivity;

import com.talvetor.activity.PlainScreenActivity;

/** Money transfer (the third provider): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ClareMoneyActivity extends PlainScreenActivity {
}
