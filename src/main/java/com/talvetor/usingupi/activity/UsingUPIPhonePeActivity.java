package com.talvetor.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.HomeTabBean;
import com.talvetor.requestmanager.LoginRequest;
import com.talvetor.usingupi.UPIOrderIDRequest;
import com.talvetor.utils.OkhttpUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

public class UsingUPIPhonePeActivity extends AppCompatActivity implements View.OnClickListener,
        RequestListener {
    public static final String TAG = UsingUPIPhonePeActivity.class.getSimpleName();
    /**
     * Holds this activity itself, set in onCreate. It is used as the context for dialogs, toasts
     * and requests.
     */
    public Context CONTEXT;
    public EditText input_amount;
    public TextView errorinputAmt;
    public Toolbar toolbar;
    /**
     * Set to this activity in onCreate. It is passed to both request helpers, so their replies
     * come back through onStatus.
     */
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Common common;
    public LinearLayout dmr_view;
    public Button main, dmr;
    /**
     * Either "main" or "dmr", switched by the two buttons in onClick. It is sent as the TYPE value
     * with each order request.
     */
    public String type = "main";
    /**
     * ORDER_ID, DEEPLINK and CALLBACK_URL keep these initial values until the first order reply
     * reaches onStatus. onActivityResult reads ORDER_ID and CALLBACK_URL as they stand at that
     * moment.
     */
    public String ORDER_ID = "0";
    public String DEEPLINK = "0";
    public String CALLBACK_URL = "0";
    /**
     * Holds the package of the last tapped tile. onStatus restricts the deep-link intent to this
     * package, so the payment opens in the app the user picked.
     */
    public String PACKAGE_SET = "";
    public static long BACK_PRESS;
    public UPIAdapter adapter;
    public GridView gridviewtab_upi;

    static {
        // Lets vector drawable resources be inflated through AppCompat. It runs once, when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. requestFocus switches this to always
        // visible once the amount field needs correcting.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // FLAG_SECURE blocks screenshots of this window and its display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_phonepeupi);

        CONTEXT = UsingUPIPhonePeActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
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

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);

        dmr_view = findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);

        // These starting styles show "main" as selected, which matches the initial value of type.
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

        // The separate-balance buttons appear only when the stored preference is exactly the
        // string "true". Any other value hides them, and type then stays "main".
        if(session.getPrefEnableSeparatedmrbalance().equals("true")){ dmr_view.setVisibility(View.VISIBLE);}
        else {dmr_view.setVisibility(View.GONE);}

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);

        gridviewtab_upi = findViewById(R.id.gridviewtab_upi);

        // This runs last because it needs gridviewtab_upi and the amount field to be bound
        // already.
        PanelIconUPI();
    }

    /**
     * Checks only that the trimmed amount is not blank. For example, "   " trims to length 0 and
     * shows the error, while "0" or "abc" passes. Any exception counts as invalid and returns
     * false.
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
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The keyboard mode changes only if the view actually takes focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Swaps the selected look between the two buttons and records the choice in type. Clicks on
     * any other view do nothing.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.main:
                    try {
                        type = "main";
                        main.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                        dmr.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    }catch (Exception e){ e.printStackTrace(); FirebaseCrashlytics.getInstance().recordException(e);}
                    break;

                case R.id.dmr:
                    try {
                        type = "dmr";
                        main.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                        dmr.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    }catch (Exception e){ e.printStackTrace(); FirebaseCrashlytics.getInstance().recordException(e);}
                    break;
            }
        }catch (Exception e){ FirebaseCrashlytics.getInstance().log(TAG); FirebaseCrashlytics.getInstance().recordException(e); e.printStackTrace();}
    }

    /**
     * With network available, it sends a request to VERIFYTOKE_URL for the stored user name, with
     * this activity as the listener. Without network, it only shows a warning.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> map = new HashMap<>();
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener,
                        session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, map);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){ e.printStackTrace(); FirebaseCrashlytics.getInstance().recordException(e);}
    }

    /**
     * The type parameter shadows the field, and callers pass the field's current value. The
     * progress dialog shown here stays up until onStatus hides it. When offline, no dialog is
     * shown and no request is made.
     */
    public final void CheckOrderID(String type, String amt,String Package_set) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getString(R.string.please_wait));
                showDialog();
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put(AppConfig.TYPE, type);
                map.put(AppConfig.AMT, amt);
                map.put(AppConfig.TARGETAPP, Package_set);
                map.put(AppConfig.FORMAT, AppConfig.JSON);
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_UPI_V9_URL, map);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first on every reply. It also clears the amount field on every
     * reply that gets that far, including errors and the "SUCCESS" status, which shows nothing
     * else.
     */
    @Override
    public void onStatus(String status, String msg) {
        try {
            hideDialog();
            if (status.equals("ORDERID")) {
                // The strings "null", "" and "[]" are treated as an empty reply and give a toast.
                if (!msg.equals("null") && !msg.equals("") && !msg.equals("[]")) {
                    JSONObject data = new JSONObject(msg);
                    ORDER_ID = data.has("orderid") ? data.getString("orderid") : "";
                    DEEPLINK = data.has("deeplink") ? data.getString("deeplink") : "upi://pay";
                    CALLBACK_URL = data.has("callback") ? data.getString("callback") : "";
                    if (DEEPLINK.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(DEEPLINK));
                        intent.setPackage(PACKAGE_SET);
                        // Request code 777 is set here, but onActivityResult does not check it.
                        startActivityForResult(intent, 777);
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else if (!status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(msg)
                        .show();
            }
            input_amount.setText("");
        }catch (Exception e){FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e); e.printStackTrace();}
    }

    /**
     * Both helpers check isShowing first, so repeated show or hide calls have no further effect.
     */
    public final void showDialog() { if (!pDialog.isShowing())pDialog.show(); }
    public final void hideDialog() { if (pDialog.isShowing()) pDialog.dismiss(); }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs for any requestCode and resultCode. It reports ORDER_ID to CALLBACK_URL, so it uses
     * whatever values the last order reply stored. The thread only builds the body and enqueues
     * the call; the reply then arrives on OkHttp's callback thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    // The body is a JSON object with a single "orderId" field holding ORDER_ID.
                    JSONObject map = new JSONObject();
                    try {
                        map.put("orderId",ORDER_ID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (AppConfig.LOG) Log.e("map : ", map.toString());
                    Call serverCall = OkhttpUtil.getInstance().RawRequest(CALLBACK_URL, map.toString());
                    serverCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp runs callbacks on its own worker thread, so the Toast is
                            // shown on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UsingUPIPhonePeActivity.this, "failed......", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read as a string before any check on it. A reply that is
                            // not valid JSON is caught below and shows nothing.
                            String res = response.body().string();
                            if (AppConfig.LOG) Log.e("success........","success"+res);
                            // An empty reply is taken to be "null", "" or "[]". Nothing is shown
                            // for those.
                            if (!res.equals("null") && !res.equals("") && !res.equals("[]")) {
                                JSONObject res_obj;
                                try {
                                    res_obj = new JSONObject(res);
                                    String statuscode = res_obj.has("statuscode") ? res_obj.getString("statuscode") : "";
                                    String status = res_obj.has("status") ? res_obj.getString("status") : "";
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only SUCCESS and PENDING get the success dialog. Any other
                                            // statuscode, including a missing one (""), gets the warning.
                                            if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText(statuscode)
                                                        .setContentText(status)
                                                        .show();
                                            } else {
                                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(statuscode)
                                                        .setContentText(status)
                                                        .show();
                                            }
                                            // Runs after either dialog, so the token verification
                                            // request follows every parsed callback reply.
                                            userLogin();
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
            thread.start();
        }catch (Exception e){FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e); e.printStackTrace();}
    }

    public final ArrayList<String> getInstalledUPIApps() {
        ArrayList<String> packages = new ArrayList<>();
        try {
            Uri uri = Uri.parse(String.format("%s://%s", "upi", "pay"));
            final Intent intent = new Intent();
            intent.setData(uri);
            final PackageManager pm = getApplication().getPackageManager();
            final List<ResolveInfo> addons = pm.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (addons != null) {
                for (ResolveInfo addon : addons) {
                    packages.add(addon.activityInfo.packageName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return packages;
    }

    /**
     * Maps each installed package that appears in the fixed table to a tile with its id, icon,
     * label and package. Packages not in the table are dropped. Tiles keep the order of the input
     * list, not the table order, and repeated input entries give repeated tiles.
     */
    public List<HomeTabBean> getUPIList(ArrayList<String> appname) {
        List<HomeTabBean> upiApps = new ArrayList<>();
        try {
            for (int i = 0; i < appname.size(); i++) {
                if (appname.get(i).equals("in.org.npci.upiapp")) {
                    upiApps.add(new HomeTabBean(1, R.drawable.upi_bhim, "Bhim", "in.org.npci.upiapp"));
                }
                if (appname.get(i).equals("com.google.android.apps.nbu.paisa.user")) {
                    upiApps.add(new HomeTabBean(2, R.drawable.upi_gpay, "GPay", "com.google.android.apps.nbu.paisa.user"));
                }
                if (appname.get(i).equals("com.phonepe.app")) {
                    upiApps.add(new HomeTabBean(3, R.drawable.upi_phonepe, "PhonePe", "com.phonepe.app"));
                }
                if (appname.get(i).equals("net.one97.paytm")) {
                    upiApps.add(new HomeTabBean(4, R.drawable.upi_paytm, "PayTM", "net.one97.paytm"));
                }
                if (appname.get(i).equals("com.whatsapp.w4b")) {
                    upiApps.add(new HomeTabBean(5, R.drawable.upi_whatsapp, "WhatsApp", "com.whatsapp.w4b"));
                }
                if (appname.get(i).equals("com.csam.icici.bank.imobile")) {
                    upiApps.add(new HomeTabBean(6, R.drawable.upi_icici, "ICICI", "com.csam.icici.bank.imobile"));
                }
                if (appname.get(i).equals("com.sbi.upi")) {
                    upiApps.add(new HomeTabBean(7, R.drawable.upi_sbi, "SBI Pay", "com.sbi.upi"));
                }
                if (appname.get(i).equals("com.upi.axispay")) {
                    upiApps.add(new HomeTabBean(8, R.drawable.upi_axis, "Axis Pay", "com.upi.axispay"));
                }
                if (appname.get(i).equals("com.mobikwik_new")) {
                    upiApps.add(new HomeTabBean(9, R.drawable.upi_mobi, "MobiKwik", "com.mobikwik_new"));
                }
                if (appname.get(i).equals("com.YesBank")) {
                    upiApps.add(new HomeTabBean(10, R.drawable.upi_yesbank, "YesBank", "com.YesBank"));
                }
                if (appname.get(i).equals("com.fss.pnbpsp")) {
                    upiApps.add(new HomeTabBean(11, R.drawable.upi_pnb, "PNB Pay", "com.fss.pnbpsp"));
                }
                if (appname.get(i).equals("com.bankofbaroda.upi")) {
                    upiApps.add(new HomeTabBean(12, R.drawable.upi_baroda, "BarodaPay", "com.bankofbaroda.upi"));
                }
                if (appname.get(i).equals("in.amazon.mShop.android.shopping")) {
                    upiApps.add(new HomeTabBean(13, R.drawable.upi_amzone, "AmazonPay", "in.amazon.mShop.android.shopping"));
                }
                if (appname.get(i).equals("com.whatsapp")) {
                    upiApps.add(new HomeTabBean(13, R.drawable.whatsapp, "WhatsApp", "com.whatsapp"));
                }
            }
        }catch (Exception e){e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);}
        return upiApps;
    }

    /**
     * Fills the grid from the installed and known packages. With no match, it hides the whole
     * services_tab_upi section and sets no click listener.
     */
    public final void PanelIconUPI() {
        try {
            ArrayList<String> packageList = getInstalledUPIApps();
            final List<HomeTabBean> UPIAPPS = getUPIList(packageList);
            if(UPIAPPS.size()>0) {
                adapter = new UPIAdapter(CONTEXT,UPIAPPS, "");
                gridviewtab_upi.setAdapter(adapter);
                gridviewtab_upi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The tile's getEnable() value is stored before validation, so it stays
                        // set even when the amount check fails. It is passed on as the target app
                        // for the order.
                        PACKAGE_SET = UPIAPPS.get(position).getEnable();
                        if (validateAmount() && PACKAGE_SET != null) {
                            CheckOrderID(type, input_amount.getText().toString().trim(), PACKAGE_SET);
                        }
                    }
                });
            }else{
                findViewById(R.id.services_tab_upi).setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
