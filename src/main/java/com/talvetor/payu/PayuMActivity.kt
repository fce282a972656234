/*
 * Runs a wallet top-up through the PayU Checkout Pro SDK. onCreate reads the amount and payer
 * details from the launching intent, and the pay button first asks the server for an order id
 * through CheckOrderID. This activity is the RequestListener for that request and for the later
 * token check, so both replies come back through onStatus. An "ORDERID" reply stores the id in txn
 * and, on success, calls startPayment, which builds signed parameters and opens the SDK. The SDK
 * callbacks show a result dialog that finishes the activity, and most of them re-run userLogin so
 * the balance listeners are refreshed.
 */
package com.talvetor.payu

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talvetor.R
import com.talvetor.appsession.SessionManager
import com.talvetor.config.AppConfig
import com.talvetor.config.CommonsObjects
import com.talvetor.listener.BalUpdateListener
import com.talvetor.listener.RequestListener
import com.talvetor.requestmanager.LoginRequest
import com.talvetor.usingupi.UPIOrderIDRequest
import com.talvetor.usingupi.activity.UsingUPIActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import org.json.JSONObject
import sweet.SweetAlertDialog

/**
 * Implements RequestListener so the order-id request and the token check both report to onStatus.
 */
class PayuMActivity : AppCompatActivity(), RequestListener {
    val TAG = PayuActivity::class.java.simpleName

    private var toolbar: Toolbar? = null
    var snackbar: Snackbar? = null
    /**
     * Non-cancelable progress dialog, shown only while the order-id request is pending and hidden
     * at the start of onStatus.
     */
    private var pDialog: ProgressDialog? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Set to this activity in onCreate; the SDK callbacks use it for dialogs and cast it back to
     * Activity to finish the screen.
     */
    var CONTEXT: Context? = null
    /**
     * Both balance listeners are copied from AppConfig once in onCreate and may be null, hence the
     * safe calls in onStatus.
     */
    var balUpdateListener: BalUpdateListener? = null
    var balUpdateListener2: BalUpdateListener? = null
    /**
     * Always this activity; handed to both server requests so their replies reach onStatus.
     */
    var requestListener: RequestListener? = null
    private var session: SessionManager? = null


    var name: TextView? = null
    var username: TextView? = null
    private var payNowButton: Button? = null
    var amt: TextView? = null

    // The parameter passed to the SDK
    var paymentParams: PayUPaymentParams? = null

    /**
     * Elapsed-realtime timestamp in milliseconds of the last accepted startPayment call, used to
     * drop repeats.
     */
    private var mLastClickTime: Long = 0
    private var BACK_PRESS: Long = 0



    /**
     * These defaults stay in place unless all five intent extras are present.
     */
    var Amt: String = "0"
    var Name: String = "Abc"
    var Mobile: String = "1234567890"
    var Email: String = "demo@abc.com"
    //Item Name
    var ProductName: String = "Load Wallet"
    // Success URL
    var surl: String = ""
    // Failure URL
    var furl: String = ""

    // Order id from the server
    var txn: String = "0"
    // API token of the user
    var udf1: String = "0"

    var udf2: String = "123"
    var merchantHash: String = ""
    // Merchant key and salt from the session
    private var prodKey: String = "0"
    private var prodSalt: String = "0"

    private var btnSplitMore: Button? = null
    private var spSplitPaymentType: AppCompatSpinner? = null
    private var llSplitPaymentDetails: LinearLayout? = null
    private var switchSplitPayment: SwitchCompat? = null


    /**
     * Order matters here: the session must exist before the merchant key and salt are read, and
     * the views must be bound before the intent extras are applied, because the amount label is
     * filled during extra parsing.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_payu)
        CONTEXT=this@PayuMActivity


        requestListener=this
        balUpdateListener=AppConfig.BALUPDATELISTENER
        balUpdateListener2=AppConfig.BALUPDATELISTENER_WALLET


        session = SessionManager(applicationContext)


        // Read once per activity start; a later change in the session is not seen until the screen
        // is reopened.
        prodKey = session!!.payumerchantkey()
        prodSalt = session!!.payumerchantsalt()

        pDialog = ProgressDialog(this)
        pDialog!!.setCancelable(false)

        coordinatorLayout = findViewById(R.id.coordinator)
        toolbar = findViewById(R.id.toolbar)
        toolbar!!.title = getString(R.string.load)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        name = findViewById(R.id.name)
        name!!.setText(session!!.USER_FIRST + " " + session!!.USER_LAST)

        username = findViewById(R.id.user_name)
        username!!.setText(session!!.USER_NAME)

        amt = findViewById(R.id.amt)

        payNowButton = findViewById(R.id.pay_now_button)

        // The extras are applied all-or-nothing: if any of the five is missing, every field keeps
        // its default, surl and furl stay empty and the amount label stays blank. A non-String
        // value makes the cast throw, which is caught and printed.
        try {
            val b = intent.extras
            if (b != null) {
                val amount = b[AppConfig.AMT] as String?
                val name = b[AppConfig.NAME] as String?
                val mobile = b[AppConfig.MOBILE] as String?
                val email = b[AppConfig.EMAIL] as String?
                val token = b[AppConfig.API_TOKEN] as String?
                if (amount != null && name != null && mobile != null && email != null && token != null) {
                    Amt = amount
                    Name = name
                    Mobile = mobile
                    Email = email
                    udf1 = token
                    surl = AppConfig.PAYU_SUCCESS_URL
                    furl = AppConfig.PAYU_FAIL_URL
                    amt!!.text = AppConfig.RUPEE_SIGN + amount
                }
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

        // The tap does not open the SDK directly; it requests an order id of type "main" for the
        // current Amt, and payment starts only from the reply in onStatus.
        findViewById<View>(R.id.pay_now_button).setOnClickListener {
            CheckOrderID("main",Amt)
        }

    }





    /**
     * Reached from onStatus after a successful order-id reply, so txn is already set. Because
     * mLastClickTime starts at 0, the first call passes unless the device has been up for less
     * than a second.
     */
    fun startPayment() {

        // Ignore taps that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        paymentParams = preparePayUBizParams()

        initUiSdk(paymentParams!!)


    }



    /**
     * Builds the SDK parameters from the fields filled by onCreate and onStatus. Two hashes are
     * made up front with HashGenerationUtils from strings of the form key|command|value| and the
     * merchant salt. With key K and email e, the credentials string is
     * "K|payment_related_details_for_mobile_sdk|K:e|".
     */
    fun preparePayUBizParams(): PayUPaymentParams {
        val vas = HashGenerationUtils.generateHashFromSDK("$prodKey|vas_for_mobile_sdk|default|", prodSalt)
        val credentialsHash = HashGenerationUtils.generateHashFromSDK(
                "$prodKey|payment_related_details_for_mobile_sdk|$prodKey:$Email|", prodSalt )

        val additionalParams = HashMap<String, String>()
        // The udf entries carry their own names as values; the udf1 and udf2 fields of this class
        // are not placed in this map.
        additionalParams.put("udf1", "udf1")
        additionalParams.put("udf2", "udf2")
        additionalParams.put("udf3", "udf3")
        additionalParams.put("udf4", "udf4")
        additionalParams.put("udf5", "udf5")
        // The two precomputed hashes are keyed by their command names so the SDK can find them.
        additionalParams.put(  "vas_for_mobile_sdk", vas      )
        additionalParams.put("payment_related_details_for_mobile_sdk", credentialsHash)

        return PayUPaymentParams.Builder()
                .setAmount(Amt)
                .setIsProduction(true)
                .setKey(prodKey)
                .setProductInfo(ProductName)
                .setPhone(Mobile)
                .setTransactionId(txn)
                .setFirstName(Name)
                .setEmail(Email)
                .setSurl(surl)
                .setFurl(furl)
                .setUserCredential("$prodKey:$Email")
                .setAdditionalParams(additionalParams)
                .setPayUSIParams(null)
                .build()
    }

    /**
     * Opens the checkout UI with the given parameters and config. Results arrive through the
     * anonymous listener; an exception thrown by open itself is only printed, so the user sees
     * nothing in that case.
     */
    fun initUiSdk(payUPaymentParams: PayUPaymentParams) {
        try {
            PayUCheckoutPro.open(
                    this,
                    payUPaymentParams,
                    getCheckoutProConfig(),
                    object : PayUCheckoutProListener {
                        // Starts the token check so onStatus can refresh the balance listeners,
                        // then shows a dialog whose OK button finishes the activity.
                        override fun onPaymentSuccess(response: Any) {
                            userLogin()

                            SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(resources.getString(R.string.success))
                                    .setContentText("Payment Success")
                                    .setConfirmText(CONTEXT!!.resources.getString(R.string.ok))
                                    .setConfirmClickListener { sDialog ->
                                        sDialog.dismissWithAnimation()
                                        (CONTEXT as Activity).finish()
                                    }
                                    .show()
                            showSnackBar(resources.getString(R.string.success))

                        }

                        // Same flow as success, with an error dialog: the balance is still
                        // refreshed through userLogin.
                        override fun onPaymentFailure(response: Any) {
                            userLogin()

                            SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(resources.getString(R.string.failed))
                                    .setContentText("Payment Failed")
                                    .setConfirmText(CONTEXT!!.resources.getString(R.string.ok))
                                    .setConfirmClickListener { sDialog ->
                                        sDialog.dismissWithAnimation()
                                        (CONTEXT as Activity).finish()
                                    }
                                    .show()

                            showSnackBar(resources.getString(R.string.failed))

                        }

                        // Unlike success and failure, a cancel does not call userLogin, so the
                        // balance listeners are not notified.
                        override fun onPaymentCancel(isTxnInitiated: Boolean) {

                            SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(resources.getString(R.string.oops))
                                    .setContentText(resources.getString(R.string.transaction_cancelled_by_user))
                                    .setConfirmText(CONTEXT!!.resources.getString(R.string.ok))
                                    .setConfirmClickListener { sDialog ->
                                        sDialog.dismissWithAnimation()
                                        (CONTEXT as Activity).finish()
                                    }
                                    .show()

                            showSnackBar(resources.getString(R.string.transaction_cancelled_by_user))
                        }

                        // The dialog appends "" to the message, so a null message shows as the
                        // text "null"; the snackbar instead falls back to the generic error string
                        // when the message is null or empty.
                        override fun onError(errorResponse: ErrorResponse) {


                            SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(resources.getString(R.string.oops))
                                    .setContentText(errorResponse.errorMessage + "")
                                    .setConfirmText(CONTEXT!!.resources.getString(R.string.ok))
                                    .setConfirmClickListener { sDialog ->
                                        sDialog.dismissWithAnimation()
                                        (CONTEXT as Activity).finish()
                                    }
                                    .show()

                            val errorMessage = if (errorResponse.errorMessage != null && errorResponse.errorMessage!!.length > 0) {
                                errorResponse.errorMessage!!
                            } else {
                                resources.getString(R.string.some_error_occurred)
                            }
                            showSnackBar(errorMessage)
                        }

                        override fun setWebViewProperties(webView: WebView?, bank: Any?) {}

                        // Called by the SDK whenever it needs a hash. The map must hold hashString
                        // and hashName; the key is the salt, followed by postSalt when present.
                        // Example: salt S and postSalt P give "SP".
                        override fun generateHash(
                                hashMap: HashMap<String, String>,
                                hashGenerationListener: PayUHashGenerationListener
                        ) {
                            if (hashMap.containsKey("hashString") && hashMap.containsKey("hashString") && hashMap.containsKey("hashName")) {

                                val hashData = hashMap["hashString"]//Assign hash String
                                val hashName = hashMap["hashName"]//Assign Hash Name
                                var hashString = prodSalt
                                if (hashMap.containsKey("postSalt"))
                                    hashString +=  hashMap["postSalt"]  //Append Post Salt
                                var hash: String? = null

                                // Only the lookup API hash gets the merchant key as an extra
                                // argument; every other hash name uses the two-argument form.
                                if ("lookup_api_hash".equals(hashName, ignoreCase = true)) {

                                    hash = HashGenerationUtils.generateHashFromSDK(hashData, hashString, prodKey)  //Generate Hash String For lookUp Api
                                } else {
                                    hash =HashGenerationUtils.generateHashFromSDK(hashData, hashString) //Generate Hash String from SDK
                                }
                                // If the hash comes back empty, the listener is never called.
                                if (!TextUtils.isEmpty(hash)){
                                    val dataMap = HashMap<String, String>()
                                    // The reply holds a single entry keyed by the hash name the
                                    // SDK asked for.
                                    dataMap.put(hashName!!, hash!!)
                                    hashGenerationListener.onHashGenerated(dataMap)
                                }
                            }
                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Builds a new config on each call. Exit confirmations are off on both screens, so backing out
     * reaches onPaymentCancel without a prompt, and surePayCount is set to 0.
     */
    fun getCheckoutProConfig(): PayUCheckoutProConfig {
        val checkoutProConfig = PayUCheckoutProConfig()
        //Set the order in which the payment options appear
        checkoutProConfig.paymentModesOrder = getCheckoutOrderList()
        checkoutProConfig.isShowCbToolbar =  true
        checkoutProConfig.isAutoSelectOtp =  true
        checkoutProConfig.isAutoApprove =  true
        checkoutProConfig.surePayCount =  0
        checkoutProConfig.isShowExitConfirmationOnPaymentScreen = false
        checkoutProConfig.isShowExitConfirmationOnCheckoutScreen = false
        checkoutProConfig.merchantName=getString(R.string.app_name)
        checkoutProConfig.setMerchantLogo(R.mipmap.ic_launcher)

        checkoutProConfig.waitingTime=45000
        checkoutProConfig.merchantResponseTimeout=15000 // 15 Seconds

        return checkoutProConfig
    }

    /**
     * Returns a new list with one UPI entry followed by two wallet entries; their order in the
     * list is the order they are shown.
     */
    fun getCheckoutOrderList(): java.util.ArrayList<PaymentMode> {
         val paymentModeOptions = java.util.ArrayList<PaymentMode>()
        //Add payment options which you want to maintain in Pay Now/Checkout.
        paymentModeOptions.add(PaymentMode(PaymentType.UPI,"Google Pay"))
            paymentModeOptions.add(PaymentMode(PaymentType.WALLET,"PhonePe"))
            paymentModeOptions.add(PaymentMode(PaymentType.WALLET,"PAYTM"))

        return paymentModeOptions

    }

    /**
     * Relies on coordinatorLayout, which is bound in onCreate. The local snackbar shadows the
     * field of the same name, so that field stays null.
     */
    fun showSnackBar(message: String) {
        val snackbar = Snackbar.make(coordinatorLayout!!, message, Snackbar.LENGTH_LONG)
        snackbar.show()

    }


    /**
     * Sends the verify-token request for the session user with "1", true and an empty parameter
     * map. Its reply comes to onStatus, where a "SUCCESS" status refreshes both balance listeners.
     * When offline, it only shows a warning, and exceptions are logged to Crashlytics.
     */
    fun userLogin() {

        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                val parm = HashMap<String, String>()
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session!!.USER_NAME, "1", true, AppConfig.VERIFYTOKE_URL, parm)

            } else {
                SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show()
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(PayuActivity.TAG)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

    }
    /**
     * Requests an order id for the given type and amount, sending the user's API token, type,
     * amount and response format. The progress dialog is shown only when the network check passes,
     * and onStatus both hides it and reads the "ORDERID" reply.
     */
    fun CheckOrderID(type:String,amount:String){
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog!!.setMessage(resources.getString(R.string.please_wait))
                showDialog()
                val param = HashMap<String, String>()
                param[AppConfig.API_TOKEN] = session!!.USER_API_TOKEN!!
                param[AppConfig.TYPE] = type
                param[AppConfig.AMT] = amount
                param[AppConfig.FORMAT] = AppConfig.JSON

                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(
                        requestListener!!,
                        AppConfig.GENERAT_ORORDER_PAYUMONEY,
                        param)


            } else {
                SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show()
            }

        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().log(UsingUPIActivity.TAG)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Single handler for both requests. It hides the progress dialog first, then branches on the
     * status string.
     */
    override fun onStatus(statusCode: String, msg: String?) {

        try {
            hideDialog()


            when (statusCode) {
                "SUCCESS" -> {
                    // Each balance listener receives the session and the fixed arguments null, "1"
                    // and "2".
                    balUpdateListener?.onUpdate(session, null, "1", "2")
                    balUpdateListener2?.onUpdate(session, null, "1", "2")

                }
                "ORDERID" -> {
                    // Compares msg with the literal texts "null", "" and "[]" to reject empty
                    // replies before JSON parsing.
                    if(msg!="null"&&msg!=""&&msg!="[]") {
                        // Example: {"orderid":"A1","statuscode":"SUCCESS"} sets txn to "A1" and
                        // starts payment. Missing keys read as empty strings, so the toast may be
                        // blank, and text that is not JSON throws and is logged by the catch
                        // below.
                        val reply = JSONObject(msg)
                        txn  = if(reply.has("orderid"))reply.getString("orderid")else""
                        val statuscode  = if(reply.has("statuscode"))reply.getString("statuscode")else""
                        val status  = if(reply.has("status"))reply.getString("status")else""

                       if (statuscode=="SUCCESS"){
                           startPayment()
                       }else{
                           Toast.makeText(CONTEXT, status, Toast.LENGTH_LONG).show()
                       }

                    }else{
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show()

                    }


                }
                "ERROR" -> {

                    // ERROR, FAILED and any other status are handled the same way: show msg and
                    // refresh both balance listeners.
                    Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show()
                    balUpdateListener?.onUpdate(session, null, "1", "2")
                    balUpdateListener2?.onUpdate(session, null, "1", "2")
                }
                "FAILED" -> {
                    Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show()
                    balUpdateListener?.onUpdate(session, null, "1", "2")
                    balUpdateListener2?.onUpdate(session, null, "1", "2")

                }
                else -> {

                    Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show()
                    balUpdateListener?.onUpdate(session, null, "1", "2")
                    balUpdateListener2?.onUpdate(session, null, "1", "2")
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(PayuActivity.TAG)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }


    }
    /**
     * The guards keep repeated calls from showing the dialog twice or dismissing one that is not
     * showing; both require pDialog, which is created in onCreate.
     */
    fun showDialog() {
        if (!pDialog!!.isShowing)
            pDialog!!.show()
    }

    fun hideDialog() {
        if (pDialog!!.isShowing)
            pDialog!!.dismiss()
    }
}
