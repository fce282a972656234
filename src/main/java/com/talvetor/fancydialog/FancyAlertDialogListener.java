package com.talvetor.fancydialog;

/** Runs when a button of a FancyAlertDialogs dialog is pressed. */
public interface FancyAlertDialogListener {
    void OnClick();
}
