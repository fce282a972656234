/*
 * Lets the user top up a wallet balance. The user picks an amount and a target, main or dmr, and
 * the amount is posted to a server checksum endpoint on a background task. The JSON reply either
 * feeds the Paytm SDK payment screen or, when the type extra is "1", yields a UPI deep link that
 * is opened through a chooser. Every payment outcome, whether an SDK callback or the deep-link
 * activity result, ends in PaytmCheckStatus, which sends an order id and a raw status string to a
 * callback URL through PaytmOrderIDRequest. The server's verdict comes back through onStatus.
 * ORDER_ID is shared state: placeOrder or upiOrder write it, and later callbacks read it.
 */
package com.talvetor.paytm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.paytm.PaytmOrderIDRequest;
import com.talvetor.requestmanager.LoginRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Serves as the click listener for the preset, add and radio controls, and as the RequestListener
 * for both the status request and the login request, so replies to both arrive at onStatus.
 */
public class AddBalanceActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static long BACK_PRESS;
    public static final String TAG = AddBalanceActivity.class.getSimpleName();
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public RequestListener requestListener;
    public Common common;
    public SessionManager session;
    public RadioGroup radiogroupdmr;
    public RadioButton main, dmr;
    /**
     * type is the wallet target sent to the server, "main" or "dmr". _type is "1" for the
     * UPI-intent flow and any other value for the SDK flow. ORDER_ID holds the order being paid
     * and is "0" until a reply sets it. mode comes from the launching intent.
     */
    public String type = "main", _type = "0", ORDER_ID = "0", mode;
    public Toolbar toolbar;
    public TextView bal;
    public EditText input_amount;
    public TextView errorinputAmt;

    static {
        // Runs once when the class loads, so AppCompat widgets can use vector drawables from
        // resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; requestFocus switches the mode to always visible when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_paytmaddbal);
        CONTEXT = this;
        // The activity is kept as the listener so the anonymous task and the request singletons
        // can call back into it.
        requestListener = this;

        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user cannot dismiss it while a checksum or status request is
        // running; hideDialog is what closes it.
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.ADD_WALLET);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reads the payment mode and the flow type from the launching intent. With no extras, mode
        // stays null and _type keeps its default "0".
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mode = (String) bundle.get(AppConfig.PAYMENTMODEID);
                // Both casts assume the extras were stored as strings; another type throws
                // ClassCastException, which is caught and logged below.
                _type = (String) bundle.get(AppConfig.TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);

        // The UPI amount section shows only when the mode extra equals the UPI constant.
        if (mode.equals(AppConfig.UPI)) {
            findViewById(R.id.upiamount).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.upiamount).setVisibility(View.GONE);
        }

        radiogroupdmr = findViewById(R.id.radiogroupdmr);
        // Main is the default selection before the session flags below are applied.
        radiogroupdmr.check(R.id.main);
        main = findViewById(R.id.main);
        main.setText(AppConfig.MAIN);
        dmr = findViewById(R.id.dmr);
        dmr.setText(AppConfig.DMR);

        // When main is disabled, dmr is checked and type follows it. The dmr block runs after this
        // one, so if both are disabled, main ends up checked though invisible. INVISIBLE keeps the
        // buttons' layout space.
        if (session.getPrefenablepgmain().equals("true")) {
            main.setVisibility(View.VISIBLE);
        } else {
            main.setVisibility(View.INVISIBLE);
            radiogroupdmr.check(R.id.dmr);
            type = "dmr";
        }

        if (session.getPrefenablepgdmr().equals("true")) {
            dmr.setVisibility(View.VISIBLE);
        } else {
            dmr.setVisibility(View.INVISIBLE);
            radiogroupdmr.check(R.id.main);
            type = "main";
        }

        // Attached after the initial check() calls above, which set type themselves; from here on
        // a tap on a button sets it.
        radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main) {
                    type = "main";
                } else if (checkedId == R.id.dmr) {
                    type = "dmr";
                }
            }
        });

        // All six preset buttons and the add button share onClick, which switches on the view id.
        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.five_thousand).setOnClickListener(this);
        findViewById(R.id.ten_thousand).setOnClickListener(this);
        findViewById(R.id.twenty_thousand).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Checks only that the trimmed amount is not empty; no numeric range or format check is done
     * here. On empty input it shows the error text, focuses the field and returns false. Any
     * exception also returns false.
     */
    public final boolean validateAmount() {
        try {

            if (input_amount.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard mode changes only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_add:
                    // The checks run in order: an amount is present, then the network is
                    // available. The dialog text is then chosen by flow, with _type "1" getting
                    // the generic wait text and others the redirect text, and the dialog is shown
                    // before the background request starts.
                    if (validateAmount()) {

                        if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                            if (_type.equals("1")) {
                                pDialog.setMessage(getString(R.string.please_wait));
                            } else {
                                pDialog.setMessage(getString(R.string.msg_redirecting_to_paytm));
                            }
                            showDialog();
                            // The type field is read at click time and passed by value, so a radio
                            // change after the tap does not affect this request.
                            CallCheckSum(session, type, mode, input_amount.getText().toString().trim());
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.network_conn))
                                    .show();
                        }
                    }
                    break;

                case R.id.five_hundred:
                    // Preset buttons only fill the field; the user still has to tap add.
                    // setSelection puts the cursor at the end, e.g. at index 5 after "10000".
                    input_amount.setText("500");
                    input_amount.setSelection(input_amount.length());
                    break;

                case R.id.one_thousand:
                    input_amount.setText("1000");
                    input_amount.setSelection(input_amount.length());
                    break;

                case R.id.two_thousand:
                    input_amount.setText("2000");
                    input_amount.setSelection(input_amount.length());
                    break;

                case R.id.five_thousand:
                    input_amount.setText("5000");
                    input_amount.setSelection(input_amount.length());
                    break;

                case R.id.ten_thousand:
                    input_amount.setText("10000");
                    input_amount.setSelection(input_amount.length());
                    break;

                case R.id.twenty_thousand:
                    input_amount.setText("20000");
                    input_amount.setSelection(input_amount.length());
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Runs the checksum request on an AsyncTask so the network call stays off the main thread;
     * onPostExecute then dispatches the reply on the main thread. The caller shows the dialog
     * first, and onPostExecute hides it on the normal path.
     */
    @SuppressLint("StaticFieldLeak")
    public void CallCheckSum(final SessionManager session, final String type, final String mode, final String AMT) {
        try {
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... params) {
                    String URL1;
                    // The same _type test picks both the endpoint and, later, the parser. "1" uses
                    // the UPI intent checksum path and any other value the SDK path. Both carry
                    // the API token, format, type and mode in the query string, while the amount
                    // goes in the form body.
                    if (_type.equals("1")) {
                        URL1 = AppConfig.BASE_URL + "/paytmchecksumupiintent?"
                                + AppConfig.API_TOKEN + "=" + session.getUSER_API_TOKEN()
                                + "&format=json" + "&type=" + type + "&mode=" + mode;

                    } else {
                        URL1 = AppConfig.BASE_URL + "/paytmchecksum?"
                                + AppConfig.API_TOKEN + "=" + session.getUSER_API_TOKEN()
                                + "&format=json" + "&type=" + type + "&mode=" + mode;
                    }
                    List<NameValuePair> arraylist = new ArrayList<NameValuePair>();
                    NameValuePair pair = new BasicNameValuePair("TXN_AMOUNT", AMT);
                    arraylist.add(pair);

                    // Blocks this worker thread for at most the connect and read timeouts set in
                    // executeHttpPost. A null result means the request threw.
                    String result = executeHttpPost(URL1, arraylist);
                    if (AppConfig.LOG) {
                        Log.e("U", URL1);
                    }
                    if (AppConfig.LOG) {
                        Log.e("R", String.valueOf(result));
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // The dialog is hidden before dispatch, so a later status check can show it
                    // again with a new message.
                    hideDialog();
                    // the request returns null when the network call fails
                    if (result != null) {
                        String response = result.trim();
                        // Dispatches on the same _type test that chose the URL, so the reply is
                        // parsed by the method that expects its format.
                        if (_type.equals("1")) {
                            upiOrder(response);
                        } else {
                            placeOrder(response);
                        }
                    }
                }
            }.execute();
        } catch (Exception e) {
            // Reached only if creating or starting the task throws; it closes the dialog that
            // onClick showed.
            hideDialog();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the parameters form-encoded and returns the response body as a string. It returns null
     * when an unsupported charset, protocol or I/O error is caught. Timeouts are 10000 ms to
     * connect and 15000 ms of socket inactivity. The finally block shuts the connection manager
     * down on both paths, so each call builds and discards its own client.
     */
    public static String executeHttpPost(String url, List<NameValuePair> postParameters) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParameters);
            post.setEntity(entity);
            HttpParams params = client.getParams();
            int connTimeout = 10000;
            int soTimeout = 15000;
            HttpConnectionParams.setConnectionTimeout(params, connTimeout);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            HttpResponse rp = client.execute(post);
            // The body is read into a string before finally runs, so shutting down the connection
            // manager does not cut off the returned text.
            return EntityUtils.toString(rp.getEntity());
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Expects the checksum reply to carry every order field read below. A missing key makes
     * getString throw JSONException, which is caught and logged, and no payment screen opens.
     */
    public void placeOrder(String response) {
        try {
            JSONObject object = new JSONObject(response);
            Toast.makeText(CONTEXT, R.string.msg_redirecting_to_paytm, Toast.LENGTH_LONG).show();

            // Uses the SDK's production service, not a staging one.
            PaytmPGService Service = PaytmPGService.getProductionService();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", object.getString("MID"));
            paramMap.put("ORDER_ID", object.getString("ORDER_ID"));
            paramMap.put("CUST_ID", object.getString("CUST_ID"));
            paramMap.put("MOBILE_NO", object.getString("MOBILE_NO"));
            paramMap.put("EMAIL", object.getString("EMAIL"));
            paramMap.put("CHANNEL_ID", object.getString("CHANNEL_ID"));
            paramMap.put("TXN_AMOUNT", object.getString("TXN_AMOUNT"));
            paramMap.put("WEBSITE", object.getString("WEBSITE"));
            paramMap.put("INDUSTRY_TYPE_ID", object.getString("INDUSTRY_TYPE_ID"));
            paramMap.put("CALLBACK_URL", object.getString("CALLBACK_URL"));
            paramMap.put("CHECKSUMHASH", object.getString("CHECKSUMHASH"));
            // Kept in the field because most of the callbacks below receive no order id and fall
            // back to it.
            ORDER_ID = object.getString("ORDER_ID");
            if (AppConfig.LOG) {
                Log.e("paramMap", paramMap.toString());
            }
            PaytmOrder Order = new PaytmOrder(paramMap);
            Service.initialize(Order, null);

            // Each of the seven callbacks, whether success, error or cancel, ends in
            // PaytmCheckStatus, so the shown result always comes from the server's answer and not
            // from the SDK alone.
            Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
                @Override
                public void someUIErrorOccurred(String inErrorMessage) {
                    PaytmCheckStatus(ORDER_ID, inErrorMessage);
                }

                @Override
                public void onTransactionResponse(Bundle inResponse) {
                    // Uses the order id echoed in the SDK response rather than the stored field,
                    // and sends the whole bundle's toString as the status text.
                    String keyorderid = inResponse.getString("ORDERID");

                    PaytmCheckStatus(keyorderid, inResponse.toString());
                }

                @Override
                public void networkNotAvailable() {
                    PaytmCheckStatus(ORDER_ID, "networkNotAvailable");
                }

                @Override
                public void clientAuthenticationFailed(String inErrorMessage) {
                    PaytmCheckStatus(ORDER_ID, inErrorMessage);

                }

                @Override
                public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                    // Joins code, message and failing URL into one status string. Code -2 gives
                    // "error_code -2msg ...", with no space before "msg" or "F_URL".
                    PaytmCheckStatus(ORDER_ID, "error_code " + iniErrorCode + "msg " + inErrorMessage + "F_URL " + inFailingUrl);
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    PaytmCheckStatus(ORDER_ID, "onBackPressedCancelTransaction");
                }

                @Override
                public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                    String keyorderid = inResponse.getString("ORDERID");
                    PaytmCheckStatus(keyorderid, inResponse.toString());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Parses the UPI-intent reply. statuscode defaults to empty and status to "0", and only
     * statuscode "SUCCESS" goes on. Any other value shows statuscode as the title and status as
     * the text. On success, the nested paytmintent_response is parsed, then its body, then
     * deepLinkInfo.
     */
    public void upiOrder(String response) {
        try {
            String statuscode = "", status = "", paytmintent_response = "";
            JSONObject object = new JSONObject(response);
            if (object.has("statuscode")) {
                statuscode = object.getString("statuscode");
            }

            if (object.has("status")) {
                status = object.getString("status");
            } else {
                status = "0";
            }

            if (object.has("paytmintent_response")) {
                paytmintent_response = object.getString("paytmintent_response");
            }

            if (statuscode.equals("SUCCESS")) {
                if (object.has("paytmintent_response")) {
                    JSONObject jsonObject = new JSONObject(object.getString("paytmintent_response"));
                    JSONObject bodyObject = new JSONObject(jsonObject.getString("body"));
                    JSONObject deepLinkInfo = new JSONObject(bodyObject.getString("deepLinkInfo"));
                    String deepLink = "upi://pay";
                    if (deepLinkInfo.has("deepLink")) {
                        deepLink = deepLinkInfo.getString("deepLink");
                    }
                    // Reset before reading, so an id from an earlier order is not the one
                    // verified; it stays "0" if orderId is absent.
                    ORDER_ID = "0";
                    if (deepLinkInfo.has("orderId")) {
                        ORDER_ID = deepLinkInfo.getString("orderId");
                    }

                    if (deepLink.length() > 0) {
                        Intent deepLinkIntent = new Intent();
                        deepLinkIntent.setAction(Intent.ACTION_VIEW);
                        deepLinkIntent.setData(Uri.parse(deepLink));
                        Intent chooser = Intent.createChooser(deepLinkIntent, "Pay with...");
                        // Request code 4400 carries the UPI app's result back to onActivityResult,
                        // which then verifies ORDER_ID.
                        startActivityForResult(chooser, 4400, null);
                    }
                }

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(statuscode)
                        .setContentText(status)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-verifies the stored user name through LoginRequest, with this activity as the listener,
     * so its reply also arrives at onStatus. Without a network it only warns.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the callback query from two config fragments, with the order id between them and the
     * status URL-encoded as UTF-8. This lets bundle dumps containing spaces, braces or '=' pass in
     * the query string. A null status becomes the literal "null". Without a network it only warns,
     * and the payment is not verified here.
     */
    public final void PaytmCheckStatus(String ORDERID, String STATUS) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getString(R.string.msg_verifying_status));
                showDialog();
                if (STATUS == null) {
                    STATUS = "null";
                }
                HashMap<String, String> params = new HashMap<String, String>();
                String query = AppConfig.GET_CALLBACKPG_PAYTM_APP + ORDERID + AppConfig.RESPONSE + URLEncoder.encode(STATUS, "UTF-8");

                PaytmOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, query, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles replies from both the status check and the login request. "ORDERID" refreshes the
     * session, thanks the user and clears the amount. "SUCCESS" only notifies the Paytm balance
     * listener, if one is set, and shows no dialog. "PENDING" shows a success-styled dialog and
     * clears the amount. "FAILED" and any other value show an error dialog and keep the amount.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            // Closes the verifying dialog first, whatever the verdict.
            hideDialog();
            if (status.equals("ORDERID")) {
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.thank_you))
                        .setContentText(message)
                        .show();
                input_amount.setText("");
            } else if (status.equals("SUCCESS")) {
                /*save and update*/
                BalUpdateListener balUpdateListener = AppConfig.BALUPDATELISTENER_PAYTM;
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, null, "", "");
                }
            } else if (status.equals("PENDING")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText(message)
                        .show();
                input_amount.setText("");
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(message)
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guards let show and hide be called repeatedly by overlapping flows without
     * showing the dialog twice or dismissing a hidden one.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen on back; the toolbar's navigation icon routes here too.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppConfig.LOG) {
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + data);
            }
            if (requestCode == 4400) {
                if (data != null) {
                    PaytmCheckStatus(ORDER_ID, data.getDataString());
                } else {
                    PaytmCheckStatus(ORDER_ID, "null");
                }
            } else {
                if (data != null) {
                    PaytmCheckStatus(ORDER_ID, data.getDataString());
                } else {
                    PaytmCheckStatus(ORDER_ID, "null");
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
