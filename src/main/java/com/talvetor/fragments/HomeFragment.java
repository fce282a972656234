/*
 * Builds and runs the home screen of a payments app. On view creation it reads feature flags and
 * the user role from SessionManager to decide which service grids, menu rows and banners exist,
 * and it sends the banner and last-ten requests. Every server call passes this fragment as its
 * RequestListener, so all results come back to onStatus as a status string plus a message.
 * onStatus stops the refresh spinner and the progress dialog before it branches on that status.
 * Grid taps dispatch on each entry's integer id, and several flows open dialogs or SDK screens
 * whose outcomes return through onActivityResult.
 */
package com.talvetor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.talvetor.R;
import com.talvetor.activity.AboutUsActivity;
import com.talvetor.activity.BankDetailsActivity;
import com.talvetor.activity.CashBackActivity;
import com.talvetor.activity.ChangePasswordActivity;
import com.talvetor.activity.ContactUsActivity;
import com.talvetor.activity.CreateUserActivity;
import com.talvetor.activity.CreditAndDebitActivity;
import com.talvetor.activity.DownActivity;
import com.talvetor.activity.DthTollfreeActivity;
import com.talvetor.activity.DyanmicActivity;
import com.talvetor.activity.ExpandableSocialListViewActivity;
import com.talvetor.activity.JioBookingActivity;
import com.talvetor.activity.KycActivity;
import com.talvetor.activity.LoginActivity;
import com.talvetor.activity.OTPActivity;
import com.talvetor.activity.OperatorsActivity;
import com.talvetor.activity.OutStandActivity;
import com.talvetor.activity.PaymentRequestActivity;
import com.talvetor.activity.PolicyActivity;
import com.talvetor.activity.ReportServicesActivity;
import com.talvetor.activity.ScanPayActivity;
import com.talvetor.activity.SettingsActivity;
import com.talvetor.activity.TransactionActivity;
import com.talvetor.activity.UserListActivity;
import com.talvetor.activity.UserPaymentRequestActivity;
import com.talvetor.activity.WebViewActivity;
import com.talvetor.adapter.HomeTabAdapter;
import com.talvetor.appsession.SessionManager;
import com.talvetor.clare.clareactivity.ClareMoneyActivity;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.ekodmr.eko.MoneyActivity;
import com.talvetor.ekokyc.RequestOtp;
import com.talvetor.ekokyc.RequestOtpVerify;
import com.talvetor.ekosettlement.act.EkoSettlementActivity;
import com.talvetor.fancydialog.Animation;
import com.talvetor.fancydialog.FancyAlertDialogListener;
import com.talvetor.fancydialog.FancyAlertDialogs;
import com.talvetor.fancydialog.Icon;
import com.talvetor.ipaydmr.activity.MoneyIPayActivity;
import com.talvetor.ipaykyc.KYCIPayActivity;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.machine.MachineGramRequest;
import com.talvetor.micro.AepsMatmReportActivity;
import com.talvetor.micro.CardUPIActivity;
import com.talvetor.model.HomeTabBean;
import com.talvetor.model.LastTenBean;
import com.talvetor.model.RechargeBean;
import com.talvetor.model.TabBean;
import com.talvetor.requestmanager.CallMeRequest;
import com.talvetor.requestmanager.LastTenListRequest;
import com.talvetor.requestmanager.LoginRequest;
import com.talvetor.requestmanager.LogoutRequest;
import com.talvetor.requestmanager.MoveRequest;
import com.talvetor.requestmanager.OffersRequest;
import com.talvetor.requestmanager.SliderImage2Request;
import com.talvetor.requestmanager.SliderImageRequest;
import com.talvetor.secure.ForgotMpinActivity;
import com.talvetor.settlement.act.SettlementActivity;
import com.talvetor.usingupi.activity.ClareApisAdapter;
import com.talvetor.usingupi.activity.QRCodeGenActivity;
import com.talvetor.usingupi.activity.UsingHdfcUPIActivity;
import com.talvetor.usingupi.activity.UsingMobRobIntentUPIActivity;
import com.talvetor.usingupi.activity.UsingMobRobUPIActivity;
import com.talvetor.usingupi.activity.UsingUPIActivity;
import com.talvetor.usingupi.activity.UsingUPIPhonePeActivity;
import com.talvetor.usingupi.activity.UsingUPIYesBankActivity;
import com.talvetor.utilities.DateTimeHelper;
import com.talvetor.utils.Constant;
import com.talvetor.utils.EkycUtil;
import com.talvetor.utils.ImageUtil;
import com.talvetor.verificatation.VerificationOpActivity;
import com.welsaro.android.sdk.ekyc.EKycActivity;
import com.welsaro.android.sdk.ekyc.EKycApp;
import com.welsaro.android.sdk.ekyc.EKycConfig;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import savebitmapandsharelib.SaveAndShare;

import sweet.SweetAlertDialog;

/**
 * Plays three roles at once: click handler for the slide-up menu rows, RequestListener for every
 * request it sends, and BalUpdateListener for calls from other screens. Almost every field is
 * public, and several are reassigned during setup or by responses. Any reader of these fields sees
 * whatever the latest view creation or response left in them.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {
    /**
     * Written to the Crashlytics log just before each recordException call, so recorded crashes
     * carry this class name as context.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Stopped at the start of every onStatus call, and also in userLogin when there is no network.
     * A pull that never reaches the server therefore still ends its spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fab;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * One grid per service section, each filled by its own PanelIcon method during onCreateView.
     * gridviewtab_panel is looked up only for the three dealer roles, so it stays null for every
     * other user.
     */
    public GridView gridviewtab_addmoney, gridviewtab_aeps, gridviewtab_rech, gridviewtab_bill, gridviewtab_Utility, gridviewtab_dmt, gridviewtab_Booking, gridviewtab_social, gridviewtab_panel;
    /**
     * Filled from onStatus: setBannerSlider runs on status '899' and setBannerSliderBottom on
     * '900'. Each builds its banner list from a static list in Constant, not from the message.
     */
    public BannerSlider bannerSlider,bannerSlider2;
    /**
     * Both listener fields are set to this fragment in onCreate. requestListener is the callback
     * handed to every request singleton, so responses from different requests all land in the same
     * onStatus and are told apart only by their status string.
     */
    public BalUpdateListener balUpdateListener;
    public RecyclerView offers_horizontal_recycler_view;
    public RequestListener requestListener;
    public OffersHorizontalAdapter offershorizontaladapter;
    /**
     * The last-ten strip has no adapter until a 'LAST' status arrives. On each 'LAST', onStatus
     * builds a fresh LastHorizontalAdapter over Constant.LASTTEN and replaces this field.
     */
    public RecyclerView lastten_horizontal_recycler_view;
    public LastHorizontalAdapter lasthorizontaladapter;
    /**
     * Root view from onCreateView. onStatus and the hide branches of the PanelIcon methods find
     * child views through it, so those paths depend on onCreateView having run first.
     */
    public View view;
    public SessionManager session;
    public Common common;
    /**
     * One non-cancelable progress dialog shared by every request that shows progress. onStatus
     * hides it for any status, so when two requests overlap, the first answer closes it while the
     * other request is still pending.
     */
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public TextView textView1,text_panel;
    //Floating Menu
    public FloatingSlideUpBuilder floatingSlideUpSheet;
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Checked in onActivityResult together with REQUEST_EKYC and REQUEST_EKYC_AEPS_FINGPAY. The
     * branch is chosen by this number alone, so all three values must stay different from one
     * another.
     */
    public int AEPS_MAHAGRAM_REQUEST_CODE = 7982;
    /**
     * Holds the raw message of the last 'GRAM' status and starts as '0'. onStatus stores the
     * message here before it checks whether the message carries any data.
     */
    public String RESPONSE = "0";
    /**
     * Filled together from the JSON of a 'GRAM' response whose statuscode is 'SUCCESS'; any other
     * response leaves them unchanged. The keys are read one after another, so a missing key stops
     * the copy partway. Fields read before it are updated, and the rest keep their old values.
     */
    public String saltKey = "", secretKey = "", BcId = "", UserId = "", bcEmailId = "", Phone1 = "", cpid = "";
    public int BOTTOMSHEET = 0;
    //Ekyc request codes
    public final int REQUEST_EKYC = 555;
    /**
     * Each ekyc launcher passes its own code to startActivityForResult. onActivityResult uses that
     * code to decide what follows a successful check: 555 leads to the card screen and 556 to the
     * AePS SDK.
     */
    public final int REQUEST_EKYC_AEPS_FINGPAY = 556;

    /**
     * Factory with no arguments. The fragment reads everything it needs from SessionManager and
     * AppConfig, so nothing is passed in through a Bundle.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
        super();
    }

    /**
     * Copied from AppConfig.BALUPDATELISTENER_CUSTOMTAB once, in onCreate. The 'SUCCESS' branch of
     * onStatus uses this copy. The micro ATM, fingerprint and logout paths read the static field
     * at call time, so a listener installed after onCreate reaches only those paths.
     */
    public BalUpdateListener custom_balUpdateListener;

    /**
     * Calls getActivity() both before and after super.onCreate, so the fragment must already be
     * attached. It keeps the soft keyboard hidden for the host window, points both listener fields
     * at this fragment, and creates the shared progress dialog. The isInited check configures the
     * process-wide image loader with defaults only if nothing has initialised it yet. onUpdate
     * repeats the same guard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        requestListener = this;
        balUpdateListener = this;
        // Publishes this fragment in a static slot so that other screens can call onUpdate on it.
        // The slot holds whichever HomeFragment was created last, until it is destroyed.
        AppConfig.BALUPDATELISTENER = this;
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        //pDialog
        pDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the back key cannot dismiss it. Only hideDialog closes it, and
        // onStatus calls hideDialog for every result whatever its status.
        pDialog.setCancelable(false);


        if (!ImageLoader.getInstance().isInited()) {

            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());

            ImageLoader.getInstance().init(config);


        }


    }

    @Override
    public void onDestroy() {
        // Clears the static slot set in onCreate, unless a newer home has taken it.
        if (AppConfig.BALUPDATELISTENER == this)
            AppConfig.BALUPDATELISTENER = null;
        super.onDestroy();
    }


    /**
     * Builds the screen in a fixed order: notice marquee, top banner request, offers strip,
     * service grids, dealer panel, bottom banner request, last-ten request, slide-up sheet, then
     * the menu rows' listeners and visibility. Three requests leave from here, and their answers
     * arrive later through onStatus, where each one fills only its own part of the screen. The
     * CutPasteId suppression covers the repeated findViewById calls on the same ids.
     */
    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        coordinatorLayout = view.findViewById(R.id.coordinatorhome);
        //intialize refresh layout
        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        //refresh when done pull
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh requires a stored token that is neither null nor "0" and a login state
                // other than "logout". Otherwise the spinner stops, a toast is shown and no request
                // is sent.
                if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("0") && !session.getUSER_LOGIN().equals("logout")) {
                    swipeRefreshLayout.setRefreshing(true);
                    userLogin();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The notice shows only when the stored text is longer than one character, so a
        // one-character notice counts as empty. Html.fromHtml renders any markup in it, and
        // single-line plus selected is the state a marquee-ellipsized TextView needs before it
        // scrolls. The 'SUCCESS' branch of onStatus repeats this block, so the two places must
        // change together.
        textView1 = view.findViewById(R.id.marqueetext);
        if (session.getUSER_APP_NOTICE().length() > 1) {
            view.findViewById(R.id.notice).setVisibility(View.VISIBLE);
            textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            textView1.setSingleLine(true);
            textView1.setSelected(true);
        } else {
            view.findViewById(R.id.notice).setVisibility(View.GONE);
        }
        //banner
        bannerSlider = view.findViewById(R.id.banner_slider1);
        // Sends the top-slider request now. The slider itself is filled later by setBannerSlider,
        // when the '899' status comes back.
        getsliderimages();
        //OffersAPI
        offers_horizontal_recycler_view = view.findViewById(R.id.offers_horizontal_recycler_view);
        // The offers list is built once, here, from getOffersList. Changing the offers flag later
        // has no effect until the view is created again. The adapter keeps this same list object,
        // and its view holder looks up tapped entries by adapter position in it.
        offershorizontaladapter = new OffersHorizontalAdapter(getOffersList());
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // setHasFixedSize tells RecyclerView that changes to its items never change the strip's
        // own size, so it can skip measuring itself again when items change.
        offers_horizontal_recycler_view.setHasFixedSize(true);
        offers_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        offers_horizontal_recycler_view.setAdapter(offershorizontaladapter);
        // add_money is hidden only when the notice text is empty and getAddMoneyList also returns
        // no entries. If either one has content, the section stays visible.
        if (session.getUSER_APP_NOTICE().length() == 0 && getAddMoneyList().size() == 0) {
            view.findViewById(R.id.add_money).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.add_money).setVisibility(View.VISIBLE);
        }


        // Each grid is looked up and then filled by its PanelIcon method. When its list comes back
        // empty, the method hides the whole section container through the view field. That is why
        // the grid field must be assigned before the call, and why onCreateView sets view first.
        gridviewtab_addmoney = view.findViewById(R.id.gridviewtab_addmoney);
        PanelIconAddMoney();
    
        gridviewtab_aeps = view.findViewById(R.id.gridviewtab_aeps);
        PanelIconAeps();
        
        gridviewtab_rech = view.findViewById(R.id.gridviewtab_rech);
        PanelIconRecharges();
        gridviewtab_bill = view.findViewById(R.id.gridviewtab_bill);
        PanelIconBills();
        
        gridviewtab_Utility = view.findViewById(R.id.gridviewtab_Utility);
        PanelIconUtility();

        gridviewtab_Booking = view.findViewById(R.id.gridviewtab_Booking);
        PanelIconBooking();
        
        gridviewtab_dmt = view.findViewById(R.id.gridviewtab_dmt);
        PanelIconDMT();
        
        gridviewtab_social = view.findViewById(R.id.gridviewtab_social);
        PanelIconSocialMedia();
        
        // Roles are compared exactly and case-sensitively against three names. Any other role
        // hides services_tab_panel and leaves text_panel and gridviewtab_panel unassigned, so
        // later code must not use those two fields for such users.
        if (session.getUSER_ROLE().equals("SDealer") || session.getUSER_ROLE().equals("MDealer") ||
                session.getUSER_ROLE().equals("Dealer")) {
            text_panel = view.findViewById(R.id.text_panel);
            text_panel.setText("Dashboard");
            gridviewtab_panel = view.findViewById(R.id.gridviewtab_panel);
            PanelIconPanel();
        }else{
            view.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
        }

        //banner
        bannerSlider2 = view.findViewById(R.id.banner_slider2);
        // Second banner request. Its answer arrives as status '900', and setBannerSliderBottom
        // then fills bannerSlider2.
        getsliderimages2();

        // The layout manager is set here, but the adapter is attached only when onStatus receives
        // 'LAST'. That branch also installs a new layout manager each time it runs.
        lastten_horizontal_recycler_view = view.findViewById(R.id.lastten_horizontal_recycler_view);
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lastten_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer2);
        //LAST
        loadLastTen();



        // The builder links the content view, the floating menu and the expandable panel into one
        // controller. onClick later drives expanding and collapsing through this object. The
        // content container is made visible only after the initial collapse.
        floatingSlideUpSheet = new FloatingSlideUpBuilder(
                requireActivity(),
                view.findViewById(R.id.slide_conten)
        )
                .setFloatingMenuRadiusInDp(32) // Sets the corners of the Floating Menu
                .setFloatingMenu(view.findViewById(R.id.container_floating_menu)) // Sets the View
                .setPanel(view.findViewById(R.id.expand_container)) // Sets the panel view
                .build();

        // Start with the bottom sheet collapsed
        floatingSlideUpSheet.collapseBottomSheet();
        view.findViewById(R.id.slide_conten).setVisibility(View.VISIBLE);
        // up and menu expand the sheet, while down and menu2 collapse it. The other paired rows
        // (report and report2, favourite and favourite2, settings and settings2) lead to the same
        // action in onClick whichever of the pair is tapped.
        view.findViewById(R.id.up).setOnClickListener(this);
        view.findViewById(R.id.down).setOnClickListener(this);

        view.findViewById(R.id.menu).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.favourite).setOnClickListener(this);
        view.findViewById(R.id.settings).setOnClickListener(this);

        view.findViewById(R.id.menu2).setOnClickListener(this);
        view.findViewById(R.id.report2).setOnClickListener(this);
        view.findViewById(R.id.favourite2).setOnClickListener(this);
        view.findViewById(R.id.settings2).setOnClickListener(this);

        view.findViewById(R.id.search_trans).setOnClickListener(this);
        view.findViewById(R.id.recharge_comm).setOnClickListener(this);
        // The commission row and its divider are always shown, unlike the rows below, whose
        // visibility follows session flags.
        view.findViewById(R.id.recharge_comm).setVisibility(View.VISIBLE);
        view.findViewById(R.id.comm_line).setVisibility(View.VISIBLE);

        view.findViewById(R.id.kyc).setOnClickListener(this);
        // Feature flags are string comparisons against 'true', so any other stored value, such as
        // 'True' or '1', hides the row. The approved badge appears only when KYC is enabled and
        // the status is exactly 'APPROVED'.
        if (session.getKycEnable().equals("true")) {
            view.findViewById(R.id.kyc).setVisibility(View.VISIBLE);
            view.findViewById(R.id.kyc_line).setVisibility(View.VISIBLE);
            if (session.getKycStatus().equals("APPROVED")) {
                view.findViewById(R.id.kyc_status).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.kyc_status).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.kyc).setVisibility(View.GONE);
            view.findViewById(R.id.kyc_line).setVisibility(View.GONE);
            view.findViewById(R.id.kyc_status).setVisibility(View.GONE);
        }


        view.findViewById(R.id.payment_req).setOnClickListener(this);
        // The payment request row and its divider follow getAllowPaymentRequest. MoneyDialog uses
        // the same flag to decide whether to add its payment-request entry.
        if (session.getAllowPaymentRequest().equals("true")) {
            view.findViewById(R.id.payment_req).setVisibility(View.VISIBLE);
            view.findViewById(R.id.payment_req_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.payment_req).setVisibility(View.GONE);
            view.findViewById(R.id.payment_req_line).setVisibility(View.GONE);
        }

        view.findViewById(R.id.refer).setOnClickListener(this);
        view.findViewById(R.id.bank).setOnClickListener(this);
        view.findViewById(R.id.certificate).setOnClickListener(this);
        view.findViewById(R.id.dth_tollfree).setOnClickListener(this);
        view.findViewById(R.id.change_pass).setOnClickListener(this);
        view.findViewById(R.id.change_pin).setOnClickListener(this);
        // The change-PIN row and its divider follow getEnablePinCode. Tapping the row opens
        // ForgotMpinActivity from onClick.
        if (session.getEnablePinCode().equals("true")) {
            view.findViewById(R.id.change_pin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.change_pin_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.change_pin).setVisibility(View.GONE);
            view.findViewById(R.id.change_pin_line).setVisibility(View.GONE);
        }
        view.findViewById(R.id.about_us).setOnClickListener(this);
        view.findViewById(R.id.contact_us).setOnClickListener(this);

        view.findViewById(R.id.terms).setOnClickListener(this);
        view.findViewById(R.id.privacy_pol).setOnClickListener(this);
        view.findViewById(R.id.refund_pol).setOnClickListener(this);
        view.findViewById(R.id.pay_terms).setOnClickListener(this);
        // Both logout rows go to Logout. The first passes false to end only this session, and the
        // second passes true to use the all-devices URL.
        view.findViewById(R.id.logout).setOnClickListener(this);
        view.findViewById(R.id.logoutall).setOnClickListener(this);

        return view;

    }

    /**
     * Short toast helper. It uses getActivity() as the toast context, so it needs the fragment to
     * be attached when called.
     */
    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes every menu-row tap by view id. The whole switch sits inside one try, so a failure in
     * any case, such as a detached host activity or an unreadable share bitmap, is logged to
     * Crashlytics and the tap does nothing more. Ids without a case are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.favourite:
                case R.id.favourite2:
                    Intent intent_Fav = new Intent(getActivity(), VerificationOpActivity.class);
                    getActivity().startActivity(intent_Fav);
                    break;

                case R.id.report:
                case R.id.report2:
                    Intent intent = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(intent);
                    break;

                case R.id.menu:
                case R.id.up:
                    floatingSlideUpSheet.expandBottomSheet();
                    break;
                case R.id.down:
                case R.id.menu2:
                    floatingSlideUpSheet.collapseBottomSheet();
                    break;

                // Settings finishes the host activity right after starting SettingsActivity, so
                // pressing back in settings does not return to this screen.
                // overridePendingTransition comes after startActivity and finish because it sets
                // the animation for that switch.
                case R.id.settings:
                case R.id.settings2:
                    Intent settings = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(settings);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.search_trans:
                    Intent i = new Intent(getActivity(), TransactionActivity.class);
                    requireActivity().startActivity(i);
                    break;
                case R.id.recharge_comm:
                    Intent i5 = new Intent(getActivity(), ExpandableSocialListViewActivity.class);
                    requireActivity().startActivity(i5);
                    break;
                // Opens KYC with SELECTTYPE 'true'. onStatus opens the same activity with 'false'
                // for statuses '1317' and '876', so the extra tells KycActivity which of the two
                // paths led there.
                case R.id.kyc:
                    Intent intent_kyc = new Intent(getActivity(), KycActivity.class);
                    intent_kyc.putExtra(AppConfig.SELECTTYPE, "true");
                    getActivity().startActivity(intent_kyc);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.payment_req:
                    Intent i3 = new Intent(getActivity(), PaymentRequestActivity.class);
                    requireActivity().startActivity(i3);
                    break;
                // The referral link is MARKET_DEEPLINK + REFERRAL + the user's referral code +
                // "&apn=com.talvetor". For example, with code "AB12" the shared text ends in
                // MARKET_DEEPLINK + REFERRAL + "AB12&apn=com.talvetor".
                case R.id.refer:
                    // Referral deep link
                    String deeplink = AppConfig.MARKET_DEEPLINK + AppConfig.REFERRAL + session.referalcode() + "&apn=com.talvetor";
                    // The share image comes from the app's own drawable through an
                    // android.resource URI. SaveAndShare receives a name built from the current
                    // time in milliseconds, an underscore and the app name, so a clock reading of
                    // 12345 gives '12345_' followed by the app name. Each share therefore writes
                    // under a new name. The shared text is the stored referral message, a newline,
                    // then the link.
                    Uri imageUri = Uri.parse("android.resource://com.talvetor/" + R.drawable.refer_share);
                    Bitmap bitmap =MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                    SaveAndShare.save(getActivity(),
                            bitmap,
                            System.currentTimeMillis()+"_"+getActivity().getResources().getString(R.string.app_name),
                            getResources().getString(R.string.offers_Refer),
                            session.referalmsg() + "\n" + deeplink,
                            true);
                    break;
                case R.id.bank:
                    Intent intent_b = new Intent(getActivity(), BankDetailsActivity.class);
                    requireActivity().startActivity(intent_b);
                    break;
                case R.id.certificate:
                    Intent i33 = new Intent(Intent.ACTION_VIEW);
                    // The certificate URL is IMG_URL, then the certificate path from the login
                    // response, then '?uid=' and the user id. With a path 'c/x' and id 42 the URL
                    // ends in 'c/x?uid=42'. It opens in whatever app handles ACTION_VIEW for that
                    // URL.
                    String url = AppConfig.IMG_URL + session.LOGIN_RESPONSE().Certificateurl() + "?uid=" + (session.LOGIN_RESPONSE().getUserid());
                    i33.setData(Uri.parse(url));
                    getActivity().startActivity(i33);
                    break;
                case R.id.dth_tollfree:
                    Intent intent_dth = new Intent(getActivity(), DthTollfreeActivity.class);
                    requireActivity().startActivity(intent_dth);
                    break;
                case R.id.change_pass:
                    Intent intent_password = new Intent(getActivity(), ChangePasswordActivity.class);
                    requireActivity().startActivity(intent_password);
                    break;
                case R.id.change_pin:
                    Intent intent_pin = new Intent(getActivity(), ForgotMpinActivity.class);
                    requireActivity().startActivity(intent_pin);
                    break;
                case R.id.logout:
                    // Collapses the sheet first. The server's answer comes back as 'LOGOUT' in
                    // onStatus, which overwrites the stored token but does not leave this screen.
                    floatingSlideUpSheet.collapseBottomSheet();
                    Logout(false);
                    break;
                case R.id.logoutall:
                    floatingSlideUpSheet.collapseBottomSheet();
                    Logout(true);
                    break;
                case R.id.about_us:
                    Intent intent_about = new Intent(getActivity(), AboutUsActivity.class);
                    requireActivity().startActivity(intent_about);
                    break;
                case R.id.contact_us:
                    Intent intent_contact = new Intent(getActivity(), ContactUsActivity.class);
                    requireActivity().startActivity(intent_contact);
                    break;

                case R.id.terms:
                    // Each policy row passes a title string and a path under
                    // session.filesdomain(). With a domain 'D', the terms row sends
                    // 'D/terms-conditions' and the refund row sends 'D/refund-policy'. The
                    // separator slash is added here, so a stored domain that ends in '/' produces
                    // a double slash.
                    Intent intent_terms = new Intent(getActivity(), PolicyActivity.class);
                    intent_terms.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_term));
                    intent_terms.putExtra(AppConfig.TYPE, session.filesdomain() + "/terms-conditions");
                    getActivity().startActivity(intent_terms);
                    break;

                case R.id.privacy_pol:
                    Intent intent_privacy = new Intent(getActivity(), PolicyActivity.class);
                    intent_privacy.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_privacy_policy));
                    intent_privacy.putExtra(AppConfig.TYPE, session.filesdomain() + "/privacy-policy");
                    getActivity().startActivity(intent_privacy);
                    break;

                case R.id.refund_pol:
                    Intent intent_refpolicy = new Intent(getActivity(), PolicyActivity.class);
                    intent_refpolicy.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_refund_policy));
                    intent_refpolicy.putExtra(AppConfig.TYPE, session.filesdomain() + "/refund-policy");
                    getActivity().startActivity(intent_refpolicy);
                    break;

                case R.id.pay_terms:
                    Intent intent_payterms = new Intent(getActivity(), PolicyActivity.class);
                    intent_payterms.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_payment_terms));
                    intent_payterms.putExtra(AppConfig.TYPE, session.filesdomain() + "/payment-terms");
                    getActivity().startActivity(intent_payterms);
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Five fixed entries, in this order: add money (903), KYC (902), withdraw loan amount (905),
     * scan and pay (904), outstandings (907). The integer id drives dispatch and the string copy equals it.
     */
    public List<HomeTabBean> getAddMoneyList() {
        List<HomeTabBean> addmoneyList = new ArrayList<>();
        try {
            addmoneyList.add(new HomeTabBean(903, R.drawable.ic_rupee_circle, getResources().getString(R.string.ADD_MONEY),"903"));
            addmoneyList.add(new HomeTabBean(902, R.drawable.ic_correct, getResources().getString(R.string.title_nav_kyc)+"\n","902"));
            addmoneyList.add(new HomeTabBean(905, R.drawable.ic_withdraw_loan, getResources().getString(R.string.withdraw_loan_amt),"905"));
            addmoneyList.add(new HomeTabBean(904, R.drawable.qr_code_pay_without_bd, getResources().getString(R.string.QR_SCAN_title),"904"));
            addmoneyList.add(new HomeTabBean(907, R.drawable.ic_credit_debit_new, AppConfig.M_OUTSTANDINGS,"907"));
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return addmoneyList;
    }

    public HomeTabAdapter adapter;

    /**
     * Fills the add-money grid and dispatches taps by entry id. The adapter and the click handler
     * each build their own copy of the list from getAddMoneyList, so a position maps to the same
     * entry only while both copies come out the same. The surrounding try guards only the setup.
     * An exception thrown later inside onItemClick is not caught by it.
     */
    public final void PanelIconAddMoney() {
        try {
            if (getAddMoneyList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getAddMoneyList(), "");
                gridviewtab_addmoney.setAdapter(adapter);
                gridviewtab_addmoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // The id, not the position, chooses the action. The list is rebuilt on
                        // every tap, which calls getResources and so needs the fragment to be
                        // attached at tap time.
                        int id1 = getAddMoneyList().get(position).getId();
                        if (id1 == 906) {
                            Intent intent = new Intent(getActivity(), UsingHdfcUPIActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 902) {
                            Intent intent = new Intent(getActivity(), KycActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, "true");
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 903) {
                            // 903 opens MoneyDialog, where the enabled UPI options, the QR option
                            // and payment request are offered.
                            MoneyDialog();
                        } else if (id1 == 904) {
                            Intent intent2 = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(intent2);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 905) {
                            // 905 opens the amount dialog. Its submit sends a move request, and
                            // the 'MOVE' status then shows the server message and runs userLogin.
                            MoveWallet();
                        } else if (id1 == 907) {
                            startActivity(new Intent(getActivity(), OutStandActivity.class));
                        } else if (id1 == 901) {
                            startActivity(new Intent(getActivity(), UsingUPIActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_addmoney).setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Entries are added in a fixed order (1001, 10011, 1101, 1002), each only when its flag holds.
     * For example, with AePS 'true', micro ATM off, only one of the three transfer flags 'true'
     * and settlement off, the list is [1001, 1101]. Entry 1101 needs just one of the three
     * transfer flags. An exception from a flag lookup stops the list where it is, and the part
     * built so far is returned.
     */
    public List<HomeTabBean> getAepsList() {
        List<HomeTabBean> aepsList = new ArrayList<>();
        try {
            if (session.getEnableaeps().equals("true")) {
                aepsList.add(new HomeTabBean(1001, R.drawable.ic_fingerprint_scan, "AePS Cash\nWithdrawal", "1001"));
            }
            if (session.LOGIN_RESPONSE().isEnablemicroatm()) {
                aepsList.add(new HomeTabBean(10011, R.drawable.ic_micro_atm, "Micro ATM\n", "10011"));
            }

            if (session.getEnableIPay().equals("true") ||
                    session.getEnableImps_EKO().equals("true") || session.getEnableImps_Clare().equals("true")) {
                aepsList.add(new HomeTabBean(1101, R.drawable.ic_home_money, "Money\nTransfer","1101"));
            }

            if (session.getEnableaepssettlement().equals("true")) {
                aepsList.add(new HomeTabBean(1002, R.drawable.ic_aeps_set, getResources().getString(R.string.settlement),"1002"));
            }
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return aepsList;
    }

    /**
     * Taps on the micro ATM entry go through the location and ekyc checks before any transaction
     * screen opens. 1001 opens AepsDialog, 1101 opens DMTDialog, and any id without a branch shows
     * the coming-soon toast.
     */
    public final void PanelIconAeps() {
        try {
            if (getAepsList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getAepsList(), "");
                gridviewtab_aeps.setAdapter(adapter);
                gridviewtab_aeps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getAepsList().get(position).getId();
                        if (id1 == 1001) {
                            AepsDialog();
                        }else if (id1 == 10011) {
                            // Micro ATM first calls the custom-tab listener with loc 'loc', then
                            // starts ekyc only if location services are on. With location off,
                            // nothing further happens in this handler. A successful ekyc comes
                            // back to onActivityResult under REQUEST_EKYC, which opens the card
                            // screen.
                            BalUpdateListener listener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
                            if (listener != null) {
                                listener.onUpdate(session, null,"","loc");
                            }
                            if(Common.isLocationEnabled(requireActivity())){
                                ekyc_call();
                            }
                        } else if (id1 == 1002) {
                            Intent intentScan = new Intent(getActivity(), SettlementActivity.class);
                            getActivity().startActivity(intentScan);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 1003) {
                            Intent intentScan = new Intent(getActivity(), EkoSettlementActivity.class);
                            getActivity().startActivity(intentScan);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 1004) {
                            Intent intentScan = new Intent(getActivity(), AepsMatmReportActivity.class);
                            intentScan.putExtra(AppConfig.TYPE, AppConfig.AEPS_REPORT);
                            getActivity().startActivity(intentScan);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(id1 == 1101){
                            // 1101 opens DMTDialog, whose options are gated by the same three
                            // transfer flags that added this entry.
                            DMTDialog();
                        }else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_aeps).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Entries 100 and 101 share the prepaid flag, so they appear or vanish together. Entry 107 is
     * added with no flag, so the list always has at least one entry and the recharge section stays
     * shown unless building the list throws first.
     */
    public List<HomeTabBean> getRechargesList() {
        List<HomeTabBean> rechargeList = new ArrayList<>();
        try {
            if (session.getEnablePrepaid().equals("true")) {
                rechargeList.add(new HomeTabBean(100, R.drawable.ic_roffer, getResources().getString(R.string.CashBack_HOME),"100"));
            }
            if (session.getEnablePrepaid().equals("true")) {
                rechargeList.add(new HomeTabBean(101, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME),"101"));
            }
            if (session.getEnableDth().equals("true")) {
                rechargeList.add(new HomeTabBean(102, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME),"102"));
            }

            if (session.getEnableDatacard().equals("true")) {
                rechargeList.add(new HomeTabBean(103, R.drawable.ic_datacard_icon, getResources().getString(R.string.DATACARD_HOME),"103"));
            }

            if (session.enablefastag().equals("true")) {
                rechargeList.add(new HomeTabBean(104, R.drawable.ic_fastag, getResources().getString(R.string.fastag_HOME),"104"));
            }
            if (session.enablecabletv().equals("true")) {
                rechargeList.add(new HomeTabBean(105, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME),"105"));
            }


            if (session.getEnableWalletrecharge().equals("true")) {
                rechargeList.add(new HomeTabBean(106, R.drawable.ic_wallet, getResources().getString(R.string.WALLET_HOME),"106"));
            }

            rechargeList.add(new HomeTabBean(107, R.drawable.play_store, AppConfig.GOOGLE_PLAY_STORE_HOME,"107"));
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return rechargeList;
    }

    public final void PanelIconRecharges() {
        try {
            if (getRechargesList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getRechargesList(), "");
                gridviewtab_rech.setAdapter(adapter);
                gridviewtab_rech.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // Titles for 100 to 103 come from the tapped entry's own label. Entries
                        // 104 to 106 use fixed title strings instead, so changing a label changes
                        // the next screen's title only for the first group.
                        int id1 = getRechargesList().get(position).getId();
                        String names = getRechargesList().get(position).getName();
                        if (id1 == 100) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, names);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.R_OFFER);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 101) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, names);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Prepaid);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 102) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, names);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 103) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, names);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Data_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }  else if (id1 == 104) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.FASTag);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 105) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Cable_TV);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 106) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 107) {
                            // 107 opens DyanmicActivity with the fixed operator code 'GLF'. Its
                            // icon URL is IMG_URL, the session icon path, GOOGLE_PLAY_STORE and
                            // ICON_FORMAT joined in that order. If those were 'H/', 'i/', 'N' and
                            // '.png', the URL would be 'H/i/N.png'.
                            Intent intent = new Intent(getActivity(), DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            intent.putExtra(AppConfig.OPCODE, "GLF");
                            intent.putExtra(AppConfig.OPICON, AppConfig.IMG_URL+session.getIconPath()+AppConfig.GOOGLE_PLAY_STORE+AppConfig.ICON_FORMAT);
                            intent.putExtra(AppConfig.OPNAME, AppConfig.GOOGLE_PLAY_STORE);
                            intent.putExtra(AppConfig.TITLE, AppConfig.GOOGLE_PLAY_STORE);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_rech).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Six flagged bill entries come first, then entry 27 for the utilities screen, which is always
     * added. The bill section therefore shows whenever the list builds without error.
     */
    public List<HomeTabBean> getBillList() {
        List<HomeTabBean> billList = new ArrayList<>();
        try {
            if (session.getEnablePostpaid().equals("true")) {
                billList.add(new HomeTabBean(201, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME),"201"));
            }
            if (session.getEnableLandline().equals("true")) {
                billList.add(new HomeTabBean(202, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME),"202"));
            }
            if (session.getEnableBroadband().equals("true")) {
                billList.add(new HomeTabBean(203, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME),"203"));
            }
            if (session.getEnableElectricity().equals("true")) {
                billList.add(new HomeTabBean(204, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME),"204"));
            }
            if (session.getEnableGas().equals("true")) {
                billList.add(new HomeTabBean(205, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME),"205"));
            }
            if (session.getEnableWaterbill().equals("true")) {
                billList.add(new HomeTabBean(206, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME),"206"));
            }
            billList.add(new HomeTabBean(27, R.drawable.ic_utilities, getResources().getString(R.string.TITLE_UTILITIES_HOME),"27"));

        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return billList;
    }

    public final void PanelIconBills() {
        try {
            if (getBillList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getBillList(), "");
                gridviewtab_bill.setAdapter(adapter);
                gridviewtab_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // Each branch opens OperatorsActivity with one fixed title string and one
                        // SELECTTYPE constant. Renaming or renumbering an entry in getBillList
                        // means keeping its id in step with the branch here.
                        int id1 = getBillList().get(position).getId();
                        if (id1 == 201) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Postpaid);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 202) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Landline);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 203) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Broadband);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 204) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Electricity);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 205) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 206) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Water);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if (id1 == 26) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 27) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Utilities);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_bill).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Every entry has its own flag, and there is no unconditional entry. With all flags off the
     * list is empty and PanelIconUtility hides services_tab_Utility. Grid order is insertion
     * order, so 301 appears before 300.
     */
    public List<HomeTabBean> getUtilityList() {
        List<HomeTabBean> utilityList = new ArrayList<>();
        try {
            if (session.getEnableDthconnection().equals("true")) {
                utilityList.add(new HomeTabBean(297, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME),"297"));
            }
            if (session.getEnableInsurence().equals("true")) {
                utilityList.add(new HomeTabBean(299, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME),"299"));
            }
            if (session.enableloan().equals("true")) {
                utilityList.add(new HomeTabBean(301, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME),"301"));
            }
            if (session.getEnableTrafficchallan().equals("true")) {
                utilityList.add(new HomeTabBean(300, R.drawable.ic_challan, AppConfig.CHALLAN_HOME,"300"));
            }
            if (session.enableclubsandassociations().equals("true")) {
                utilityList.add(new HomeTabBean(302, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME),"302"));
            }
            if (session.enablecreditcard().equals("true")) {
                utilityList.add(new HomeTabBean(303, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME),"303"));
            }
            if (session.enableeducationfees().equals("true")) {
                utilityList.add(new HomeTabBean(304, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME),"304"));
            }
            if (session.enablehealthinsurance().equals("true")) {
                utilityList.add(new HomeTabBean(305, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME),"305"));
            }
            if (session.enablehospital().equals("true")) {
                utilityList.add(new HomeTabBean(306, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME),"306"));
            }
            if (session.enablehousingsociety().equals("true")) {
                utilityList.add(new HomeTabBean(307, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME),"307"));
            }
            if (session.enablelifeinsurance().equals("true")) {
                utilityList.add(new HomeTabBean(308, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME),"308"));
            }
            if (session.enablelpggas().equals("true")) {
                utilityList.add(new HomeTabBean(309, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME),"309"));
            }
            if (session.enablemunicipalservices().equals("true")) {
                utilityList.add(new HomeTabBean(310, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME),"310"));
            }
            if (session.enablemunicipaltaxes().equals("true")) {
                utilityList.add(new HomeTabBean(311, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME),"311"));
            }
            if (session.enablemutualfund().equals("true")) {
                utilityList.add(new HomeTabBean(312, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME),"312"));
            }
            if (session.enablesubscriptionfees().equals("true")) {
                utilityList.add(new HomeTabBean(313, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME),"313"));
            }
        }catch (Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return utilityList;
    }

    /**
     * Dispatch is an if-chain on the id, and each id opens OperatorsActivity with its own title
     * and SELECTTYPE. The tapped entry is looked up again through getUtilityList, so its position
     * must still match the grid's copy of the list.
     */
    public final void PanelIconUtility() {
        try {
            if (getUtilityList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getUtilityList(), "");
                gridviewtab_Utility.setAdapter(adapter);
                gridviewtab_Utility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getUtilityList().get(position).getId();
                        if (id1 == 297) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 298) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 299) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 300) {
                            // Traffic challan uses AppConfig.TRAFFIC_CHALLAN as both the title and
                            // the type, where the other entries take their title from a string
                            // resource.
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, AppConfig.TRAFFIC_CHALLAN);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TRAFFIC_CHALLAN);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 ==301) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.LOAN);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 302) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Clubs_and_Associations);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 303) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Credit_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 304) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Education_Fees);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 305) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Health_Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 306) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Hospital);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 307) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Housing_Society);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 308) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Life_Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 309) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.LPG_Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 310) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Services);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 311) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Taxes);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 312) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Mutual_Fund);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 313) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Subscription_Fees);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_Utility).setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Returns a new empty list on every call, so PanelIconBooking takes its hide branch. Entries
     * added here would appear with the ids that PanelIconBooking's click chain handles.
     */
    public List<HomeTabBean> getBookingList() {
        List<HomeTabBean> bookingList = new ArrayList<>();
        return bookingList;
    }

    /**
     * Id 399 has an explicit empty branch so that it does nothing. Without that branch it would
     * fall through to the coming-soon toast that every other unlisted id shows.
     */
    public final void PanelIconBooking() {
        try {
            if (getBookingList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getBookingList(), "");
                gridviewtab_Booking.setAdapter(adapter);
                gridviewtab_Booking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getBookingList().get(position).getId();
                        if (id1 == 399) {
                            // no action for this item
                        }else if (id1 == 404) {
                            Intent intent = new Intent(getActivity(), JioBookingActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 400) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(AppConfig.INTENT_NAME, getActivity().getResources().getString(R.string.shopping));
                            intent.putExtra(AppConfig.INTENT_BID, "");
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 401) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_Booking).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Also returns an empty list, so services_tab_dmt is hidden. Money transfer is reached through
     * entry 1101 of the AePS grid and DMTDialog instead.
     */
    public List<HomeTabBean> getDMTList() {
        List<HomeTabBean> dmtList = new ArrayList<>();
        return dmtList;
    }

    public final void PanelIconDMT() {
        try {
            if (getDMTList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getDMTList(), "");
                gridviewtab_dmt.setAdapter(adapter);
                gridviewtab_dmt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getDMTList().get(position).getId();
                        if (id1 == 1101) {
                            Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else
                        if (id1 == 1102) {
                            Intent intent = new Intent(getActivity(), MoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id1 == 1103) {
                            Intent intent = new Intent(getActivity(), ClareMoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_dmt).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Four fixed entries, so the social section is always shown. A tap sends ACTION_VIEW with a
     * URL constant from AppConfig. startActivity throws ActivityNotFoundException when nothing on
     * the device handles that URL, and that happens outside the try of PanelIconSocialMedia.
     */
    public List<HomeTabBean> getSocialMediaList() {
        List<HomeTabBean> socialList = new ArrayList<>();
        try {
            socialList.add(new HomeTabBean(1201, R.drawable.ic_youtube_round, getResources().getString(R.string.youtube),"1201"));
            socialList.add(new HomeTabBean(1202, R.drawable.ic_twitter_round, getResources().getString(R.string.twitter),"1202"));
            socialList.add(new HomeTabBean(1203, R.drawable.ic_instagram_round, getResources().getString(R.string.instagram),"1203"));
            socialList.add(new HomeTabBean(1204, R.drawable.ic_facebook_round, getResources().getString(R.string.facebook),"1204"));
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return socialList;
    }

    public final void PanelIconSocialMedia() {
        try {
            if (getSocialMediaList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getSocialMediaList(), "");
                gridviewtab_social.setAdapter(adapter);
                gridviewtab_social.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getSocialMediaList().get(position).getId();
                        if (id1 == 1201) {
                            // Each branch differs only in which AppConfig URL it opens. The
                            // fragment's own startActivity is used here, so the tap needs the
                            // fragment to be attached.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String url = AppConfig.YOUTUBE;
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } else if (id1 == 1202) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String url = AppConfig.TWITTER;
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } else if (id1 == 1203) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String url = AppConfig.INSTA;
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } else if (id1 == 1204) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String url = AppConfig.FB;
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_social).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Builds the dealer menu from the role and permission flags. Every matched role gets 1701
     * first and 1707 last. 1702 needs allowAdd and is labelled CR_DR when reversal is allowed, CR
     * otherwise. 1703 exists only for SDealer, and 1704 only for SDealer and MDealer. A Dealer
     * with allowAdd 'true', allowReverse 'false', vendor 'true' and payment list 'false' gets
     * [1701, 1702 labelled CR, 1705, 1707]. Any other role gets an empty list.
     */
    public List<HomeTabBean> getPanelList() {
        List<HomeTabBean> panelList = new ArrayList<>();
        try {
            if (session.getUSER_ROLE().equals("SDealer")) {
                panelList.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS),"1701"));
                if(session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR),"1702"));
                    } else {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR),"1702"));
                    }
                }
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                    panelList.add(new HomeTabBean(1703, R.drawable.team, getResources().getString(R.string.MDEALER_LIST),"1703"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    panelList.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST),"1704"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    panelList.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST),"1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    panelList.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST),"1706"));
                }
                panelList.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY),"1707"));
            } else if (session.getUSER_ROLE().equals("MDealer")) {
                panelList.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS),"1701"));
                if(session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR),"1702"));
                    } else {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR),"1702"));
                    }
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    panelList.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST),"1704"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    panelList.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST),"1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    panelList.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST),"1706"));
                }
                panelList.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY),"1707"));
            } else if (session.getUSER_ROLE().equals("Dealer")) {
                panelList.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS),"1701"));
                if(session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR),"1702"));
                    } else {
                        panelList.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR),"1702"));
                    }
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    panelList.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST),"1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    panelList.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST),"1706"));
                }
                panelList.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY),"1707"));
            }
        }catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return panelList;
    }

    /**
     * Called only for the three dealer roles, after gridviewtab_panel has been found. Since every
     * matched role gets at least 1701 and 1707, the hide branch is reached only if building the
     * list throws before those entries.
     */
    public final void PanelIconPanel() {
        try {
            if (getPanelList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getPanelList(), "");
                gridviewtab_panel.setAdapter(adapter);
                gridviewtab_panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        int id1 = getPanelList().get(position).getId();
                         if (id1 == 1701) {
                            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 1702) {
                            Intent intent = new Intent(getActivity(), CreditAndDebitActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 1703) {
                            // 1703, 1704 and 1705 share UserListActivity and differ only in the
                            // ROLE extra: 'MDealer', 'Dealer' or 'Vendor'.
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "MDealer");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1704) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "Dealer");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1705) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "Vendor");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1706) {
                            Intent intent = new Intent(getActivity(), UserPaymentRequestActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id1 == 1707) {
                            Intent intent = new Intent(getActivity(), DownActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Shows a dialog of add-money options, each a TabBean whose id drives the tap. Entries are
     * added in the order 3, 2, 6, 5, 0, 1, 4, so grid order differs from id order. The tap handler
     * reads the id from the same details list the adapter shows, so positions always line up. The
     * dialog can be dismissed with back, and it shows an empty grid when no entry qualifies.
     */
    public final void MoneyDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pay_alert);
            GridView listView = dialog.findViewById(R.id.gridview);
                    List<TabBean> details = new ArrayList<TabBean>();
                    // Each UPI entry needs enableupinative to be 'true' and upinativeapi to accept
                    // that entry's own key. Their labels and descriptions come from the stored
                    // settings response.
                    if (session.enableupinative().equals("true")) {
                        if(session.upinativeapi("phonepe")) {
                            details.add(new TabBean(3,
                                    R.drawable.ic_bhim_upi,
                                    session.SETTINGS_RESPONSE().getPhonepe(),
                                    session.SETTINGS_RESPONSE().getDesc_phonepe(),
                                    "#eef5ff"));
                        }
                    }
                    if (session.enableupinative().equals("true")) {
                        if(session.upinativeapi("mrobo2")) {
                            details.add(new TabBean(2,
                                    R.drawable.ic_bhim_upi,
                                    session.SETTINGS_RESPONSE().getMrobo2(),
                                    session.SETTINGS_RESPONSE().getDesc_mrobo2(),
                                    "#eef5ff"));
                        }
                    }
                    if (session.enableupinative().equals("true")) {
                        if(session.upinativeapi("yesbank")) {
                            details.add(new TabBean(6,
                                    R.drawable.ic_bhim_upi,
                                    session.SETTINGS_RESPONSE().getYesbank(),
                                    session.SETTINGS_RESPONSE().getDesc_yesbank(),
                                    "#eef5ff"));
                        }

                    }
                    // The QR entry uses the QR flag instead of the UPI flag, together with its own
                    // key. Its label is a fixed text with an empty description.
                    if (session.EnableShowQRCode().equals("true")) {
                        if(session.upinativeapi("phonepeqr")) {
                            details.add(new TabBean(5,
                                    R.drawable.qrcode_scan,
                                    "Scan Qr Code",
                                    "",
                                    "#eef5ff"));
                        }
                    }
                    if (session.enableupinative().equals("true")) {
                        if(session.upinativeapi("mrobo")) {
                            details.add(new TabBean(0,
                                    R.drawable.ic_bhim_upi,
                                    session.SETTINGS_RESPONSE().getMrobo(),
                                    session.SETTINGS_RESPONSE().getDesc_mrobo(),
                                    "#eef5ff"));
                        }
                    }
                    if (session.enableupinative().equals("true")) {
                        if(session.upinativeapi("hdfc")) {
                            details.add(new TabBean(1,
                                    R.drawable.ic_bhim_upi,
                                    session.SETTINGS_RESPONSE().getHdfc(),
                                    session.SETTINGS_RESPONSE().getDesc_hdfc(),
                                    "#eef5ff"));
                        }

                    }
            // Payment request is added last, behind the same flag as the payment_req menu row.
            if (session.getAllowPaymentRequest().equals("true")) {
                details.add(new TabBean(4,
                        R.drawable.ic_payment_request,
                        getString(R.string.payment_request),
                        "",
                        "#eef5ff"));
            }

            ArrayAdapter<String> arrayAdapter = new ClareApisAdapter(getActivity(), details, "0");
            arrayAdapter.notifyDataSetChanged();
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The id comes from details, not from the position, so changing the insertion
                    // order above keeps each tap on its target.
                    long id1 = details.get(position).getId();
                    if(id1==0){
                        startActivity(new Intent(getActivity(), UsingMobRobUPIActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }else if(id1==1){
                        startActivity(new Intent(getActivity(), UsingHdfcUPIActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }else if(id1==2){
                        startActivity(new Intent(getActivity(), UsingMobRobIntentUPIActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }else if(id1==3){
                        startActivity(new Intent(getActivity(), UsingUPIPhonePeActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }else if(id1==4){
                        startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }else if(id1==5){
                        // Entry 5 opens the QR generator with payment mode UPI and, as TYPE, the
                        // same key that gated the entry.
                        Intent i22 = new Intent(getActivity(), QRCodeGenActivity.class);
                        i22.putExtra(AppConfig.PAYMENTMODEID,AppConfig.UPI);
                        i22.putExtra(AppConfig.TYPE,"phonepeqr");
                        getActivity().startActivity(i22);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if(id1==6){
                        startActivity(new Intent(getActivity(), UsingUPIYesBankActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * Sends the token and format to LASTTEN_URL. The answer returns as 'LAST', and onStatus then
     * reads the rows from Constant.LASTTEN rather than from the message. When offline it shows a
     * warning instead, and the strip keeps what it had. It runs from onCreateView and again after
     * every 'SUCCESS' status.
     */
    public final void loadLastTen() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                LastTenListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.LASTTEN_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }





    /**
     * Same request shape as loadLastTen, sent to USER_GETSLIDER_URL. Offline, each of the three
     * startup requests shows its own warning, so launching without a network stacks three
     * identical dialogs.
     */
    public void getsliderimages() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                SliderImageRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * Bottom slider request. Its '900' answer makes setBannerSliderBottom read Constant.BANNER2.
     */
    public void getsliderimages2() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                SliderImage2Request.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER2_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * Checks the stored login against VERIFYTOKE_URL for the stored user name, passing '1', true
     * and an empty parameter map. No progress dialog is shown, so the refresh spinner is the only
     * sign of work. It is called from pull-to-refresh, after 'MOVE', after the external AePS
     * result and from onUpdate, and its result returns through onStatus.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                LoginRequest.getInstance(getActivity()).serverRequest(requestListener, session.getUSER_NAME(), "1", true,AppConfig.VERIFYTOKE_URL,new HashMap<String,String>());
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
                // No request goes, so onStatus will not stop the refresh spinner.
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared progress dialog and posts the token to CALLME_URL. The 'CALL' branch of
     * onStatus shows the message in a success dialog titled with the status text itself.
     */
    public final void callMe() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(getActivity().getString(R.string.please_wait));
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                CallMeRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.CALLME_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * all_device chooses between the all-devices and single-device logout URLs, and both send the
     * same token and format. No progress dialog is shown. On 'LOGOUT', onStatus overwrites the
     * stored token, tells the custom-tab listener 'logout' and toasts the message.
     */
    public void Logout(boolean all_device) {
        try {

            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                    Map<String, String> mapParams = new HashMap<String, String>();
                    mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                    if (all_device) {
                        LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_LOGOUT_ALL_DEVICES_URL, mapParams);

                    } else {
                        LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, mapParams);

                    }

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * Requests AePS credentials from the initiation URL with the progress dialog showing. The
     * answer arrives as 'GRAM', where onStatus copies the returned keys into the string fields.
     */
    public void AEPS_Mahagram() {
        try {

            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage("Please wait Loading.....");
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                MachineGramRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.AEPS_MAHAGRAM_INITIATEAEPS_URL, mapParams);


            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * Horizontal strip of offer cards, each a Lottie animation from a raw resource plus a label.
     * Taps are dispatched by entry id, not by position, so each id keeps its meaning even when the
     * optional offers entry is missing and the later cards move up one place.
     */
    public class OffersHorizontalAdapter extends RecyclerView.Adapter<OffersHorizontalAdapter.MyViewHolder> {


        public List<HomeTabBean> OFFERS_HORIZONTAL_LIST;

        /**
         * Only the 'ok' container gets the click listener, so taps elsewhere on the card do
         * nothing.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView offers_text;
            public LottieAnimationView offers_image;
            public LinearLayout ok;

            public MyViewHolder(View view) {
                super(view);
                offers_image = view.findViewById(R.id.offers_image);
                offers_text = view.findViewById(R.id.offers_text);
                ok = view.findViewById(R.id.ok);
                view.findViewById(R.id.ok).setOnClickListener(this);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                try {
                    if (v.getId() == R.id.ok) {
                        if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 1) {
                            startActivity(new Intent(getActivity(), CashBackActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }else if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 2) {
                            // userOffers only sends the request. OffersDialog opens at once with
                            // the title and content already stored in the session, without waiting
                            // for the reply.
                            userOffers();
                            OffersDialog();
                        }else if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 3) {
                            // Referral deep link
                            String deeplink = AppConfig.MARKET_DEEPLINK + AppConfig.REFERRAL + session.referalcode() + "&apn=com.talvetor";
                            // Same referral share as the refer row in onClick, so the two blocks
                            // must change together.
                            Uri imageUri = Uri.parse("android.resource://com.talvetor/" + R.drawable.refer_share);
                            Bitmap bitmap =MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                            SaveAndShare.save(getActivity(),
                                    bitmap,
                                    System.currentTimeMillis()+"_"+getActivity().getResources().getString(R.string.app_name),
                                    getResources().getString(R.string.offers_Refer),
                                    session.referalmsg() + "\n" + deeplink,
                                    true);
                        }else if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 4) {
                            Toast.makeText(getActivity(), requireActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch(Exception ex){
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            }
        }


        /**
         * Keeps the caller's list object rather than a copy. getItemCount, binding and the click
         * handler all read it directly.
         */
        public OffersHorizontalAdapter(List<HomeTabBean> horizontalList) {
            this.OFFERS_HORIZONTAL_LIST = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_offers, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * setAnimation takes the raw resource id stored as the entry's icon. The size check skips
         * binding for an empty list, although getItemCount then already reports no rows.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                if (OFFERS_HORIZONTAL_LIST.size() > 0) {
                    holder.offers_image.setAnimation(OFFERS_HORIZONTAL_LIST.get(position).getIcon());
                    holder.offers_text.setText(OFFERS_HORIZONTAL_LIST.get(position).getName());
                    holder.ok.setTag(position);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }

        @Override
        public int getItemCount() {
            return OFFERS_HORIZONTAL_LIST.size();
        }

    }


    /**
     * Cards for the latest transactions. The adapter wraps the list passed in, which onStatus
     * takes from Constant.LASTTEN, so later changes to that static list show on the next bind
     * without a new adapter.
     */
    public class LastHorizontalAdapter extends RecyclerView.Adapter<LastHorizontalAdapter.MyViewHolder> {


        public List<LastTenBean> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView mn, provider, status_first, amt,time;
            public ProgressBar loading;
            public ImageView provider_icon;

            public MyViewHolder(View view) {
                super(view);
                loading = view.findViewById(R.id.loading);
                mn = view.findViewById(R.id.mn);
                amt = view.findViewById(R.id.amt);
                status_first = view.findViewById(R.id.status_first);
                provider_icon = view.findViewById(R.id.provider_icon);
                provider = view.findViewById(R.id.provider);
                time = view.findViewById(R.id.time);
            }
        }


        /**
         * Stores the given list object as is. onStatus passes Constant.LASTTEN itself here.
         */
        public LastHorizontalAdapter(List<LastTenBean> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Branches on the status text to choose the status colour and whether the pending spinner
         * shows, and every branch fills the same fields. The spinner visibility is set in each
         * branch because holders are recycled: a card reused from a pending row would otherwise
         * keep spinning. A status outside the four known texts falls through to black text.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                if(horizontalList.size()>0){
                    if (horizontalList != null) {
                        // Status texts are compared exactly with the AppConfig constants, so a
                        // difference in case or spacing sends the row to the final black-text
                        // branch.
                        if (horizontalList.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                            holder.loading.setVisibility(View.GONE);
                            // The amount goes through Double.valueOf and back to text, so '50'
                            // shows as '50.0'. A value of ten million or more switches to exponent
                            // form, so '12500000' shows as '1.25E7'.
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            // The icon URL is the files domain, the icon path, the provider name
                            // and the icon format joined as they are. With a path 'p/' and
                            // provider 'ABC' it ends in 'p/ABC' followed by ICON_FORMAT, and
                            // spaces in the name are not encoded.
                            String icon1 = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, icon1,null);
                            // A timestamp equal to AppConfig.NULL is shown raw. Otherwise it is
                            // parsed and reformatted, and if parsing fails the raw text is shown,
                            // so the time field is always set in this branch.
                            try {
                                if(!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    holder.time.setText(DateTimeHelper.toPostDateTime(date));
                                }else{
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                            // Only pending rows show the progress spinner next to the amount.
                            holder.loading.setVisibility(View.VISIBLE);
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String icon1 = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, icon1,null);
                            try {
                                if(!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    holder.time.setText(DateTimeHelper.toPostDateTime(date));
                                }else{
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                            holder.loading.setVisibility(View.GONE);
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String icon1 = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, icon1,null);
                            try {
                                if(!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    holder.time.setText(DateTimeHelper.toPostDateTime(date));
                                }else{
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }else if (horizontalList.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                            holder.loading.setVisibility(View.GONE);
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String icon1 = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, icon1,null);
                            try {
                                if(!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    holder.time.setText(DateTimeHelper.toPostDateTime(date));
                                }else{
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            holder.loading.setVisibility(View.GONE);
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.BLACK);
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String icon1 = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, icon1,null);
                            try {
                                if(!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    holder.time.setText(DateTimeHelper.toPostDateTime(date));
                                }else{
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                // Any failure outside the timestamp blocks, such as a null status or an amount
                // that is not a number, ends the bind early. The recycled holder then keeps
                // whatever it showed before.
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

    }



    /**
     * Single callback for every request this fragment sends. It first stops the refresh spinner
     * and the progress dialog whatever the status, then branches on the exact status string. Any
     * status without a branch shows a generic server error, so a request that reports a new status
     * needs its own branch here.
     */
    @Override
    public void onStatus(String status, String msg) {

        try {

            swipeRefreshLayout.setRefreshing(false);
            hideDialog();
            // The rows come from Constant.LASTTEN, not from msg. A new adapter and layout manager
            // replace the old ones on every 'LAST'.
            if (status.equals("LAST")) {
                lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                lastten_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                lastten_horizontal_recycler_view.setAdapter(lasthorizontaladapter);
            } else if (status.equals("SUCCESS")) {
                // Refreshes the notice exactly as onCreateView does, then calls the copied
                // custom-tab listener with result '1' and loc '2'. It then reloads the last-ten
                // strip, which leads to a second onStatus call with 'LAST'.
                if (session.getUSER_APP_NOTICE().length() > 1) {
                    view.findViewById(R.id.notice).setVisibility(View.VISIBLE);
                    textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                    textView1.setSingleLine(true);
                    textView1.setSelected(true);
                } else {
                    view.findViewById(R.id.notice).setVisibility(View.GONE);
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                loadLastTen();

            } else if (status.equals("LOGINOTP")) {
                // 'LOGINOTP' and 'FAILED' both finish the host activity after starting the next
                // screen, so the home screen does not stay on the back stack.
                startActivity(new Intent(getActivity(), OTPActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("MOVE")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg)
                        .show();
                // After a successful move, userLogin runs to refresh the stored session data, and
                // its own result arrives later as a separate status.
                userLogin();
            } else if (status.equals("899")) {
                // '899' and '900' rebuild the top and bottom sliders from Constant.BANNER and
                // Constant.BANNER2.
                setBannerSlider();
            } else if (status.equals("900")) {
                setBannerSliderBottom();
            } else if (status.equals("CALL")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText(msg)
                        .show();

            } else if (status.equals("LOGOUT")) {
                // Overwrites the stored API token and login state with AppConfig constants, then
                // notifies the custom-tab listener read at this moment with 'logout'. Only after
                // that does it toast the server message.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);
                BalUpdateListener listener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
                if (listener != null) {
                    listener.onUpdate(session, null,"","logout");
                }
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();

            } else if (status.equals("GRAM")) {
                try {
                    // RESPONSE keeps the raw message even when it is then skipped, and the strings
                    // 'null', '' and '[]' count as no data. getString throws for any missing key,
                    // and the inner catch keeps the fields set so far and skips the rest. That
                    // catch only prints, so such failures do not reach Crashlytics.
                    RESPONSE = msg;
                    if (RESPONSE != null && !RESPONSE.equals("null") && !RESPONSE.equals("") && !RESPONSE.equals("[]")) {
                        JSONObject object = new JSONObject(RESPONSE);
                        String statuscode = object.getString("statuscode");
                        String status1 = object.getString("status");
                        if (statuscode.equals("SUCCESS")) {
                            saltKey = object.getString("saltKey");
                            secretKey = object.getString("secretKey");
                            BcId = object.getString("BcId");
                            UserId = object.getString("UserId");
                            bcEmailId = object.getString("bcEmailId");
                            Phone1 = object.getString("Phone1");
                            cpid = object.getString("cpid");
                        }else{
                            Toast.makeText(getActivity(), ""+status1, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status.equals("101")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (status.equals("1317")) {
                // '1317' and '876' both open KycActivity with SELECTTYPE 'false'. '876' first
                // shows the message in a toast centred on the screen.
                Intent intent = new Intent(getActivity(), KycActivity.class);
                intent.putExtra(AppConfig.SELECTTYPE, "false");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("1282")) {
                // '1282' and '302' both show OTPDialog with the server message, and the code
                // entered there goes on to OTPVerify.
                OTPDialog(msg);
            }else if (status.equals("876")) {
                Toast toast = Toast.makeText(getActivity(),
                        msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(getActivity(), KycActivity.class);
                intent.putExtra(AppConfig.SELECTTYPE, "false");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }else if (status.equals("302")) {
                OTPDialog(msg);
            }else if (status.equals("FAILED")) {
                Intent intent_type = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent_type);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Called by other screens through AppConfig.BALUPDATELISTENER. The session parameter hides the
     * field of the same name, but userLogin uses the field. A login check runs only when both
     * session and recharge are non-null, and result 'log' triggers a single-device logout. A null
     * result throws, and the catch records it; loc is not read here.
     */
    @Override
    public void onUpdate(SessionManager session, RechargeBean recharge, String result, String loc) {
        try {
            if (session != null && recharge != null) {
                userLogin();
            }
            if(result.equals("log")) {
                Logout(false);
            }

            if (!ImageLoader.getInstance().isInited()) {

                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());

                ImageLoader.getInstance().init(config);


            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }




    /**
     * Builds one remote banner per Constant.BANNER entry and replaces each space in its URL with
     * '%20', so 'a b.png' becomes 'a%20b.png' while other characters pass unchanged. With no
     * entries it shows a single transparent drawable, so the slider always has at least one
     * banner. Banner taps are accepted and ignored.
     */
    public final void setBannerSlider() {
        try{
            List<Banner> banners = new ArrayList<>();
            if(Constant.BANNER.size()>0) {
                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    banners.add(new RemoteBanner(Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            }else{
                banners.add(new DrawableBanner(R.drawable.ic_transparent));
            }
            bannerSlider.setBanners(banners);

            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Same as setBannerSlider, but it reads Constant.BANNER2, fills the bottom slider and shows
     * the app logo drawable when the list is empty.
     */
    public final void setBannerSliderBottom() {
        try{
            List<Banner> banners = new ArrayList<>();
            if(Constant.BANNER2.size()>0) {
                for (int i = 0; i < Constant.BANNER2.size(); i++) {
                    banners.add(new RemoteBanner(Constant.BANNER2.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            }else{
                banners.add(new DrawableBanner(R.drawable.logo));
            }
            bannerSlider2.setBanners(banners);

            bannerSlider2.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Requests offer data from OFFERDATA_URL without a progress dialog, and whatever status it
     * reports goes through onStatus like any other request.
     */
    public final void userOffers() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                OffersRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.OFFERDATA_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The isShowing checks stop a second show, or a dismiss of a closed dialog, when several
     * requests overlap on the shared dialog.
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
     * Ids 1 and 3 are always present, and 2 appears only when the offers flag is 'true'. With the
     * flag off the list is [1, 3], which puts the referral card at position 1. The view holder
     * dispatches on id, so the shift does not matter there.
     */
    public List<HomeTabBean> getOffersList() {
        List<HomeTabBean> bannerList = new ArrayList<>();
        try {
            bannerList.add(new HomeTabBean(1, R.raw.cashback, getResources().getString(R.string.offers_cashback),"1"));
            if (session.getPrefEnableOffers().equals("true")) {
                bannerList.add(new HomeTabBean(2, R.raw.gift, getResources().getString(R.string.offers_today),"2"));
            }
            bannerList.add(new HomeTabBean(3, R.raw.referearn, getResources().getString(R.string.offers_Refer),"3"));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return bannerList;
    }

    /**
     * Checks the package first and shows a toast if it is absent. getLaunchIntentForPackage
     * returns null for an installed package with no launcher entry, and startActivity(null) then
     * throws into the catch.
     */
    public final void openApp(String pkname) {
        try {
            if (isAppInstalled(getActivity(), pkname)) {
                Intent LaunchIntent = getActivity().getPackageManager()
                        .getLaunchIntentForPackage(pkname);
                startActivity(LaunchIntent);
            } else {
                Toast.makeText(getActivity(), "App not installed", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Uses getPackageInfo as the test. It throws NameNotFoundException for a package the system
     * does not report, which maps to false; any other exception propagates to the caller.
     */
    public static boolean isAppInstalled(Activity context, String pkgname) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgname,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    /**
     * Shows the amount dialog for the 905 entry. Back and outside taps cannot dismiss it; only
     * cancel or a valid submit can. The sole check is that the trimmed text is not empty, so '  75
     * ' is sent as '75', and no numeric check happens here.
     */
    public final void MoveWallet() {
        try{
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.move_wallet);
        // set the custom dialog components - text, image and button
        ImageView img = dialog.findViewById(R.id.icon);
        img.setImageDrawable(getResources().getDrawable(R.drawable.loan_repay));
        TextView txt = dialog.findViewById(R.id.title);
        txt.setText(getString(R.string.dmr_main));
        // if button is clicked, close the custom dialog
        final EditText amount = dialog.findViewById(R.id.amt);
        final TextView erroramt = dialog.findViewById(R.id.erroramt);
        Button dialogButton = dialog.findViewById(R.id.cancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount only reveals the error text and keeps the dialog open. A valid
                // submit hides the error and dismisses the dialog before the request goes out.
                if (amount.getText().toString().trim().length() < 1) {
                    erroramt.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                    erroramt.setVisibility(View.GONE);
                    MoveWallet(amount.getText().toString().trim());
                }
            }
        });
        dialog.show();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();;
        }
    }

    /**
     * Same dialog with a different icon and title. Its submit calls the overload that posts to
     * MOVE_WALLET_MAIN_DMR_URL, and both overloads send through MoveRequest with the same
     * parameters.
     */
    public final void MoveWallet_Main_DMR() {
        try{
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.move_wallet);
        // set the custom dialog components - text, image and button
        ImageView img = dialog.findViewById(R.id.icon);
        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_wallet_s));
        TextView txt = dialog.findViewById(R.id.title);
        txt.setText(getString(R.string.main_dmr));
        // if button is clicked, close the custom dialog
        final EditText amount = dialog.findViewById(R.id.amt);
        final TextView erroramt = dialog.findViewById(R.id.erroramt);
        Button dialogButton = dialog.findViewById(R.id.cancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount.getText().toString().trim().length() < 1) {
                    erroramt.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                    erroramt.setVisibility(View.GONE);
                    MoveWallet_Main_DMR(amount.getText().toString().trim());
                }
            }
        });
        dialog.show();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();;
        }
    }


    /**
     * Posts the token, the amount under AppConfig.AMT and the format to MOVE_WALLET_URL while the
     * progress dialog shows. onStatus closes the dialog when any answer arrives. When offline the
     * dialog never appears, and a warning is shown instead.
     */
    public void MoveWallet(String amt) {
        try {

            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage("Please wait...");
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.AMT, amt);
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                MoveRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.MOVE_WALLET_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void MoveWallet_Main_DMR(String amt) {
        try {

            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage("Please wait...");
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.AMT, amt);
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                MoveRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.MOVE_WALLET_MAIN_DMR_URL, mapParams);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shows the stored offer title and HTML content in a WebView. Initial scale 1 with a wide
     * viewport starts the page zoomed out to its full width, and the built-in zoom controls let
     * the user enlarge it. The dialog can be dismissed with back or an outside tap.
     */
    public final void OffersDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            // set the custom dialog components - text, image and button
            TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getPrefTitle());
            WebView myWebView = dialog.findViewById(R.id.content);
            myWebView.setInitialScale(1);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.setScrollbarFadingEnabled(true);
            myWebView.setVerticalScrollBarEnabled(true);
            myWebView.setHorizontalScrollBarEnabled(true);
            myWebView.getSettings().setBuiltInZoomControls(true);
            String doc = session.getPrefContent();

            // The content is loaded with a null base URL, so relative links and image paths inside
            // it have no base to resolve against.
            myWebView.loadDataWithBaseURL(null, doc, "text/html", "utf-8", null);
            dialog.show();

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Writes the bitmap as PNG to images/shared_image.png under the cache directory, replacing the
     * previous file each time, and returns a FileProvider content URI for it. The quality value is
     * ignored because PNG is lossless. The authority must match a provider declared for the app,
     * or getUriForFile throws. On any failure the message is toasted and null is returned.
     */
    public final Uri getmageToShare(Bitmap bitmap) {
        File imagefolder = new File(getActivity().getCacheDir(), "images");
        Uri uri = null;
        try {
            imagefolder.mkdirs();
            File file = new File(imagefolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(getActivity(), "com.anni.shareimage.fileprovider", file);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }

    /**
     * The view must already be laid out: a width or height of 0 makes createBitmap throw, and the
     * method then returns null. Callers must check for null before sharing the result.
     */
    public final Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {
            //Define a bitmap with the same size as the view
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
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
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Asks REQUEST_OTP for a KYC code, with AppConfig.PLEASE_KYC as the progress text. The
     * code-entry dialog itself opens from onStatus on '1282' or '302'.
     */
    public final void RequestOTP() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASE_KYC);
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                RequestOtp.getInstance(getActivity()).serverRequest(requestListener, AppConfig.REQUEST_OTP, mapParams);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();;
        }
    }

    /**
     * Posts the entered code under AppConfig.OTP to VERIFYUSER with the progress dialog showing.
     * In this class it is called from OTPDialog's submit.
     */
    public final void OTPVerify(String otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapParams.put(AppConfig.OTP, otp);
                mapParams.put(AppConfig.FORMAT, AppConfig.JSON);
                RequestOtpVerify.getInstance(getActivity()).serverRequest(requestListener, AppConfig.VERIFYUSER, mapParams);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();;
        }
    }

    /**
     * Non-cancelable dialog that shows msg above a code field. Cancel just closes it.
     */
    public final void OTPDialog(String msg) {
        try{
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.kycotp);
        // set the custom dialog components - text, image and button
        TextView txt = dialog.findViewById(R.id.summary);
        txt.setText(msg);
        // if button is clicked, close the custom dialog
        final EditText otp = dialog.findViewById(R.id.input_otp);
        Button dialogButton = dialog.findViewById(R.id.cancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit acts only when the trimmed code has at least two characters. '7' does
                // nothing and shows no message, while '74' closes the dialog and calls OTPVerify.
                if (otp.getText().toString().trim().length() > 1) {
                    dialog.dismiss();
                    OTPVerify(otp.getText().toString().trim());
                }
            }
        });
        dialog.show();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();;
        }

    }


    /**
     * Picks a branch by request code alone. The two ekyc codes act only on RESULT_OK, so a
     * cancelled check does nothing. For the external AePS code, userLogin runs whatever the result
     * code was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == AEPS_MAHAGRAM_REQUEST_CODE) {
                if(AppConfig.LOG) Log.e(TAG, " = "+ AEPS_MAHAGRAM_REQUEST_CODE);
                if (resultCode == Activity.RESULT_OK) {
                    // Both result-code paths read StatusCode and Message in the same way. If no
                    // data intent came back, getStringExtra throws first, the outer catch records
                    // it, and userLogin is skipped.
                    String StatusCode=data.getStringExtra("StatusCode");
                    String Message=data.getStringExtra("Message");
                    if(AppConfig.LOG) Log.e("StatusCode", StatusCode);
                    if(AppConfig.LOG) Log.e("Message", Message);
                } else {
                    String StatusCode=data.getStringExtra("StatusCode");
                    String Message=data.getStringExtra("Message");
                    if(AppConfig.LOG) Log.e("StatusCode", StatusCode);
                    if(AppConfig.LOG) Log.e("Message", Message);
                }
                userLogin();
            } else if(requestCode == REQUEST_EKYC){
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        String status = data.getStringExtra("intent_status");
                        String result = data.getStringExtra("intent_result");
                        // Any status other than exactly 'success' shows intent_result in a warning
                        // dialog whose buttons do nothing. A missing status makes equals throw,
                        // and the inner catch takes it.
                        if(status.equals("success")){
                            startActivity(new Intent(getActivity(), CardUPIActivity.class));
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            Toast.makeText(getActivity(), "Launching card swipe", Toast.LENGTH_LONG).show();
                        }else{
                            new FancyAlertDialogs.Builder(getActivity())
                                    .setBackgroundColor(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                                    .setTitle(getActivity().getResources().getString(R.string.oops))
                                    .setMessage(result)
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))  //Don't pass R.color.colorvalue
                                    .setPositiveBtnText(getResources().getString(R.string.ok))
                                    .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning_black_24dp), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                        }
                                    })
                                    .build();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }else if(requestCode == REQUEST_EKYC_AEPS_FINGPAY){
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        String status = data.getStringExtra("intent_status");
                        String result = data.getStringExtra("intent_result");
                        if(status.equals("success")){
                            // The SDK menu is built in this order: cash withdrawal, Aadhaar pay if
                            // enabled, balance enquiry, mini statement, then ekyc if enabled. The
                            // two-factor flags come from the login response, and the retailer
                            // detail carries the API token and the stored Aadhaar number.
                            ArrayList<MenuAction> menuActionList = new ArrayList<>();
                            menuActionList.add(MenuAction.CASH_WITHDRAWAL);
                            if(session.LOGIN_RESPONSE().isEnableaadhaarpay())
                                menuActionList.add(MenuAction.AADHAR_PAY);
                            menuActionList.add(MenuAction.BALANCE_ENQUIRY);
                            menuActionList.add(MenuAction.MINI_STATEMENT);
                            if(session.LOGIN_RESPONSE().isEnablefingpayaepsekyc())
                                menuActionList.add(MenuAction.EKYC);
                            AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .provider(Provider.FINGPAY)
                                    .enableDaily2fa(session.LOGIN_RESPONSE().isEnablefingpayaepsdaily2fa())
                                    .enableTxn2fa(session.LOGIN_RESPONSE().isEnablefingpayaepstxn2fa())
                                    .sslPinning(new SslPinningConfiguration(
                                            false,
                                            AppConfig.DOMAIN_AEPS,
                                            Collections.singletonList(AppConfig.SHA_256)
                                    ))
                                    .mainMenu(menuActionList)
                                    .retailerDetail(new RetailerDetail(session.getUSER_API_TOKEN(), session.getPrefAadhaarNumber()));
                            SplashActivity.Companion.start(requireActivity(), builder.build());


                        }else{
                            // Same warning as the card path, except that '11' is appended to the
                            // message, so a result 'Timeout' shows as 'Timeout11'.
                            new FancyAlertDialogs.Builder(getActivity())
                                    .setBackgroundColor(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                                    .setTitle(getActivity().getResources().getString(R.string.oops))
                                    .setMessage(result+"11")
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))  //Don't pass R.color.colorvalue
                                    .setPositiveBtnText(getResources().getString(R.string.ok))
                                    .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning_black_24dp), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                        }
                                    })
                                    .build();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Lists up to two AePS providers for entry 1001. The entries come from login-response flags,
     * not from the string flag that added 1001 to the grid. Option 0 starts the AePS SDK directly
     * when the KYC status is 'APPROVED' and otherwise opens KYCIPayActivity. Option 1 goes through
     * the location check and ekyc first.
     */
    public final void AepsDialog() {
        try{
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pay_alert);
            GridView listView = dialog.findViewById(R.id.gridview);
            List<TabBean> details = new ArrayList<TabBean>();

            // Each option's label is the AePS name stored in that provider's part of the settings
            // response.
            if(session.LOGIN_RESPONSE().isEnableaeps()) {
                details.add(new TabBean(0,
                        R.drawable.ic_ap,
                        session.SETTINGS_RESPONSE().getIpaydmr().getAepsname(),
                        "",
                        "#eef5ff"));
            }
            if(session.LOGIN_RESPONSE().isEnablefingpayaeps()) {
                details.add(new TabBean(1,
                        R.drawable.ic_ap,
                        session.SETTINGS_RESPONSE().getFingpaydmr().getAepsname(),
                        "",
                        "#eef5ff"));
            }

            ArrayAdapter<String> arrayAdapter = new ClareApisAdapter(getActivity(), details, "0");
            arrayAdapter.notifyDataSetChanged();
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    long id1 = details.get(position).getId();
                    if(id1==0){
                            if(session.getKycStatus().equals("APPROVED")) {
                                // Same menu order and builder as in onActivityResult, but with the
                                // other provider and that provider's two-factor and ekyc flags.
                                // The two places must change together.
                                ArrayList<MenuAction> menuActionList = new ArrayList<>();
                                menuActionList.add(MenuAction.CASH_WITHDRAWAL);
                                if(session.LOGIN_RESPONSE().isEnableaadhaarpay())
                                    menuActionList.add(MenuAction.AADHAR_PAY);
                                menuActionList.add(MenuAction.BALANCE_ENQUIRY);
                                menuActionList.add(MenuAction.MINI_STATEMENT);
                                if(session.LOGIN_RESPONSE().isEnableipayaepsekyc())
                                    menuActionList.add(MenuAction.EKYC);
                                AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                        .doRootCheck(false)
                                        .doTestDeviceCheck(false)
                                        .doVersionCheck(false)
                                        .provider(Provider.INSTANTPAY)
                                        .enableDaily2fa(session.LOGIN_RESPONSE().isEnableipayaepsdaily2fa())
                                        .enableTxn2fa(session.LOGIN_RESPONSE().isEnableipayaepstxn2fa())
                                        .sslPinning(new SslPinningConfiguration(
                                                false,
                                                AppConfig.DOMAIN_AEPS,
                                                Collections.singletonList(AppConfig.SHA_256)
                                        ))
                                        .mainMenu(menuActionList)
                                        .retailerDetail(new RetailerDetail(session.getUSER_API_TOKEN(), session.getPrefAadhaarNumber()));
                                SplashActivity.Companion.start(requireActivity(), builder.build());

                            }else{
                                Intent intent = new Intent(getActivity(), KYCIPayActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }
                    }else if(id1==1){
                         BalUpdateListener listener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
                        if (listener != null) {
                            listener.onUpdate(session, null,"","loc");
                        }
                        if(Common.isLocationEnabled(requireActivity())){
                            ekyc_call_aeps_fingpay();
                        }
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Entries 0, 1 and 2 use the same three transfer flags that add entry 1101 to the AePS grid.
     * Opened from there, the dialog has at least one option while those flags are unchanged. The
     * id is read from details, so it always matches the tapped row.
     */
    public final void DMTDialog() {
        try{
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pay_alert);
            GridView listView = dialog.findViewById(R.id.gridview);
            List<TabBean> details = new ArrayList<TabBean>();

            if(session.getEnableIPay().equals("true")) {
                details.add(new TabBean(0,
                        R.drawable.ic_home_money,
                        session.getPrefSettingsIPayName(),
                        "",
                        "#ffffffff"));
            }
            if(session.getEnableImps_EKO().equals("true")) {
                details.add(new TabBean(1,
                        R.drawable.ic_money_four,
                        session.getPrefSettingsEkoName(),
                        "",
                        "#ffffffff"));
            }
            if(session.getEnableImps_Clare().equals("true")) {
                details.add(new TabBean(2,
                        R.drawable.ic_money_two,
                        session.getPrefSettingsClareName(),
                        "",
                        "#ffffffff"));
            }
            ArrayAdapter<String> arrayAdapter = new ClareApisAdapter(getActivity(), details, "0");
            arrayAdapter.notifyDataSetChanged();
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    long id1 = details.get(position).getId();
                    if(id1==0){
                            // Only this option stores a DMR type before moving on. It opens
                            // MoneyIPayActivity when KYC is not mandatory or is already approved,
                            // and KYCIPayActivity when KYC is mandatory and not yet approved.
                            session.setDMRType(AppConfig.IPAY_TYPE);
                            if (session.LOGIN_RESPONSE().isIpaydmrkycmandatory()) {
                                if(session.LOGIN_RESPONSE().isIsipaykycapproved()){
                                    Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else{
                                    Intent intent = new Intent(getActivity(), KYCIPayActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            }else{
                                Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }
                    }else if(id1==1){
                        Intent intent = new Intent(getActivity(), MoneyActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if(id1==2){
                        Intent intent = new Intent(getActivity(), ClareMoneyActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the ekyc config from the session, initialises the ekyc app with the host activity,
     * and places the config on its instance before EKycActivity starts. Calling
     * startActivityForResult on the fragment sends the result back to this fragment's
     * onActivityResult under REQUEST_EKYC.
     */
    public final void ekyc_call() {
        try {
            EKycConfig config = EkycUtil.INSTANCE.config(getActivity(), session);
            EKycApp.Companion.init(getActivity());
            EKycApp.getInstance().setEKycConfig(config);
            Intent intent1 = new Intent(getActivity(), EKycActivity.class);
            startActivityForResult(intent1, REQUEST_EKYC);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same setup as ekyc_call except for the request code. On success, onActivityResult therefore
     * starts the AePS SDK instead of the card screen.
     */
    public final void ekyc_call_aeps_fingpay() {
        try {
            EKycConfig config = EkycUtil.INSTANCE.config(getActivity(), session);
            EKycApp.Companion.init(getActivity());
            EKycApp.getInstance().setEKycConfig(config);
            Intent intent1 = new Intent(getActivity(), EKycActivity.class);
            startActivityForResult(intent1, REQUEST_EKYC_AEPS_FINGPAY);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
