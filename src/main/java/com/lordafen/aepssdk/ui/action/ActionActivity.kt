/*
 * Collects the inputs for one AEPS transaction (bank, customer Aadhaar number, mobile number,
 * amount and RD device), checks them, and hands them to ScanFingerPrintActivity to get a result
 * back. launchActivity clears the shared processAepsResponse on the application object and passes
 * a menu label. onCreate maps that label to a numeric transaction type and a mode string, restores
 * the device last stored in SharedPref, and opens the bank sheet at once. The two bottom sheets
 * report back through the listener callbacks, which fill selectedBank and selectedDevice. When the
 * scan screen returns, onActivityResult reads the response from the application object rather than
 * from the result intent, then shows a dialog or the mini statement screen.
 */
package com.lordafen.aepssdk.ui.action

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.ResponseData
import com.lordafen.aepssdk.data.SettingResponse
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity
import com.lordafen.aepssdk.util.AppUtil
import com.lordafen.aepssdk.util.Constants
import com.lordafen.aepssdk.util.SharedPref
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

/**
 * Implements both sheet listener interfaces so the bank and device bottom sheets can call back
 * into this activity once the user picks an item.
 */
class ActionActivity : AppCompatActivity(), BankSelectionBottomSheet.OnBankSelectionListener,
    DeviceSelectionBottomSheet.OnDeviceSelectionListener {
    lateinit var actionViewModel: ActionViewModel
    /**
     * Set by initialSetup to 2 for withdrawal, 3 for deposit, 4 for enquiry, 5 for mini statement
     * or 6 for Aadhaar Pay. It stays 1 for the to-bank label or any label that no branch matches,
     * and onActivityResult branches on these codes.
     */
    private var transactionType: Int = 1
    /**
     * True only for withdrawal, Aadhaar Pay and deposit, and is passed unchanged to the scan
     * screen.
     */
    private var needToCheckTxn2fa: Boolean = false;

    /**
     * Becomes the agent's-fingerprint text only for withdrawal and Aadhaar Pay, and only when
     * enableTxn2fa is exactly true; a null value keeps this default.
     */
    private var actionButtonText: String = "Proceed with customer's fingerprint"
    private var selectedBank: Bank? = null
    private var selectedDevice: AepsDeviceList? = null
    /**
     * This default is what is sent when the label matches the empty to-bank branch or no branch at
     * all.
     */
    private var selectedMode = "CASH_WITHDRAW"

    /**
     * Each view is looked up on first access, so none may be read before setContentView runs in
     * onCreate.
     */
    val close: ImageView by lazy { findViewById(R.id.close) }

    val titleTextView: TextView by lazy { findViewById(R.id.titleTextView) }
    val textView: TextView by lazy { findViewById(R.id.textView) }
    val bankSelectionLinearLayout: LinearLayout by lazy { findViewById(R.id.bankSelectionLinearLayout) }
    val bankNameTextView: TextView by lazy { findViewById(R.id.bankNameTextView) }
    val aadharTextField: TextInputLayout by lazy { findViewById(R.id.aadharTextField) }
    val mobileTextField: TextInputLayout by lazy { findViewById(R.id.mobileTextField) }
    val amountTextField: TextInputLayout by lazy { findViewById(R.id.amountTextField) }
    val deviceSelectionLinearLayout: LinearLayout by lazy { findViewById(R.id.deviceSelectionLinearLayout) }
    val deviceNameTextView: TextView by lazy { findViewById(R.id.deviceNameTextView) }
    val proceedButton: Button by lazy { findViewById(R.id.proceedButton) }

    companion object {
        fun launchActivity(context: Context, action: String) {
            // Clearing this first means onActivityResult cannot pick up the response of an earlier
            // transaction.
            AepsApplication.getInstance().processAepsResponse = null
            val intent = Intent(context, ActionActivity::class.java).apply {
                // The action is a display label, and initialSetup compares it with string
                // resources, so the caller must pass one of those exact strings.
                putExtra(Constants.INTENTS.ACTION, action)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionViewModel = ViewModelProvider(this)[ActionViewModel::class.java]
        // setContentView must run before initialSetup and setupClickListener, because both touch
        // the lazily found views.
        setContentView(R.layout.aeps_activity_action)
        initialSetup()
        setupClickListener()
        setupViewModelListener()
        setupOldDevice()
        // The bank sheet opens on every creation, so the user starts by picking a bank.
        startBankSelectionBottomSheet()
    }

    /**
     * Restores the device whose rdservicepackage equals the stored value; a missing or empty value
     * skips the lookup. If several devices share that package, each is selected in turn and the
     * last one stays, and selectDevice writes the same package back to SharedPref.
     */
    fun setupOldDevice() {
        val lastDevice = SharedPref.getInstance()
            .getString(SharedPref.Key.LAST_SELECTED_DEVICE, "")
        if (lastDevice != null && lastDevice.isNotEmpty()) {
            val setting: SettingResponse = AepsApplication.getInstance().fetchSetting()
            val devices: List<AepsDeviceList> = setting.aepsdevicelist
            for (device in devices) {
                if (device.rdservicepackage == lastDevice) {
                    this.onDeviceSelected(device)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initialSetup() {
        val aepsConfiguration = AepsApplication.getInstance().fetchAepsConfiguration()
        val mode = intent.getStringExtra(Constants.INTENTS.ACTION)
        // Matching is done against localized string resources, so a label in another language or
        // with different text leaves every default in place.
        when (mode) {
            getString(R.string.aeps_menu_withdrawal) -> {
                transactionType = 2
                selectedMode = "WAP"
                needToCheckTxn2fa = true
                if (aepsConfiguration.enableTxn2fa == true) {
                    actionButtonText = "Proceed with agent's fingerprint"
                }
            }

            getString(R.string.aeps_menu_aadhar_pay) -> {
                transactionType = 6
                selectedMode = "WAPY"
                needToCheckTxn2fa = true
                if (aepsConfiguration.enableTxn2fa == true) {
                    actionButtonText = "Proceed with agent's fingerprint"
                }
            }

            getString(R.string.aeps_menu_deposit) -> {
                transactionType = 3
                selectedMode = "DAP"
                needToCheckTxn2fa = true
            }

            getString(R.string.aeps_menu_enquiry) -> {
                transactionType = 4
                selectedMode = "BAP"
                // The amount field is hidden but filled with "10" so that the amount check in
                // validate still passes.
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }

            getString(R.string.aeps_menu_to_bank) -> {

            }

            getString(R.string.aeps_menu_mini_statement) -> {
                transactionType = 5
                selectedMode = "SAP"
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }
        }

        // The title shows the raw label received from launchActivity.
        titleTextView.text = mode
        proceedButton.text = actionButtonText
    }

    fun setupViewModelListener() {
        AepsApplication.getInstance().fetchAepsConfiguration()
    }

    fun setupClickListener() {
        val settingResponse = AepsApplication.getInstance().fetchSetting()
        textView.text = settingResponse.aepsscreennotes.toString()
        bankSelectionLinearLayout.setOnClickListener { startBankSelectionBottomSheet() }
        deviceSelectionLinearLayout.setOnClickListener { startDeviceSelectionBottomSheet() }
        close.setOnClickListener { finish() }
        aadharTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than s, and moves focus to the mobile field only
                // when the length is exactly 12. For example, typing the 12th digit moves the
                // focus, while a 13th digit does not move it again.
                if (aadharTextField.editText?.text.toString().length == 12) {
                    mobileTextField.editText?.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        mobileTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Once the mobile number reaches exactly 10 characters, focus jumps to the amount
                // field.
                if (mobileTextField.editText?.text.toString().length == 10) {
                    amountTextField.editText?.requestFocus()

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Nothing is launched unless validate returns true, and that includes the check that the
        // RD service app is installed.
        proceedButton.setOnClickListener {
            if (validate()) {
                Intent(this, ScanFingerPrintActivity::class.java).also {
                    // Bank and device travel as Gson JSON strings, so the scan screen has to parse
                    // them back into the same classes.
                    it.putExtra(Constants.INTENTS.SELECTED_DEVICE, Gson().toJson(selectedDevice))
                    it.putExtra(Constants.INTENTS.SELECTED_BANK, Gson().toJson(selectedBank))
                    it.putExtra(Constants.INTENTS.SELECTED_MODE, selectedMode)
                    it.putExtra(Constants.INTENTS.TRANSACTION_TYPE, transactionType)
                    it.putExtra(
                        Constants.INTENTS.CUSTOMER_MOBILE,
                        mobileTextField.editText?.text.toString()
                    )
                    it.putExtra(
                        Constants.INTENTS.CUSTOMER_AADHAR,
                        aadharTextField.editText?.text.toString()
                    )
                    it.putExtra(
                        Constants.INTENTS.ENTERED_AMOUNT,
                        amountTextField.editText?.text.toString()
                    )
                    it.putExtra(Constants.INTENTS.NEED_TO_CHECK_TXN_2FA, needToCheckTxn2fa)
                }.run {
                    // The request code lets onActivityResult handle only the result that belongs
                    // to this scan.
                    startActivityForResult(this, Constants.FINGER_SCAN_REQUEST)
                }
            }
        }
    }

    /**
     * Called by the bank sheet; moving focus to Aadhaar sends the user straight to the next input.
     */
    override fun onBankSelected(bank: Bank) {
        selectBank(bank)
        aadharTextField.editText?.requestFocus()
    }

    override fun onDeviceSelected(device: AepsDeviceList) {
        selectDevice(device)
    }

    fun startBankSelectionBottomSheet() {
        BankSelectionBottomSheet.newInstance().apply {
            setBankListener(this@ActionActivity)
        }.show(supportFragmentManager, "select_bank")
    }

    fun startDeviceSelectionBottomSheet() {
        DeviceSelectionBottomSheet.newInstance().apply {
            setDeviceListener(this@ActionActivity)
        }.show(supportFragmentManager, "select_device")
    }

    fun selectBank(bank: Bank) {
        selectedBank = bank
        bankNameTextView.text = bank.bank_name
    }

    fun selectDevice(device: AepsDeviceList) {
        // Storing the package lets setupOldDevice preselect this device the next time the screen
        // opens.
        SharedPref.getInstance().put(SharedPref.Key.LAST_SELECTED_DEVICE, device.rdservicepackage)
        selectedDevice = device
        deviceNameTextView.text = device.name
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, with no bank
     * and an empty Aadhaar field, only the select-bank message appears. Aadhaar must be exactly 12
     * characters, while the mobile number only needs to be non-empty.
     */
    fun validate(): Boolean {
        val message = when {
            selectedBank == null -> R.string.aeps_error_select_bank
            aadharTextField.editText?.text.isNullOrEmpty() || aadharTextField.editText?.text?.length != 12 -> R.string.aeps_error_enter_aadhar
            mobileTextField.editText?.text.isNullOrEmpty() -> R.string.aeps_error_enter_number
            // Every action sends an amount. Enquiry and mini statement prefill a hidden "10".
            amountTextField.editText?.text.isNullOrEmpty() -> R.string.aeps_error_enter_amount
            selectedDevice == null -> R.string.aeps_error_select_device
            else -> {
                // When the RD service app is missing the Play Store page opens instead of the
                // fingerprint screen.
                return checkingAppInstallation()
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        return false
    }

    fun checkingAppInstallation(): Boolean {
        // Opens the Play Store listing when the selected device's RD service app is not installed
        if (!AppUtil.isAppInstalled(this, selectedDevice!!.rdservicepackage.toString())) {
            val intent: Intent =
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=" + selectedDevice!!.rdservicepackage)
                }
            startActivity(intent)
            // Returning false keeps the scan from starting, so the user has to press proceed again
            // after installing the app.
            return false
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A response is handled only for RESULT_OK together with FINGER_SCAN_REQUEST. The data
        // comes from the application singleton, which the scan flow is expected to fill.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.FINGER_SCAN_REQUEST) {
                val myresp: ProcessAepsResponse? =
                    AepsApplication.getInstance().processAepsResponse
                if (myresp != null) {
                    // A successful transaction clears the inputs so the next one starts empty. The
                    // bank selection, device selection and the hidden amount of enquiry (4) and
                    // mini statement (5) are kept.
                    val dialog = if (myresp.statuscode == "SUCCESS") {

                        amountTextField.editText?.setText(if (transactionType == 4 || transactionType == 5) "10" else "")
                        mobileTextField.editText?.setText("")
                        aadharTextField.editText?.setText("")

                        val resp: ResponseData = myresp.data
                        var msg = ""
                        // A message is built only for types 6, 4 and 2; any other type leaves msg
                        // empty.
                        when (transactionType) {
                            6 -> {
                                msg =
                                    "Aadhaar Pay \n\n ₹" + resp.transactionValue + " \n\nBank Balance ₹ " + resp.bankAccountBalance + " \n \n\nTransaction ID : " + resp.walletIpayId + " \n\n Please handover " + "₹" + resp.transactionValue + " " + " in CASH to the customer"
                            }
                            4 -> {
                                msg =
                                    "Bank Balance\n\n₹ " + resp.bankAccountBalance + " \n\nTransaction ID : " + resp.walletIpayId + "\n"
                            }
                            2 -> {
                                msg =
                                    "Cash Withdrawal\n\n ₹" + resp.transactionValue + " \n\nBank Balance ₹ " + resp.bankAccountBalance + " \n \n\nTransaction ID : " + resp.walletIpayId + " \n\n Please handover " + "₹" + resp.transactionValue + " " + " in CASH to the customer"
                            }
                            else -> {

                            }
                        }
                        // A success dialog receives the flag true and the print and PDF URLs,
                        // while a failure dialog receives only the status text.
                        ResponseDisplayDialog.newInstance(msg, true, myresp.printurl, myresp.pdfurl)
                    } else {
                        ResponseDisplayDialog.newInstance(myresp.status)
                    }
                    // A successful mini statement opens the statement screen with the whole
                    // response as JSON. The dialog built above is then never shown.
                    if (transactionType == 5 && myresp.statuscode == "SUCCESS") {
                        DisplayMiniStatementActivity.launchActivity(this, Gson().toJson(myresp))
                    } else {
                        // This OK listener does nothing, so the user stays on the cleared form and
                        // can start another transaction.
                        dialog.setListener(object : ResponseDisplayDialog.OnDialogOkButtonListener {
                            override fun onOkButtonClicked() {
                            }
                        })
                        dialog.show(supportFragmentManager, "displayMessageDialog")
                    }
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.aeps_something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                    // An OK result with no stored response is treated as an error, and the screen
                    // closes.
                    finish()
                }

            }
        }

        // This is checked separately from requestCode, so a cancel from any activity started for a
        // result lands here.
        if (resultCode == Activity.RESULT_CANCELED) {

            var msg = data?.getStringExtra(Constants.INTENTS.PROCESS_CANCEL_MESSAGE)
            // A null or blank cancel message falls back to the generic error text.
            if (msg.isNullOrBlank()) {
                msg = getString(R.string.aeps_something_went_wrong)
            }

            val dialog =
                ResponseDisplayDialog.newInstance(msg).apply {
                    setListener(object : ResponseDisplayDialog.OnDialogOkButtonListener {
                        override fun onOkButtonClicked() {
                            // Unlike the success dialog, pressing OK here closes the whole screen.
                            finish()
                        }

                    })
                }
            dialog.show(supportFragmentManager, "resultCancelDialog")
        }
    }
}
