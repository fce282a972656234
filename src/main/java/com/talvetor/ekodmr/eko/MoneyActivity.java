package com.talvetor.ekodmr.eko;

import com.talvetor.activity.PlainScreenActivity;

/** Money transfer (the second provider): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class MoneyActivity extends PlainScreenActivity {
}
