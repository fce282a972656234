/*
 * Shows the signed-in user's payment QR image, lets them switch between two balance types, and
 * saves the QR card as an image. onCreate builds the toolbar and the toggle buttons, then calls
 * QR_CODE with the current type. QR_CODE posts the session token and type through MyQRCodeRequest,
 * with this activity as the listener. onStatus receives the reply, closes the progress dialog and
 * loads the returned image address into the QR view. The type field is shared by the toggle
 * buttons and the request. The download button renders the file layout through getBitmapFromView
 * and hands the bitmap to SaveAndShare.
 */
package com.talvetor.usingupi.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.MyQRCodeRequest;
import com.talvetor.utils.ImageUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

import sweet.SweetAlertDialog;

/**
 * Both button clicks and server replies are routed to this one instance: clicks to onClick,
 * replies to onStatus.
 */
public class AcceptPaymentsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * Written to the Crashlytics log just before an exception is recorded in several catch blocks
     * below.
     */
    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    static {
        // Runs once when the class loads, so AppCompat can inflate vector drawables from resources
        // on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ImageView log, QR_CODE;
    public Toolbar toolbar;
    public TextView call, web;
    public TextView outlet;
    public RelativeLayout file;
    public LinearLayout idForSaveView;
    public LinearLayout dmr_view;
    public Button dmr,main;
    public String fileUri;
    public Context CONTEXT;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Bitmap bitmap;

    /**
     * Holds the image address from the last "QR" reply that had a non-empty message; it stays
     * empty until then.
     */
    public String URL_PATH="";
    /**
     * Sent as the AppConfig.TYPE parameter; it starts as "main" and the dmr button switches it to
     * "dmr", matching the highlighted button.
     */
    public String type = "main";

    /**
     * Used as the starting value for the read-storage entry in onRequestPermissionsResult; 0
     * equals PackageManager.PERMISSION_GRANTED.
     */
    public static final int PERMISSION_WRITE = 0;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the reply.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayments);

        CONTEXT = AcceptPaymentsActivity.this;
        // QR_CODE hands this listener to MyQRCodeRequest, so server replies come back through
        // onStatus.
        requestListener = AcceptPaymentsActivity.this;
        session = new SessionManager(getApplicationContext());

        // Not cancelable, so the user cannot dismiss the spinner while a QR request is still
        // pending; showDialog and hideDialog control it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ----------initialization--------

        file = findViewById(R.id.file);
        // Drawing cache is enabled on the layout that the download button turns into an image.
        file.setDrawingCacheEnabled(true);
        idForSaveView = findViewById(R.id.idForSaveView);

        QR_CODE = findViewById(R.id.QR_CODE);
        outlet = findViewById(R.id.outlet);
        // Shows the session's first and last name joined by one space.
        outlet.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());

        dmr_view= findViewById(R.id.dmr_view);
        main= findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);

        //set default main button selected.
        main.setTextColor(Color.BLACK);
        // Starting highlight matches type "main": the selected button gets black text on one
        // drawable, and the other gets white text on the other drawable.
        main.setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_edittext_icon));
        dmr.setTextColor(Color.WHITE);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_selector_iconcolor));

        // The balance toggle appears only when the session preference equals the exact string
        // "true"; any other value hides it, and type stays "main".
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
        } else {
            dmr_view.setVisibility(View.GONE);
        }


        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        // The first request goes out as soon as the screen is built, so the QR loads without any
        // tap.
        QR_CODE(type);

        findViewById(R.id.download).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The outer try covers the download case; the two toggle cases catch their own errors, so
        // a failed request there still leaves the switch handled.
        try {
            switch (v.getId()) {

                case R.id.main:
                    try {
                        type = "main";
                        // The new request is issued before the highlight swap, so the buttons
                        // change right away while the reply is still pending.
                        QR_CODE(type);
                        //highlight
                        main.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                        dmr.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));


                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.dmr:
                    try {
                        type = "dmr";
                        // Same steps as the main case with the roles reversed: type becomes "dmr"
                        // and the dmr button takes the selected look.
                        QR_CODE(type);
                        //highlight
                        main.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_selector_iconcolor));

                        dmr.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_edittext_icon));

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.download:
                    file.buildDrawingCache();
                    // The file name starts with the current millisecond count, so each save gets a
                    // new name, followed by "_" and the app name.
                    SaveAndShare.save(this, getBitmapFromView(file), System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.", false);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public static long BACK_PRESS;

    @Override
    public void onBackPressed() {
        // Back just closes the screen; the toolbar's navigation icon also ends up here.
        finish();
    }

    /**
     * When the network check passes, this shows the spinner and posts the token, type and JSON
     * format, and the reply arrives later in onStatus. When offline, it shows a warning instead
     * and opens no spinner.
     */
    public final void QR_CODE(String type) {

        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(CONTEXT.getString(R.string.please_wait));
                showDialog();
                // For example, after tapping dmr the map carries the session token, type "dmr" and
                // the JSON format constant.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                MyQRCodeRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, AppConfig.GENERATE_MYQR_ICICI_URL, params);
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
     * The spinner is closed first for every reply. For status "QR", a non-empty message is treated
     * as an image address: it is stored and loaded into QR_CODE, while an empty message leaves the
     * previous image in place. "FAILED" and every other status show an error dialog titled with
     * the status.
     */
    @Override
    public void onStatus(String status, String message) {


        try {
            hideDialog();
            if (status.equals("QR")) {
                if (message.length() > 0) {
                    URL_PATH = message;
                    //download image
                    ImageUtil.displayImageKYC(QR_CODE, message, null);
                }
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
     * Checking isShowing makes repeated calls harmless, and hideDialog below does the same for
     * closing.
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
     * Renders the file layout to a PNG in the external cache and opens a share chooser with that
     * image and a text message. The file name is fixed, made from the app name plus the package
     * name, so each share overwrites the last file. Below the first line, file names the local
     * File, not the layout field.
     */
    public void OnClickShare() {

        Bitmap bitmap = getBitmapFromView(file);

        try {
            File file = new File(this.getExternalCacheDir(), CONTEXT.getResources().getString(R.string.app_name) + getPackageName() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                // The finally block closes the stream even when compress or flush throws.
                fOut.close();
            }
            // The file is made readable by every app so the receiving app can open it through the
            // file URI.
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.putExtra(Intent.EXTRA_TEXT, AcceptPaymentsActivity.this.getResources().getString(R.string.accept_share));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share QR Code"));


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Returns an ARGB_8888 bitmap of the view's current size, painted with its background and then
     * the view itself. A 600×800 view takes 600 × 800 × 4 = 1,920,000 bytes. If the view has zero
     * width or height, createBitmap throws, the error is recorded, and null is returned.
     */
    public final Bitmap getBitmapFromView(View view) {

        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = null;

        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            // Without a background the bitmap would stay transparent, so white is painted instead.
            if (bgDrawable != null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            } else {
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            view.draw(canvas);
            //return the bitmap

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Returns true only when read-storage access is already granted. Otherwise it starts the
     * system request and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult. Errors also return false.
     */
    public final boolean checkPhonePermission() {

        try {

            if (ContextCompat.checkSelfPermission(CONTEXT,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            else
                return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * For PERMISSION_REQUEST_CODE, this builds a local map from permission to result. The
     * read-storage entry is seeded with PERMISSION_WRITE and then overwritten by each returned
     * pair. If grantResults is shorter than permissions, the index throws and the error is
     * recorded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                try {
                    Map<String, Integer> perms = new HashMap<String, Integer>();
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_WRITE);
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
        }
    }
}
