package com.talvetor.fancydialog;

/** Whether a FancyAlertDialogs dialog shows its icon. */
public enum Icon {
    Visible
}
