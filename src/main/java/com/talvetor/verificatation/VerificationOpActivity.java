/*
 * Builds a grid menu of verification tiles from the flags in the stored login response and opens
 * VerificationPageActivity for whichever tile is tapped. onCreate sets up the toolbar and then
 * calls setAdapter, which calls getList to build the tiles and hands them to a HomeTabAdapter on
 * the GridView. Each tile carries a numeric id. A tap looks its position up again in a freshly
 * built list, then passes the tile name as the title and the id, as a string, as the selection
 * type. Tiles appear in the order getList adds them, not in numeric id order.
 */
package com.talvetor.verificatation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.adapter.HomeTabAdapter;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.model.ClickOperatorBean;
import com.talvetor.model.HomeTabBean;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class VerificationOpActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = VerificationOpActivity.class.getSimpleName();

    static {
        // Runs once when the class is loaded, before onCreate of any instance, and turns on
        // AppCompat's support for loading vector drawables from resources for this process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public String title = "Operator", Type = "Recharge", OP = "Prepaid", CODE = "", ICON = "", ICONNAME = "",
            ENABLE = "true";
    //Dialog Box
    public EditText number;

    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public Toolbar toolbar;
    public Snackbar snackbar;
    /**
     * Set to this activity in onCreate. The click listener casts it to Activity to start the next
     * screen, so it must hold an Activity before any tap arrives.
     */
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public List<ClickOperatorBean> OPERATOR;
    public RecyclerView recyclerView;
    /**
     * Replaced on every setAdapter call, and holds the tile list built at that moment.
     */
    public HomeTabAdapter adapter;
    public GridView gridview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when this window gains focus, since the screen opens on a
        // grid of tiles.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_verificationop);
        // Must be assigned before the dialog and setAdapter below, because both use CONTEXT.
        CONTEXT = this;

        // Built on the application context. getList reads every tile flag through this session's
        // LOGIN_RESPONSE.
        session = new SessionManager(getApplicationContext());
        // Progressbar
        pDialog = new ProgressDialog(CONTEXT);
        // Once shown, the dialog cannot be dismissed by the back key or by a touch outside it.
        pDialog.setCancelable(false);

        //Toolbar
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        // Set the Actionbar to Toolbar
        toolbar.setTitle(getString(R.string.verification_tap));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar arrow runs the same onBackPressed as the system back key, so both paths
        // close the screen the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The grid must be found before setAdapter runs, because setAdapter attaches the adapter
        // and the click listener to it.
        gridview = findViewById(R.id.gridview);
        setAdapter();
    }


    /**
     * Returns a new list on each call, with one HomeTabBean per verification that the login
     * response enables. A tile needs both the master isEnableverifications flag and its own flag.
     * Each bean gets a numeric id, an icon, a label string and the same id again as text. With the
     * master flag off, the list is empty and so is the grid.
     */
    public List<HomeTabBean> getList() {

        List<HomeTabBean> images = new ArrayList<>();
        try {
            if (session.LOGIN_RESPONSE().isEnableverifications() &&
                    (session.LOGIN_RESPONSE().isEnableaadhaarverify())) {
                // Tile 600 is added first, so when its flags are on it always sits at grid
                // position 0.
                images.add(new HomeTabBean(600, R.drawable.verify_aadhar_otp, getResources().getString(R.string.aadhaar_verification), "600"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() &&
                    (session.LOGIN_RESPONSE().isEnableaadhaardemographicverify())) {
                images.add(new HomeTabBean(602, R.drawable.verify_aadhar_demographic, getResources().getString(R.string.aadhaar_demographic), "602"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() &&
                    (session.LOGIN_RESPONSE().isEnableaadhaardemographicverify())) {
                images.add(new HomeTabBean(603, R.drawable.aadhar_status, getResources().getString(R.string.aadhaar_pan_verification), "603"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() &&
                    (session.LOGIN_RESPONSE().isEnablevoteridverify())) {
                images.add(new HomeTabBean(604, R.drawable.ver_voter, getResources().getString(R.string.voter_id), "604"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnabledlverify()) {
                images.add(new HomeTabBean(605, R.drawable.driving_lic_verification, getResources().getString(R.string.driving_lic), "605"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablercverify()) {
                // RC details (708) is added here, between 605 and 606. With every flag on, the
                // grid reads 600, 602, 603, 604, 605, 708, 606 and so on, which puts 708 at
                // position 5 and 606 at position 6.
                images.add(new HomeTabBean(708, R.drawable.rc_details, getResources().getString(R.string.rc_details), "708"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnabledinverify()) {
                images.add(new HomeTabBean(606, R.drawable.din_verify, getResources().getString(R.string.din_verify), "606"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablecardbinverify()) {
                images.add(new HomeTabBean(607, R.drawable.card_bin, getResources().getString(R.string.card_verify), "607"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablecompanyverify()) {
                images.add(new HomeTabBean(608, R.drawable.company_verify, getResources().getString(R.string.company_verify), "608"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablecompanysearch()) {
                images.add(new HomeTabBean(701, R.drawable.ver_company_search, getResources().getString(R.string.company_search), "701"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablesearchifsc()) {
                images.add(new HomeTabBean(702, R.drawable.ver_ifsc_lookup, getResources().getString(R.string.ifsc_lookup), "702"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablesearchgstinbypan()) {
                images.add(new HomeTabBean(703, R.drawable.ver_gst_search_pan, getResources().getString(R.string.gst_search), "703"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && (session.LOGIN_RESPONSE().isEnableudyogaadhaarverify())) {
                images.add(new HomeTabBean(704, R.drawable.ver_udyam_certificate, getResources().getString(R.string.udyam_verification), "704"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablebankacverify()) {
                images.add(new HomeTabBean(705, R.drawable.ver_bank_vpn, getResources().getString(R.string.bank_ac_vpa), "705"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablegstinverify()) {
                images.add(new HomeTabBean(706, R.drawable.ver_gst_verification, getResources().getString(R.string.gstin_ver), "706"));
            }

            if (session.LOGIN_RESPONSE().isEnableverifications() && session.LOGIN_RESPONSE().isEnablepanverify()) {
                // Tile 707 is added last. With every flag on the list holds 16 tiles, so positions
                // run from 0 to 15.
                images.add(new HomeTabBean(707, R.drawable.ver_pan_verification, getResources().getString(R.string.pan_ver), "707"));
            }

        } catch (Exception e) {
            // If any flag check throws, the tiles added before it are kept and the later ones are
            // skipped, so the grid shows a shorter menu instead of the screen failing. The
            // exception is printed and sent to Crashlytics under the TAG.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The caller owns the returned list, and nothing here keeps a reference to it.
        return images;
    }

    /**
     * Rebuilds the tile list, installs a new adapter and sets a new item click listener on the
     * grid. An exception in these steps is reported rather than thrown to onCreate.
     */
    public final void setAdapter() {
        try {
            // The adapter receives the list built at this moment; the third argument is an empty
            // string.
            adapter = new HomeTabAdapter(CONTEXT, getList(), "");
            gridview.setAdapter(adapter);

            // The listener runs later, on each tap and after this method has returned, so the try
            // block around it does not catch errors raised during a tap.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // getList is called again here instead of reading the adapter's list, so
                    // position is looked up in newly built lists, one for the id and one for the
                    // name. These match the tapped tile only while the login response flags are
                    // unchanged since the grid was built. For example, position 5 with every flag
                    // on gives id 708.
                    int selectedId = getList().get(position).getId();
                    String selectedName = getList().get(position).getName();
                    // Every branch does the same steps and differs only in the SELECTTYPE string,
                    // which always equals the tapped id. Each id that getList can produce has a
                    // branch here, and an id without one does nothing.
                    if (selectedId == 600) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        // The tile's name travels under AppConfig.TITLE and its id as text under
                        // AppConfig.SELECTTYPE, here "600" for the first tile.
                        intent.putExtra(AppConfig.SELECTTYPE, "600");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 602) {
                        // The screen is started from CONTEXT cast to Activity.
                        // overridePendingTransition then replaces the default animation with
                        // slide_right and abc_anim, and it must come right after startActivity to
                        // apply to this launch.
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "602");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 603) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "603");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 604) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "604");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 605) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "605");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 606) {
                        // Tile 606 is checked before 701 here, but in the grid it comes after 708,
                        // because these branches match on ids, not on positions.
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "606");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 607) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "607");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 608) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "608");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 701) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "701");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 702) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "702");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 703) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "703");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 704) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "704");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 705) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "705");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 706) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "706");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 707) {
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "707");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (selectedId == 708) {
                        // The 708 branch is tested last, even though its tile sits sixth in the
                        // grid when every flag is on.
                        Intent intent = new Intent(CONTEXT, VerificationPageActivity.class);
                        intent.putExtra(AppConfig.TITLE, selectedName);
                        intent.putExtra(AppConfig.SELECTTYPE, "708");
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building the list, creating the adapter or attaching it fails. The
            // exception is printed and sent to Crashlytics with the TAG, and onCreate carries on.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, so both the toolbar arrow and the back
        // key close this activity.
        super.onBackPressed();
        finish();
    }

    /**
     * Implements View.OnClickListener with an empty body, so any view given this activity as its
     * click listener does nothing when tapped.
     */
    @Override
    public void onClick(View view) {

    }

}
