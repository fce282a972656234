package com.talvetor.config;

import android.content.Context;

import com.talvetor.R;

/** Texts of the recharge result dialogs. */
public class CommonCustomDialog {

    /** The dialog title for a recharge error code: "0" is a success, any other code a failure. */
    public static String errorCode(Context context, String ec) {
        return context.getString("0".equals(ec) ? R.string.ec_success : R.string.ec_failed);
    }
}
