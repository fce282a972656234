package com.talvetor.fancydialog;

/** How a FancyAlertDialogs dialog comes in; POP is the dialog's plain appearance. */
public enum Animation {
    POP
}
