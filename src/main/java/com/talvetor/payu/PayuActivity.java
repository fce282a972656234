/*
 * Takes a wallet-load amount, payer details and an API token from the launching intent, shows
 * them, and on the pay button starts a PayU CheckoutPro payment whose hash comes from the app's
 * own server. The path runs onClick to launchPayUMoneyFlow, which builds payUPaymentParams. It
 * then goes to calculateServerSideHashAndInitiatePayment, which posts the same fields with Volley,
 * stores the returned hash in merchantHash and only then calls call() to open the checkout. The
 * checkout's generateHash callback answers with that stored hash, so both shared fields must be
 * set before call() runs. When a result comes back from another activity, userLogin re-verifies
 * the session token, and onStatus then refreshes up to two balance listeners taken from AppConfig.
 */
package com.talvetor.payu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.requestmanager.LoginRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUBillingCycle;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PayUSIParams;
import com.payu.base.models.PayuBillingLimit;
import com.payu.base.models.PayuBillingRule;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Acts as its own RequestListener, so the token check started in userLogin reports back to
 * onStatus in this same instance.
 */
public class PayuActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = PayuActivity.class.getSimpleName();
    public static long BACK_PRESS;
    public SessionManager session;
    public Intent intent;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public Snackbar snackbar;
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener, balUpdateListener2;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextView name, username;
    public TextView amt = null;
    public Button payNowButton;
    public Boolean IsDebug = false;
    /**
     * Sent to PayU as the merchant key, used in the user credential and hashed into udf2, so the
     * server-side hash must be made for this same key.
     */
    public String key = "YOUR_MERCHANT_KEY";
    public String marchant = "YOUR_MERCHANT_ID";
    /**
     * Amount string shown and charged; it keeps the default "0" unless onCreate finds all five
     * intent extras present.
     */
    public String Amt = "0";
    public String Name = "Abc";
    public String Mobile = "1234567890";
    public String Email = "demo@abc.com";

    public String ProductName = "Load Wallet";

    /**
     * Success and failure URLs stay empty unless onCreate accepts the intent extras, and they are
     * passed unchanged to both the hash server and PayU.
     */
    public String surl = "";
    public String furl = "";
    public String txn = "0";
    /**
     * Holds the API token from the intent and is sent as udf1 to both the hash server and PayU. It
     * is also an input to the udf2 digest.
     */
    public String udf1 = "0";
    /**
     * Never read in the shown code; the udf2 value actually sent is recomputed from txn, key and
     * udf1 each time.
     */
    public String udf2 = "123";
    /**
     * Filled from the hash server's "result" field. generateHash hands this value back to the
     * checkout, so an empty or stale value here means the wrong hash is returned.
     */
    public String merchantHash="";
    public String prodSalt = "YOUR_MERCHANT_SALT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, because the screen has no field to
        // type into.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_payu);
        CONTEXT = PayuActivity.this;
        requestListener = PayuActivity.this;
        // Both listeners are read from static AppConfig fields and may be null, which is why
        // onStatus checks each before use.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        balUpdateListener2 = AppConfig.BALUPDATELISTENER_WALLET;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(PayuActivity.this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.load));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        name = findViewById(R.id.name);
        // Builds the display name as first and last name joined by a space; a missing part shows
        // up as the text "null".
        name.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());

        username = findViewById(R.id.user_name);
        username.setText(session.getUSER_NAME());

        amt = findViewById(R.id.amt);
        payNowButton = findViewById(R.id.pay_now_button);
        try {
            if (getIntent().getExtras() != null) {
                // Each extra is cast to String; an extra of another type throws
                // ClassCastException, which is caught below and leaves every default in place.
                String amtStr = (String) getIntent().getExtras().get(AppConfig.AMT);
                String nameStr = (String) getIntent().getExtras().get(AppConfig.NAME);
                String mobileStr = (String) getIntent().getExtras().get(AppConfig.MOBILE);
                String emailStr = (String) getIntent().getExtras().get(AppConfig.EMAIL);
                String tokenStr = (String) getIntent().getExtras().get(AppConfig.API_TOKEN);

                // All-or-nothing: if any of the five extras is missing, none is applied, the
                // amount text stays as laid out and surl/furl remain empty.
                if (amtStr != null && nameStr != null && mobileStr != null && emailStr != null && tokenStr != null) {
                    Amt = amtStr;
                    Name = nameStr;
                    Mobile = mobileStr;
                    Email = emailStr;
                    udf1 = tokenStr;
                    surl = AppConfig.PAYU_SUCCESS_URL;
                    furl = AppConfig.PAYU_FAIL_URL;
                    amt.setText(AppConfig.RUPEE_SIGN + amtStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click handler is attached even when the extras were rejected, so a tap can still
        // launch checkout with the default amount "0".
        findViewById(R.id.pay_now_button).setOnClickListener(this);
    }

    // Lowercase hex SHA-512 digest of the string
    public static String hashCal(String str) {
        // Uses the platform default charset, so the server must encode the same text the same way
        // for the digests to match.
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0..255, for example -1 becomes
                // "ff". A single digit is left-padded, so 0x0A becomes "0a" and the result is
                // always 128 hex characters.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        // If SHA-512 were unavailable, the empty catch lets this return an empty string rather
        // than throw.
        return hexString.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Set in launchPayUMoneyFlow and read later by the request's getParams, by call() and by
     * generateHash; it holds whichever payment was built last.
     */
    public PayUPaymentParams payUPaymentParams;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Runs the token check after any returning activity, whatever the request or result
            // code.
            userLogin();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {

            if (v.getId() == R.id.pay_now_button) {
                try {
                    // Both fields start non-null and onCreate only assigns non-null values, so
                    // this check only fails if another class sets them to null.
                    if (Amt != null && udf1 != null) {
                        launchPayUMoneyFlow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final boolean isDouble(String amountStr) {
        try {
            double amtDouble = Double.parseDouble(amountStr);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public final String getTxnId()
    {
        // Prefixes the current time in milliseconds, for example 123456 gives "ADDMONEY123456".
        // Two calls in the same millisecond would produce the same id.
        String txnId = "ADDMONEY"
                + System.currentTimeMillis();
        return txnId;
    }
    public final void launchPayUMoneyFlow() {

        // Built but not passed on to the payment
        new PayUSIParams.Builder()
                .setIsFreeTrial(true)
                .setBillingAmount("1.0")
                .setBillingCycle(PayUBillingCycle.ONCE)
                .setBillingCurrency("INR")
                .setBillingInterval(1)
                .setPaymentStartDate("2022-06-10")
                .setPaymentEndDate("2022-06-11")
                .setBillingRule(PayuBillingRule.MAX)
                .setBillingLimit(PayuBillingLimit.ON)
                .setRemarks("SI Txn")
                .build();

        // The same udf values that the server's hash is made with (getParams below)
        HashMap<String, String> additionalParam = new HashMap<>();
        additionalParam.put("udf1", udf1);
        // Equals SHA-512 of "txn|key|udf1"; with txn "0", key "K" and token "T" it hashes "0|K|T",
        // matching what getParams sends.
        additionalParam.put("udf2", hashCal(txn+"|"+key+"|"+udf1));
        additionalParam.put("udf3", "");
        additionalParam.put("udf4", "");
        additionalParam.put("udf5", "");

        PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
        // The transaction id is generated once here and read back through the getters afterwards,
        // so the server request and the checkout use the same id.
        builder
                .setAmount(Amt)
                .setIsProduction(true)
                .setProductInfo(ProductName)
                .setKey(key)
                .setPhone(Mobile)
                .setTransactionId(getTxnId())
                .setFirstName(Name)
                .setEmail(Email)
                .setSurl(surl)
                .setFurl(furl)
                .setUserCredential(key + ":" + Email)
                .setAdditionalParams(additionalParam);
        // If build() throws, for example because a required value is rejected, its message is
        // shown in a toast and no hash request is sent.
        try {
            payUPaymentParams = builder.build();
            calculateServerSideHashAndInitiatePayment(payUPaymentParams);
        } catch (Exception e) {
            Toast.makeText(PayuActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final void calculateServerSideHashAndInitiatePayment(final PayUPaymentParams paymentParams) {
        try {
            final String url = AppConfig.PAY_URL;
            // This toast is the only progress feedback; pDialog is not shown during the request.
            Toast.makeText(this, "Please wait... ", Toast.LENGTH_LONG).show();
            // make api call
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        if (AppConfig.LOG) Log.e("HASH", responseObj.toString());
                        // A reply without "status" is ignored silently, and nothing further
                        // happens for this payment.
                        if (responseObj.has("status")) {
                            // Status "0" means "result" carries the hash; any other status has its
                            // "result" shown as a message. A missing "result" throws
                            // JSONException, which is caught below.
                            if (responseObj.optString("status").equals("0")) {
                                merchantHash = responseObj.getString("result");
                                if (AppConfig.LOG) Log.e("Server Hash :  ", merchantHash);
                                if (merchantHash.isEmpty() || merchantHash.equals("")) {
                                    Toast.makeText(PayuActivity.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The checkout opens only from here, after merchantHash has
                                    // been stored.
                                    call();
                                }
                            } else {
                                Toast.makeText(PayuActivity.this, responseObj.getString("result"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Offline failures get a localized message; every other Volley error shows its
                    // own message text.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(PayuActivity.this, PayuActivity.this.getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayuActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("key", payUPaymentParams.getKey());
                    params.put("merchantId", marchant);
                    params.put("txnid", payUPaymentParams.getTransactionId());
                    params.put("amount", payUPaymentParams.getAmount());
                    params.put("surl", payUPaymentParams.getSurl());
                    params.put("furl", payUPaymentParams.getFurl());
                    params.put("productInfo", payUPaymentParams.getProductInfo());
                    params.put("email", payUPaymentParams.getEmail());
                    params.put("firstName", payUPaymentParams.getFirstName());
                    params.put("phone", payUPaymentParams.getPhone());
                    // udf1 and udf2 repeat the additionalParam values from launchPayUMoneyFlow, so
                    // the hash the server computes covers the same udf fields that PayU receives.
                    params.put("udf1", udf1);
                    params.put("udf2", hashCal(txn+"|"+key+"|"+udf1));
                    params.put("udf3", "");
                    params.put("udf4", "");
                    params.put("udf5", "");
                    // udf6 to udf10 are sent empty so the server receives all ten udf fields.
                    params.put("udf6", "");
                    params.put("udf7", "");
                    params.put("udf8", "");
                    params.put("udf9", "");
                    params.put("udf10", "");
                    return params;
                }
            };

            // Adding request to request queue
            RequestQueue requestQueue = CustomVolleyRequestQueue.getInstance(PayuActivity.this).getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    public final void call() {

        try {
            // Opens the checkout with the same params the server hashed; the result callbacks
            // below only log, and no balance refresh is triggered from here.
            PayUCheckoutPro.open(PayuActivity.this, payUPaymentParams, new PayUCheckoutProListener() {

            @Override
            public void onPaymentSuccess(Object response) {
                //Cast response object to HashMap
                HashMap<String, Object> result = (HashMap<String, Object>) response;
                // The response map carries "payuResponse" and "merchantResponse" strings, but only
                // the whole response object is logged.
                String payuResponse = (String) result.get("payuResponse");
                String merchantResponse = (String) result.get("merchantResponse");
                Log.e("onPaymentSuccess", " == "+response.toString());
            }

            @Override
            public void onPaymentFailure(Object response) {
                //Cast response object to HashMap
                HashMap<String, Object> result = (HashMap<String, Object>) response;
                String payuResponse = (String) result.get("payuResponse");
                String merchantResponse = (String) result.get("merchantResponse");
                Log.e("onPaymentFailure", " == "+response.toString());
            }

            @Override
            public void onPaymentCancel(boolean isTxnInitiated) {
                Log.e("onPaymentCancel", " == "+"isTxnInitiated");
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Only the error message is taken from the checkout's error report, and it is only
                // logged.
                String errorMessage = errorResponse.getErrorMessage();
                Log.e("onError", " == "+errorResponse.getErrorMessage());
            }

            @Override
            public void setWebViewProperties(@Nullable WebView webView, @Nullable Object o) {
                // No custom WebView properties
            }

            @Override
            public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
                // This JSON holds the transaction id, amount, mobile number and requested use
                // cases; it is logged here and is not part of the hash returned below.
                JSONObject jsonObject = new JSONObject();

                try {

                    jsonObject.put("requestId", payUPaymentParams.getTransactionId());

                    {
                        JSONObject transactionDetails = new JSONObject();
                        transactionDetails.put("amount", payUPaymentParams.getAmount());
                        jsonObject.put("transactionDetails", transactionDetails);
                    }

                    {
                        JSONObject customerDetails = new JSONObject();
                        customerDetails.put("mobile", payUPaymentParams.getPhone());
                        jsonObject.put("customerDetails", customerDetails);
                    }

                    // Payment details to be fetched from PayU
                    {
                        JSONObject useCase = new JSONObject();
                        useCase.put("getAdditionalCharges", true);
                        useCase.put("getTaxSpecification", true);
                        useCase.put("checkDownStatus", true);
                        useCase.put("getExtendedPaymentDetails", true);
                        useCase.put("checkCustomerEligibility", true);
                        useCase.put("getMerchantDetails", true);
                        jsonObject.put("useCase", useCase);
                    }

                    Log.e("JSONObject", " == "+jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String postData = jsonObject.toString();

                Log.e("generateHash", " == "+postData);

                // The checkout asks for each hash through this callback with a name and the text
                // to hash.
                String hashName = valueMap.get("hashName");
                String hashString = valueMap.get("hashString");
                // Only the payment hash (of key|txnid|amount|...) was calculated on the server; it
                // goes back under the name the checkout asked for
                if (!TextUtils.isEmpty(hashName) && hashString != null && hashString.startsWith(payUPaymentParams.getKey() + "|" + payUPaymentParams.getTransactionId() + "|")) {
                    // Returns a one-entry map under the requested name holding the server hash.
                    // Requests that fail the check above get no reply through the listener.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(hashName, merchantHash);
                    hashGenerationListener.onHashGenerated(hashMap);

                    Log.e("generateHash", " == "+hashMap.toString());
                }

            }
        });
        }catch (Exception e){}

    }

    public final void userLogin() {
        try {
            // Without a connection, a warning dialog is shown instead, no request is made and
            // onStatus is not called.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();

                // Verifies the stored user's token at VERIFYTOKE_URL with an empty parameter map;
                // the result reaches onStatus through requestListener.
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(PayuActivity.this.getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Every status refreshes the balance listeners the same way
    @Override
    public void onStatus(String status, String msg) {
        try {
            // A null status throws NullPointerException here, and the catch below records it to
            // Crashlytics without refreshing the balances.
            if (status.equals("SUCCESS")) {
                // Each listener is checked separately because either AppConfig field may be unset,
                // and both are passed the session with the same fixed arguments.
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");
                if (balUpdateListener2 != null)
                    balUpdateListener2.onUpdate(session, null, "1", "2");
            } else if (status.equals("FAILED")) {
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");
                if (balUpdateListener2 != null)
                    balUpdateListener2.onUpdate(session, null, "1", "2");
            } else if (status.equals("ERROR")) {
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");
                if (balUpdateListener2 != null)
                    balUpdateListener2.onUpdate(session, null, "1", "2");
            } else {
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");
                if (balUpdateListener2 != null)
                    balUpdateListener2.onUpdate(session, null, "1", "2");
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
