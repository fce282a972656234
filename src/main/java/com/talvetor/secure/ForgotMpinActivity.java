package com.talvetor.secure;

import com.talvetor.activity.PlainScreenActivity;

/** Change or reset the MPIN: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class ForgotMpinActivity extends PlainScreenActivity {
}
