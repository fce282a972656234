/*
 * Lets the user enter an amount, pick the main or DMR wallet and ask the server for a UPI QR code,
 * then shows the returned QR image under an eight-minute countdown. The btn_add click checks the
 * amount against the session's limits and, for the phonepeqr type, sends the order request through
 * UPIOrderIDRequest, whose reply comes back in onStatus. On a SUCCESS reply onStatus stores the
 * order id and callback URL in fields, swaps the amount view for the QR view, starts the timer
 * and, for phonepeqr, starts a five-second poll that posts to the callback URL in CheckStatus. The
 * handler field carries the poll and countDownTimer the countdown; enter_amt and onDestroy clear
 * both, and a SUCCESS or FAILED status ends the poll.
 */
package com.talvetor.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.usingupi.UPIOrderIDRequest;
import com.talvetor.utils.OkhttpUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Serves as the click listener for its own buttons and as the RequestListener whose onStatus
 * receives the server's replies to the QR request.
 */
public class QRCodeGenActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = QRCodeGenActivity.class.getSimpleName();
    public Context CONTEXT;
    public RequestListener requestListener;
    public RadioGroup radiogroupdmr;
    public RadioButton main, dmr;
    /**
     * type is the wallet sent as the TYPE parameter, kept in step with the radio group and "main"
     * until the user changes it. _type comes from the intent, and only "phonepeqr" sends a request
     * and starts polling. ORDER_ID and CALLBACK_URL are filled from the server reply in onStatus.
     */
    public String type = "main", ORDER_ID = "0", URL = "", _type = "0", DEEPLINK = "0", CALLBACK_URL = "0";
    public EditText input_amount;
    public AppCompatImageView qrcode;
    public TextView errorinputAmt, type_text, amount_qrcode;
    public ProgressDialog pDialog;
    public Common common;
    public SessionManager session;
    public String mode;
    public static long BACK_PRESS;
    public Toolbar toolbar;
    public TextView timmer;
    public CountDownTimer countDownTimer;

    static {
        // Lets AppCompat load vector drawables that are referenced from resources on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens; requestFocus switches it to visible
        // only when the amount fails validation.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_qrcodegen);
        CONTEXT = QRCodeGenActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        // Not cancelable, so the user cannot dismiss it while a request is running; onStatus hides
        // it when the reply arrives.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Generate QR Code");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // When there are no extras, mode stays null and _type keeps "0", so btn_add validates the
        // amount but sends no request. A cast or lookup failure is logged to Crashlytics and the
        // same defaults remain.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mode = (String) extras.get(AppConfig.PAYMENTMODEID);
                _type = (String) extras.get(AppConfig.TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        radiogroupdmr = findViewById(R.id.radiogroupdmr);
        main = findViewById(R.id.main);
        main.setText(AppConfig.MAIN);
        dmr = findViewById(R.id.dmr);
        dmr.setText(AppConfig.DMR);
        // Keeps type in step with the checked button; onStatus later uses it to choose the wallet
        // label shown above the QR code.
        radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main) {
                    type = "main";
                } else if (checkedId == R.id.dmr) {
                    type = "dmr";
                }
            }
        });
        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);
        type_text = findViewById(R.id.type);
        amount_qrcode = findViewById(R.id.amount_qrcode);
        qrcode = findViewById(R.id.qrcode);
        // The QR image and its view stay hidden until onStatus gets a SUCCESS reply.
        findViewById(R.id.qrcode).setVisibility(View.GONE);
        timmer = findViewById(R.id.timmer);
        // amt_view and qrcode_view are registered as well, but onClick's switch has cases only for
        // btn_add and enter_amt, so their clicks do nothing.
        findViewById(R.id.amt_view).setOnClickListener(QRCodeGenActivity.this);
        findViewById(R.id.btn_add).setOnClickListener(QRCodeGenActivity.this);
        findViewById(R.id.qrcode_view).setOnClickListener(QRCodeGenActivity.this);
        findViewById(R.id.qrcode_view).setVisibility(View.GONE);
        findViewById(R.id.enter_amt).setOnClickListener(QRCodeGenActivity.this);
    }

    /**
     * Returns true only for a non-blank amount that lies between the session's minimum and
     * maximum, with both ends allowed. With limits "100" and "5000", "50" shows the Min message,
     * "5000" passes and "5000.01" shows the Max message. Each failing branch shows the error label
     * and moves focus to the field.
     */
    public final boolean validateAmount() {
        try {
            if (input_amount.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(input_amount.getText().toString().trim()) < Double.parseDouble(session.PgUpiMinAmount())) {
                    errorinputAmt.setText("Min Amount ₹" + session.PgUpiMinAmount());
                    errorinputAmt.setVisibility(View.VISIBLE);
                    requestFocus(input_amount);
                    return false;
                } else {
                    if (Double.parseDouble(input_amount.getText().toString().trim()) > Double.parseDouble(session.PgUpiMaxAmount())) {
                        errorinputAmt.setText("Max Amount ₹ " + session.PgUpiMaxAmount());
                        errorinputAmt.setVisibility(View.VISIBLE);
                        requestFocus(input_amount);
                        return false;
                    } else {
                        errorinputAmt.setVisibility(View.GONE);
                        return true;
                    }
                }
            } else {
                // Blank input gets a fixed text here instead of the session minimum used in the
                // branch above.
                errorinputAmt.setText("Min Amount ₹ 100");
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached only when a parse throws, for example on a non-numeric amount or limit; the
        // error label is then left as it was.
        return false;
    }

    /**
     * The soft input mode changes only when the view actually takes focus, which brings up the
     * keyboard so the amount can be corrected.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // btn_add hides the keyboard after any valid amount, even when the network check
            // fails.
            switch (view.getId()) {
                case R.id.btn_add:
                    if (validateAmount()) {
                        if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                            pDialog.setMessage(getString(R.string.please_wait));
                            showDialog();
                            // Only this type sends a request; CheckOrderID repeats the network
                            // check and calls showDialog again, and the isShowing guard there
                            // keeps it to one show.
                            if (_type.equals("phonepeqr")) {
                                CheckOrderID(type, input_amount.getText().toString().trim());
                            }
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.network_conn)).show();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_amount.getWindowToken(), 0);
                        QRCodeGenActivity.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    break;
                // Goes back to amount entry for a new order.
                case R.id.enter_amt:
                    input_amount.setText("");
                    // Stopping both keeps the old order's countdown from closing the screen and
                    // the old poll from reporting its result after a new amount is entered.
                    countDownTimer.cancel();
                    handler.removeCallbacksAndMessages(null);
                    findViewById(R.id.amt_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.qrcode_view).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the form map of API token, wallet type, amount and JSON format and hands it to
     * UPIOrderIDRequest with this activity as the listener. onStatus handles the reply in its
     * ORDERID case.
     */
    public final void CheckOrderID(String type, String amount) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put(AppConfig.TYPE, type);
                map.put(AppConfig.AMT, amount);
                map.put(AppConfig.FORMAT, AppConfig.JSON);
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_PHONE_PE_QRCODE_URL, map);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs one status check. A new thread queues an OkHttp POST with an empty body to
     * CALLBACK_URL, and the reply is read in the callback on OkHttp's thread. enqueue returns at
     * once, so the thread does nothing more than issue the call.
     */
    public final void CheckStatus() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The callback URL is logged only when AppConfig.LOG is on.
                    if (AppConfig.LOG) Log.e("map : ", CALLBACK_URL);
                    OkhttpUtil.getInstance().post(CALLBACK_URL, "").enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp callbacks run on a background thread, so the Toast is shown
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QRCodeGenActivity.this, getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body can be read only once, so it is kept in res for all the
                            // checks below.
                            String res = response.body().string();
                            if (AppConfig.LOG) Log.e("success........", "success" + res);
                            // The literal text "null", an empty body and "[]" all count as no
                            // status yet, and the poll keeps running.
                            if (!res.equals("null")) {
                                if (!res.equals("") && !res.equals("[]")) {
                                    try {
                                        JSONObject object = new JSONObject(res);
                                        String statuscode = "", status = "";
                                        if (object.has("statuscode"))
                                            statuscode = object.getString("statuscode");
                                        if (object.has("status"))
                                            status = object.getString("status");
                                        // Only SUCCESS and FAILED end the poll. PENDING or any
                                        // other statuscode leaves it running, so the next tick
                                        // asks again.
                                        if (statuscode.equals("SUCCESS")) {
                                            // The poll stops before the dialog is shown, so no
                                            // further check is sent while the user reads the
                                            // result.
                                            handler.removeCallbacksAndMessages(null);
                                            // status is reassigned above and so is not effectively
                                            // final; this final copy lets the inner Runnable use
                                            // it.
                                            String finalStatus = status;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(CONTEXT.getResources().getString(R.string.success))
                                                            .setContentText(finalStatus)
                                                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // Confirming the result closes the screen, and
                                                                    // onDestroy then cancels the countdown.
                                                                    sDialog.dismissWithAnimation();
                                                                    ((Activity) CONTEXT).finish();
                                                                }
                                                            })
                                                            .show();
                                                }
                                            });
                                        } else if (statuscode.equals("FAILED")) {
                                            handler.removeCallbacksAndMessages(null);
                                            String finalStatus = status;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(CONTEXT.getResources().getString(R.string.failed))
                                                            .setContentText(finalStatus)
                                                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    handler.removeCallbacksAndMessages(null);
                                                                    sDialog.dismissWithAnimation();
                                                                    ((Activity) CONTEXT).finish();
                                                                }
                                                            })
                                                            .show();
                                                }
                                            });
                                        } else if (statuscode.equals("PENDING")) {
                                        }
                                    } catch (JSONException e) {
                                        // A reply that is not valid JSON is only printed, and the
                                        // poll goes on.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Every reply first hides the progress dialog that btn_add and CheckOrderID showed.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            String statuscode = "", msg = "", qrcode_link = "";
            switch (status) {
                case "ORDERID":
                    // The literal text "null", an empty string and "[]" all end in the retry Toast
                    // and not in JSON parsing.
                    if (!message.equals("null")) {
                        if (!message.equals("") && !message.equals("[]")) {
                            JSONObject object = new JSONObject(message);
                            if (object.has("statuscode"))
                                statuscode = object.getString("statuscode");
                            // A missing status field leaves msg as "0", which is then the text of
                            // the error dialog on a non-SUCCESS reply.
                            if (object.has("status"))
                                msg = object.getString("status");
                            else
                                msg = "0";
                            if (object.has("orderid"))
                                ORDER_ID = object.getString("orderid");
                            else
                                ORDER_ID = "";
                            // The callback URL is stored only for phonepeqr, the only type that
                            // polls it.
                            if (_type.equals("phonepeqr")) {
                                if (object.has("callback"))
                                    CALLBACK_URL = object.getString("callback");
                                else
                                    CALLBACK_URL = "";
                            }
                            if (object.has("qrcodelink"))
                                qrcode_link = object.getString("qrcodelink");
                            // A missing statuscode stays "" and takes the error branch, whose
                            // dialog then has an empty title.
                            if (statuscode.equals("SUCCESS")) {
                                findViewById(R.id.amt_view).setVisibility(View.GONE);
                                findViewById(R.id.qrcode_view).setVisibility(View.VISIBLE);
                                if (type.equals("main"))
                                    type_text.setText(AppConfig.MAIN);
                                else
                                    type_text.setText(AppConfig.DMR);
                                // Shows the amount exactly as typed, trimmed, not a value returned
                                // by the server.
                                amount_qrcode.setText(input_amount.getText().toString().trim());
                                findViewById(R.id.qrcode).setVisibility(View.VISIBLE);
                                // Picasso loads the image in the background and puts it into the
                                // view once it arrives.
                                Picasso.get().load(qrcode_link).into(qrcode);
                                // The eight-minute countdown starts only after the QR code is
                                // shown, and the status poll starts after it.
                                timer();
                                if (_type.equals("phonepeqr")) {
                                    scheduleServiceCall();
                                }
                            } else {
                                findViewById(R.id.qrcode).setVisibility(View.GONE);
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText(statuscode)
                                        .setContentText(msg)
                                        .show();
                            }
                        } else {
                            Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                    break;
                // Any status other than ORDERID is shown as an error dialog, with the status as
                // its title and the message as its text.
                default:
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
     * Checking isShowing first means repeated calls never stack dialogs.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Both the system back action and the toolbar arrow close the screen at once, without asking
     * for confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // The countdown and the poll stop with the screen.
    @Override
    protected void onDestroy() {
        // countDownTimer is set only after a SUCCESS reply ran timer(), hence the null check.
        if (countDownTimer != null)
            countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Counts down 480000 ms, which is eight minutes, in 1000 ms steps. onTick shows whole seconds
     * left, so 479999 ms shows 479. When time runs out, onFinish closes the screen.
     */
    public final void timer() {
        try {
            countDownTimer = new CountDownTimer(480000, 1000) {

                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    timmer.setText("" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    QRCodeGenActivity.this.finish();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gap in milliseconds between status checks; the first check runs five seconds after
     * scheduleServiceCall.
     */
    public final int FIVE_SECONDS = 5000;
    /**
     * Created with no Looper while the activity is built, so it is bound to the main thread, and
     * the poll's runnables run there. Each check hands its network work to its own thread in
     * CheckStatus.
     */
    public final Handler handler = new Handler();

    // Polls the payment status every FIVE_SECONDS until the handler's callbacks are removed.
    public void scheduleServiceCall() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // CheckStatus returns as soon as its thread is started, so a slow reply does
                    // not delay the next tick, and two checks can be in flight at once.
                    CheckStatus();
                    // The runnable re-posts itself, which makes the poll repeat. It stops when
                    // enter_amt, a SUCCESS or FAILED reply or onDestroy removes the handler's
                    // callbacks.
                    handler.postDelayed(this, FIVE_SECONDS);
                }
            }, FIVE_SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
