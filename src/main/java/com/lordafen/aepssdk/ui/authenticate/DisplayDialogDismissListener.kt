package com.lordafen.aepssdk.ui.authenticate

import com.lordafen.aepssdk.ui.action.ResponseDisplayDialog

/** OK on a failed 2FA call: the screen stays, so the agent can try again. */
class DisplayDialogDismissListener(private val activity: AuthenticateActivity) :
    ResponseDisplayDialog.OnDialogOkButtonListener {
    override fun onOkButtonClicked() {
        activity.isStarted2faApiCall = false
    }
}
