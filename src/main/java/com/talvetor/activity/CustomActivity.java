/*
 * Home screen that shows the user's outlet name, profile photo and balance, places the home
 * fragment that matches the user's role, and at creation starts a series of background server
 * requests and an app-update check. Most requests pass this activity as their RequestListener, so
 * replies that reach onStatus either set the notification badge or confirm a call-back request.
 * onUpdate is the BalUpdateListener entry point: it redraws the header from a SessionManager and,
 * depending on its arguments, reloads notifications, sends the user to login or starts the
 * location flow. For location, LocationUpdatesService is bound in onCreate, onStart and
 * Get_Location and unbound in onStop, and Get_Location moves from the permission check to the
 * system location settings to requestLocationUpdates on the bound service. The SessionManager in
 * session and the AppConfig static fields set in onCreate are the state these paths share.
 */
package com.talvetor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.fancydialog.Animation;
import com.talvetor.fancydialog.FancyAlertDialogListener;
import com.talvetor.fancydialog.FancyAlertDialogs;
import com.talvetor.fancydialog.Icon;
import com.talvetor.fragments.HomeFragment;
import com.talvetor.fragments.HomeSDFragment;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.RechargeBean;
import com.talvetor.requestmanager.AllOperatorBackGroundRequest;
import com.talvetor.requestmanager.AutoSettingsRequest;
import com.talvetor.requestmanager.CallMeRequest;
import com.talvetor.requestmanager.GetAepsDeviceListRequest;
import com.talvetor.requestmanager.NotificationListRequest;
import com.talvetor.requestmanager.OffersRequest;
import com.talvetor.requestmanager.ProviderTypesRequest;
import com.talvetor.service.LocationUpdatesService;
import com.talvetor.usingupi.activity.AcceptPaymentActivity;
import com.talvetor.utils.ImageUtil;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nex3z.notificationbadge.NotificationBadge;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * The class is both sender and receiver of its own server calls: onCreate stores this in
 * requestListener and balUpdateListener, and every request method except getDeviceList hands
 * requestListener to its request class.
 */
public class CustomActivity extends AppCompatActivity implements RequestListener, BalUpdateListener {

    /**
     * Time in milliseconds of the last back press that did not exit. It is static, so every
     * instance shares it and it outlives recreation of this activity within the same process.
     */
    public static long BACK_PRESS;

    public static final String TAG = "CustomActivity";
    /**
     * Holds this activity; the click listeners cast it back to Activity so they can start screens
     * and set the slide transition.
     */
    public Context CONTEXT;
    public SessionManager session;
    /**
     * One non-cancellable progress dialog, used only by callMe; showDialog and hideDialog check
     * isShowing first, so repeated calls do nothing extra.
     */
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public TextView name, no, outlet, logout, bal, dmr_bal;
    public ViewPager viewPager;
    public ImageView photo;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The Bundle passed to onCreate; it is null on a fresh start and non-null when the activity is
     * restored.
     */
    public Bundle _savedInstanceState;
    public RequestListener requestListener;
    public NotificationBadge badge;
    public FloatingActionButton floatingActionButton;
    public BalUpdateListener balUpdateListener;
    public Snackbar snackbar;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle bundle) {
        // This runs before super.onCreate and setContentView, so the keyboard stays hidden when
        // the screen opens even if a text field takes focus.
        this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        CONTEXT = this;
        // These AppConfig static fields receive this instance so code outside this class can reach
        // it. They keep pointing at it until something overwrites them.
        AppConfig.CONTEXTDATA = this;
        _savedInstanceState = bundle;
        requestListener = this;
        balUpdateListener = this;
        AppConfig.BALUPDATELISTENER_CUSTOMTAB = this;
        AppConfig.NOTIFICATION_BELL = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Because the dialog can't be cancelled, back does not close it while callMe waits; only
        // hideDialog in onStatus dismisses it.
        pDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        floatingActionButton = findViewById(R.id.fab);
        photo = findViewById(R.id.imageView);
        // The photo is loaded only when a path is stored, and its URL is filesdomain followed
        // directly by that path with nothing inserted between them. An empty path leaves whatever
        // image the layout defines.
        if (session.getKycProfilepicturepath().length() > 0) {
            ImageUtil.displayImageKYC(photo, session.filesdomain() + session.getKycProfilepicturepath(), null);
        }
        outlet = findViewById(R.id.outlet);
        outlet.setText(session.getUSER_OUTLETNAME());
        bal = findViewById(R.id.bal);
        dmr_bal = findViewById(R.id.dmr_bal);

        // The flag is a string compared with "true". When it matches, the main balance and the
        // separate DMR balance both show, each prefixed with AppConfig.RUPEE_SIGN; any other value
        // hides the DMR line.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
            bal.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
            dmr_bal.setText(AppConfig.RUPEE_SIGN + session.getDMRBAL());
        } else {
            findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
            bal.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
            findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
        }
        // An exception thrown in this block skips the remaining steps inside it. The click
        // listeners below are set up outside the block, so they are still attached.
        try {
            // Operator data cached in the session is loaded first, so the screen has something to
            // use before getOperatorsList sends its request.
            if (!session.getOP().isEmpty()) {
                session.StaticLoadOP(session.getOP());
            }
            // Each of these methods catches its own exceptions, so one failing request does not
            // stop the ones after it.
            getOperatorsList();
            userSettings();
            providertypes();
            setupFragment();
            userOffers();
            // The offers dialog shows the title and HTML already stored in session. The flag is
            // compared with the string "true", so any other value, including "TRUE", skips it.
            if (session.getPrefEnableOffers().equals("true")) {
                OffersDialog();
            }

            // The device list is fetched when the current time has passed the stored timestamp,
            // and the timestamp is then moved 18,000,000 ms (five hours) ahead. Example: stored
            // 1,000,000 and now 1,000,500 gives a new stamp of 19,000,500 and one fetch; a launch
            // at 5,000,000 fetches only if the cached list is empty.
            if (System.currentTimeMillis() > session.getTime24()) {
                session.setTime24(System.currentTimeMillis() + 18000000);
                getDeviceList();

            } else {
                if (session.AepsDevicelist().isEmpty()) {
                    getDeviceList();
                }
            }
            checkNewAppVersion();

            // The QR code view is set to GONE here, so its click listener below receives no taps
            // until something makes the view visible again.
            findViewById(R.id.qrcode).setVisibility(View.GONE);


            // POST_NOTIFICATIONS is a runtime permission only from API 33. Its request code, 100,
            // does not match the 34 that onRequestPermissionsResult checks, so the answer causes
            // no further action in this class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }

            // The service is bound at creation so that mService is usually set by the time
            // Get_Location or a settings result calls requestLocationUpdates.
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            // Every catch in this class follows the same pattern: log the tag and record the
            // exception to Crashlytics, then print the stack trace, and continue without
            // rethrowing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CONTEXT, MainProfileActivity.class);
                ((Activity) CONTEXT).startActivity(i);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CONTEXT, AcceptPaymentActivity.class);
                ((Activity) CONTEXT).startActivity(i);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });


        // Notification --------------------------------------------------------------------------------------------------------------------------

        badge = findViewById(R.id.badge);
        // The badge stays hidden until onStatus receives an "ND" reply with a non-zero count.
        badge.setVisibility(View.INVISIBLE);
        loadNotification();

        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CONTEXT, NotificationsActivity.class);
                ((Activity) CONTEXT).startActivity(i);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        // Sends a request asking for a call back; the progress dialog stays up until onStatus
        // answers.
        findViewById(R.id.callme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMe();
            }
        });

        findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the session settings and replaces the placeholder "TEXT"
                // in AppConfig.WHSAPP, and the result is opened with ACTION_VIEW. An empty number
                // leaves the placeholder position blank.
                String url = AppConfig.WHSAPP.replace("TEXT", session.getPrefSettingsWhatsappNo());
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        // The floating button only fetches the operator list again; it does not reload the
        // fragment.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOperatorsList();
            }
        });
    }

    /**
     * Refreshes the header from sessionManager, or from this activity's own session when null is
     * passed. The notif and from strings choose extra actions, and a null in either throws
     * NullPointerException, which the catch records, so the steps after that point are skipped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean modelListBeans, String notif, String from) {
        try {
            // In this branch, when the separate-balance flag is not "true", only the DMR line is
            // hidden; bal_main_layout keeps the visibility it already had.
            if (sessionManager != null) {
                if (sessionManager.getPrefEnableSeparatedmrbalance().equals("true")) {
                    findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
                    bal.setText(AppConfig.RUPEE_SIGN + sessionManager.getUSER_BALANCE());
                    dmr_bal.setText(AppConfig.RUPEE_SIGN + sessionManager.getDMRBAL());
                } else {
                    bal.setText(AppConfig.RUPEE_SIGN + sessionManager.getUSER_BALANCE());
                    findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
                }
            } else {
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
                    bal.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
                    dmr_bal.setText(AppConfig.RUPEE_SIGN + session.getDMRBAL());
                } else {
                    bal.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
                    findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
                }
            }
            // The views are looked up again, and the photo and outlet name always come from the
            // activity's own session, even when a different sessionManager was passed in.
            outlet = findViewById(R.id.outlet);

            photo = findViewById(R.id.imageView);
            if (session.getKycProfilepicturepath().length() > 0) {
                ImageUtil.displayImageKYC(photo, session.filesdomain() + session.getKycProfilepicturepath(), null);
            }
            outlet.setText(session.getUSER_OUTLETNAME());
            // Notifications are reloaded only when notif is exactly "NO"; any other value leaves
            // the badge as it is.
            if (notif.equals("NO")) {
                loadNotification();
            }

            // Sets up the shared ImageLoader with its default configuration, but only if nothing
            // has set it up yet.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            }

            // "logout" opens the login screen and finishes this one, so back does not return here.
            // "loc" starts the location flow; a single from value can match only one of the two.
            if (from.equals("logout")) {
                startActivity(new Intent(CONTEXT, LoginActivity.class));
                ((Activity) CONTEXT).finish();
            }

            if (from.equals("loc")) {
                Get_Location();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * replace rather than add, so calling this again does not stack home fragments. The commit
     * runs asynchronously.
     * A super dealer gets the dealer home (HomeSDFragment), every other role HomeFragment.
     */
    public final void setupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.rootLayout, session.getUSER_ROLE().equals(AppConfig.ROLE_SDEALER) ? HomeSDFragment.newInstance() : HomeFragment.newInstance());
        transaction.commit();
    }

    /**
     * The first press shows the exit snackbar and records the time; a second press within 2000 ms
     * exits. Example: a press at 10,000 and another at 11,500 exits because 12,000 > 11,500; a
     * second press at 12,500 shows the snackbar again and records the new time.
     */
    @Override
    public void onBackPressed() {
        if (BACK_PRESS + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        BACK_PRESS = System.currentTimeMillis();
    }

    // Settings

    public final void userSettings() {
        // Settings are requested with only the format parameter, no API token. When there is no
        // network, a warning dialog is shown and nothing is sent.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoSettingsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.SETTINGS_URL, params);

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

    // Provider types

    public final void providertypes() {
        // Sends the API token and JSON format to the provider-types URL, with this activity as
        // listener.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ProviderTypesRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.PROVIDERTYPES_URL, params);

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

    // Operators

    public void getOperatorsList() {
        // The network check and the request class both use the application context, while the
        // offline warning dialog needs CONTEXT because a dialog must be attached to an activity.
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AllOperatorBackGroundRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.OPERATORS_LIST_URL, params);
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

    // Notification --------------------------------------------------------------------------------------------------------------------------

    public final void loadNotification() {
        // The reply is expected in onStatus with status "ND" and the unread count as its message.
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                NotificationListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.NOTIFICATIONS_V2_URL, params);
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

    // Offers

    public final void userOffers() {
        // Requests offer data. OffersDialog reads only what is stored in session, so it does not
        // wait for this reply.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                OffersRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.OFFERDATA_URL, params);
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

    // Call us

    public final void callMe() {
        // The progress dialog is shown before the request is sent, and only if the network check
        // passes, so an offline tap never leaves a spinner open.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(CONTEXT.getString(R.string.please_wait));
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CallMeRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CALLME_URL, params);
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
     * The listener passed here is null, so the device-list reply never comes back through
     * onStatus.
     */
    public final void getDeviceList() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                GetAepsDeviceListRequest.getInstance(CONTEXT).serverRequest(null, AppConfig.GET_AEPS_SETTINGS_URL, params);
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
     * The progress dialog is dismissed first for every status, so callMe's spinner closes even on
     * statuses not handled below. Example: ("ND","5") shows the badge with 5, ("ND","0") or
     * ("ND","") hides it, and ("ND","x") throws NumberFormatException, which the catch records, so
     * the badge stays as it was.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();

            if (status.equals("ND")) {
                if (message.equals("0")) {
                    badge.setVisibility(View.INVISIBLE);
                } else if (message.length() > 0) {
                    int count = Integer.parseInt(message);
                    badge.setVisibility(View.VISIBLE);
                    badge.setNumber(count);
                } else {
                    badge.setVisibility(View.INVISIBLE);
                }
            } else if (status.equals("CALL")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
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


    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    // offers
    public final void OffersDialog() {
        // A plain Dialog with no title and a transparent background, so the offers layout draws
        // its own frame.
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);

            TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getPrefTitle());

            WebView myWebView = dialog.findViewById(R.id.content);
            // An initial scale of 1 together with the wide viewport zooms the page out so wide
            // HTML fits the dialog width; built-in zoom lets the user enlarge it.
            myWebView.setInitialScale(1);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.setScrollbarFadingEnabled(true);
            myWebView.setVerticalScrollBarEnabled(true);
            myWebView.setHorizontalScrollBarEnabled(true);
            myWebView.getSettings().setBuiltInZoomControls(true);
            // The HTML comes straight from session as a string, with a null base URL, so relative
            // links and images in it have no base to resolve against.
            myWebView.loadDataWithBaseURL(null, session.getPrefContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs in two stages: AppUpdaterUtils checks quietly, and only its success callback creates an
     * AppUpdater that shows the update dialog.
     */
    public final void checkNewAppVersion() {
        try {
            AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                    .withListener(new AppUpdaterUtils.UpdateListener() {
                        @Override
                        public void onSuccess(Update update, Boolean isUpdateAvailable) {
                            // The update dialog is shown only when the reported latest version is
                            // not the literal "3.0" and the updater says an update is available.
                            if (!update.getLatestVersion().equals("3.0")) {
                                if (Boolean.toString(isUpdateAvailable).equals("true")) {
                                    AppUpdater appUpdater = new AppUpdater(CONTEXT)
                                            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                                            .setDisplay(Display.DIALOG)
                                            .showAppUpdated(true);

                                    appUpdater.start();

                                }
                            }
                        }

                        @Override
                        public void onFailed(AppUpdaterError error) {
                            // Failures are written to the log only when AppConfig.LOG is true; the
                            // user sees nothing.
                            if (AppConfig.LOG)
                                Log.d("AppUpdater Error", "Something went wrong");
                        }
                    });
            appUpdaterUtils.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    // location services

    // A reference to the service used to get location updates.
    public LocationUpdatesService mService = null;

    // Tracks the bound state of the service.
    public boolean mBound = false;


    /**
     * Steps: bind the service, then check the permission, then check that location is enabled,
     * then ask the bound service for updates. Each missing step opens its own prompt instead of
     * going on.
     */
    public final void Get_Location() {
        try {
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);
            if (!checkPermissions()) {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WHITE))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.location), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // The permission is checked again on tap because it may have been
                                // granted while the dialog was open; in that case only the
                                // location-enabled check is left.
                                if (!checkPermissions()) {
                                    requestPermissions();
                                } else {
                                    if (!Common.isLocationEnabled(CONTEXT)) {
                                        showSettingDialog();
                                    }
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            // Cancel does nothing, so the location flow stops here until
                            // Get_Location is called again.
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            } else {

                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else {
                    // mService is null until onServiceConnected runs; in that case no updates are
                    // requested and nothing is retried.
                    if (mService != null) {
                        mService.requestLocationUpdates();
                    }
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        // The cast to LocalBinder works only because the service runs in this app's process and
        // returns that binder type.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the connection is lost, not on unbindService; clearing
            // mBound here stops onStop from unbinding a connection that is already gone.
            mService = null;
            mBound = false;
        }
    };

    /**
     * Returns true only when fine location is granted; coarse location alone gives false.
     */
    public final boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public final void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Both branches send the same fine-location request with REQUEST_PERMISSIONS_REQUEST_CODE,
        // and the answer arrives in onRequestPermissionsResult.
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConfig.LOG)
            Log.e(TAG, "onRequestPermissionResult");
        // Only code 34, the fine-location request, is handled; the notification request from
        // onCreate uses 100 and falls through.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConfig.LOG)
                    Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // A grant continues the same flow as Get_Location: open the settings check if
                // location is off, otherwise request updates when the service is bound.
                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else if (mService != null) {
                    mService.requestLocationUpdates();
                }

            } else {
                // Permission denied: open the app's settings screen.
                Intent intent = new Intent();
                // If permission is denied, the system details screen for package com.talvetor
                // opens so the user can grant the permission there. NEW_TASK starts it in its own
                // task.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.talvetor", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public SettingsClient mSettingsClient;
    public LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Request code for the location-settings resolution; onActivityResult matches on it.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Request code for the fine-location permission; onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Asks Play services whether the current device settings can satisfy a high-accuracy request.
     * A new client and a new request are built on each call, and both are stored in the fields
     * above.
     */
    public final void showSettingDialog() {
        mSettingsClient = LocationServices.getSettingsClient(CONTEXT);
        LocationRequest mLocationRequest = new LocationRequest();
        // Updates every 10,000 ms, and no faster than every 5,000 ms even when other apps supply
        // location sooner.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        try {
            // The listeners are registered with the activity as scope, so Play services removes
            // them when the activity stops, and a late result does not call back into a stopped
            // screen.
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // Settings already allow the request, so updates are started on the
                            // bound service.
                            mService.requestLocationUpdates();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The failure is cast to ApiException to read its status code; only
                            // RESOLUTION_REQUIRED is handled, and any other code ends the flow
                            // without a prompt.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Opens the system dialog that lets the user turn location
                                        // on; the answer comes back in onActivityResult with
                                        // REQUEST_CHECK_SETTINGS. If sending it fails, nothing
                                        // more happens.
                                        rae.startResolutionForResult(CustomActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                    }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying any other request code are left to the super call above.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                // The user accepted the settings change, so updates are requested; the catch
                // covers the case where the service is not bound at that moment.
                case Activity.RESULT_OK: {
                    try {
                        mService.requestLocationUpdates();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    try {
                        // Declining re-runs the settings check while location is still off, so the
                        // user is asked again. Example: cancel leads to showSettingDialog, then
                        // RESOLUTION_REQUIRED, then the same dialog, until location is turned on
                        // or the activity stops.
                        if (!Common.isLocationEnabled(CONTEXT)) {
                            showSettingDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds again after a stop, which unbinds the service.
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onStop() {
        // mBound becomes true only in onServiceConnected, so the service is unbound only if it
        // actually connected. onStart binds it again when the screen comes back.
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            // Reset here as well as in onServiceDisconnected, because unbinding does not call that
            // callback.
            mBound = false;
        }
        super.onStop();
    }
    // -- location services


}
