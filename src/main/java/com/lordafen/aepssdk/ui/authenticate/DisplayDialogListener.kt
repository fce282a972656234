package com.lordafen.aepssdk.ui.authenticate

/** The OK of the 2FA reply's dialog is AuthenticateActivityOkListener. */
typealias DisplayDialogListener = AuthenticateActivityOkListener
