/*
 * Handles the OK press on the dialog that shows a two-factor authentication reply. It clears the
 * activity's in-progress flag and closes the loading dialog. It then records the date of a
 * successful daily check, and finally either returns the status code or finishes the activity.
 */
package com.lordafen.aepssdk.ui.authenticate

import android.annotation.SuppressLint
import android.content.Intent
import com.lordafen.aepssdk.ui.action.ResponseDisplayDialog
import com.lordafen.aepssdk.ui.common.LoadingDialog
import com.lordafen.aepssdk.ui.main.MainActivity
import com.lordafen.aepssdk.util.SharedPref
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class AuthenticateActivityOkListener(
    private val activity: AuthenticateActivity,
    private val loadingDialog: LoadingDialog,
    private val response: JSONObject
) : ResponseDisplayDialog.OnDialogOkButtonListener {
    @SuppressLint("SimpleDateFormat")
    override fun onOkButtonClicked() {
        activity.isStarted2faApiCall = false
        loadingDialog.dismiss()

        // getString throws JSONException when statuscode is absent. The key joins provider and
        // Aadhaar number, so provider P with number 1234 gives LAST_2FA_ATP1234; a null
        // configuration puts the text null into the key.
        if ("DAILY" == activity.type2fa && "SUCCESS" == response.getString("statuscode")) {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val currentDate: String = sdf.format(Date())
            SharedPref.getInstance().put(
                "LAST_2FA_AT${activity.aepsConfiguration?.provider}${activity.aepsConfiguration?.retailerDetail?.aadharNumber}",
                currentDate
            )
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        // A transaction check hands its status code back. Every other type finishes this activity,
        // including a successful daily check after it has started MainActivity.
        if (("TXN" == activity.type2fa)) activity.goBackWith(
            response.getString("statuscode")
        )
        else activity.finish()
    }
}
