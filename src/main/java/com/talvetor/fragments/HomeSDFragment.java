/*
 * Runs the home screen for the dealer-type roles (SDealer, MDealer and Dealer). It shows a
 * scrolling notice, a banner slider, a grid of shortcut tiles chosen from the session's role and
 * "true"/"false" feature flags, a floating action menu and pull-to-refresh. Each server request is
 * handed this fragment as its RequestListener, so every reply comes back through onStatus.
 * onStatus picks the next step by exact status string: it updates the notice or banners, shows a
 * dialog, or moves to the OTP or login screens. The SessionManager built in onCreate is read by
 * nearly every method, so onCreate must run before onCreateView or any request. Other screens
 * reach this instance through the static AppConfig.BALUPDATELISTENER and call onUpdate to trigger
 * a re-check or a logout.
 */
package com.talvetor.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.talvetor.R;
import com.talvetor.activity.AboutUsActivity;
import com.talvetor.activity.AccountFillsActivity;
import com.talvetor.activity.BankDetailsActivity;
import com.talvetor.activity.ChangePasswordActivity;
import com.talvetor.activity.ContactUsActivity;
import com.talvetor.activity.CreateUserActivity;
import com.talvetor.activity.CreditAndDebitActivity;
import com.talvetor.activity.DownActivity;
import com.talvetor.activity.DthTollfreeActivity;
import com.talvetor.activity.ExpandableSocialListViewActivity;
import com.talvetor.activity.FeedbackActivity;
import com.talvetor.activity.FundReceivedActivity;
import com.talvetor.activity.FundTransferActivity;
import com.talvetor.activity.HistoryActivity;
import com.talvetor.activity.KycActivity;
import com.talvetor.activity.LoginActivity;
import com.talvetor.activity.MainProfileActivity;
import com.talvetor.activity.NotificationsActivity;
import com.talvetor.activity.OTPActivity;
import com.talvetor.activity.PaymentRequestActivity;
import com.talvetor.activity.PolicyActivity;
import com.talvetor.activity.ProfileActivity;
import com.talvetor.activity.RLoadMoneyActivity;
import com.talvetor.activity.ReportActivity;
import com.talvetor.activity.ReportServicesActivity;
import com.talvetor.activity.UserListActivity;
import com.talvetor.activity.UserPaymentRequestActivity;
import com.talvetor.adapter.HomeTabAdapter;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.HomeTabBean;
import com.talvetor.model.LastTenBean;
import com.talvetor.model.RechargeBean;
import com.talvetor.requestmanager.CallMeRequest;
import com.talvetor.requestmanager.LastTenListRequest;
import com.talvetor.requestmanager.LoginRequest;
import com.talvetor.requestmanager.LogoutRequest;
import com.talvetor.requestmanager.SliderImageRequest;
import com.talvetor.secure.ForgotMpinActivity;
import com.talvetor.utilities.DateTimeHelper;
import com.talvetor.utils.Constant;
import com.talvetor.utils.ImageUtil;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * Serves as its own click handler for the dealer shortcut views, as the listener for every server
 * reply, and as a BalUpdateListener so outside code can ask it to re-verify the session or log
 * out.
 */
public  class HomeSDFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {
    /**
     * Holds this same instance from onCreate onward. It is the listener passed to every request
     * singleton, so a request sent before onCreate would carry a null listener.
     */
    public RequestListener requestListener;
    /**
     * Built in onCreate and read for the API token, user name, role, notice text, domains and the
     * feature flags. Flags are compared with equals("true"), so any other stored value, including
     * "TRUE", counts as off.
     */
    public SessionManager session;
    public Common common;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Non-cancelable progress dialog. Only callMe shows it, and onStatus dismisses it on every
     * reply, whatever the status.
     */
    public ProgressDialog pDialog;
    /**
     * Filled by setBannerSlider, which onStatus runs when the status is "899".
     */
    public BannerSlider bannerSlider;
    public static final String TAG = HomeSDFragment.class.getSimpleName();
    /**
     * Root of the inflated layout, kept so later callbacks (onStatus, PanelIcon, the menu toggle)
     * can look up the notice row, the tab container and the floating buttons long after
     * onCreateView has returned.
     */
    public View view;
    public BalUpdateListener balUpdateListener;
    public Toolbar toolbar;
    public TextView textView1,textbox;
    public FloatingActionButton whatsapp, callme, report,fab;
    public FloatingActionMenu menu;
    /**
     * Copied once in onCreate from AppConfig.BALUPDATELISTENER_CUSTOMTAB. If that static is set
     * later, this field keeps the earlier value. A null here only means onStatus skips its notify
     * on SUCCESS.
     */
    public BalUpdateListener custom_balUpdateListener;
    /**
     * Grid of shortcut tiles. PanelIcon gives it a new adapter and a new item-click listener each
     * time it runs.
     */
    public GridView gridviewtab;
    /**
     * Replaced on every PanelIcon call. It wraps one getTabList result, while the click handler
     * looks items up in a list rebuilt separately.
     */
    public HomeTabAdapter adapter;
    public TextView crdr_text;
    /**
     * Its spinner is stopped at the top of onStatus for every reply, and also by the refresh guard
     * and the offline branch of userLogin, so no path that starts it leaves it spinning without a
     * reply.
     */
    public SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Takes no arguments and sets no bundle. All setup happens in the lifecycle methods.
     */
    public static HomeSDFragment newInstance() {
        return new HomeSDFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Changes the soft input mode of the host activity's window, not just this fragment's, so
        // the keyboard stays hidden while the home screen shows. It needs getActivity() to be
        // non-null, which holds once the fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);


        // Session and Common are both bound to the host activity as their context.
        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        requestListener = this;
        // Besides this field, the fragment registers itself in the static
        // AppConfig.BALUPDATELISTENER, so other screens can call onUpdate here. The static field
        // keeps pointing at this instance until something else replaces it or onDestroy clears it.
        balUpdateListener = this;
        AppConfig.BALUPDATELISTENER = this;
        custom_balUpdateListener= AppConfig.BALUPDATELISTENER_CUSTOMTAB;

        // Created here rather than in onCreateView, so one dialog serves the whole fragment life
        // and showDialog/hideDialog can check isShowing on it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);

        // The image loader is a process-wide singleton, and the isInited check makes sure it is
        // configured at most once. onUpdate repeats the same guard.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
            imageLoader.init(config);
        }



    }

    @Override
    public void onDestroy() {
        // Clears the static slot set in onCreate, unless a newer home has taken it.
        if (AppConfig.BALUPDATELISTENER == this)
            AppConfig.BALUPDATELISTENER = null;
        super.onDestroy();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sdhome, container, false);

        coordinatorLayout = view.findViewById(R.id.coordinatorhome);


        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        // Three colour resources that the refresh spinner cycles through.
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is allowed only with a stored token that is non-null and not "0",
                // while the login state is not "logout". Otherwise the spinner stops, a toast is
                // shown and no request is sent.
                if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("0") && !session.getUSER_LOGIN().equals("logout"))) {
                    swipeRefreshLayout.setRefreshing(true);
                    userLogin();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        });


        // The notice row shows only when the stored notice is longer than one character. For
        // example "" or "0" (length 0 or 1) hides R.id.notice, while "<b>Hi</b>" is rendered as
        // bold HTML.
        textView1 = view.findViewById(R.id.marqueetext);

        if (session.getUSER_APP_NOTICE().length()>1){
            textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            // Single-line mode plus setSelected(true) is what lets a TextView with marquee
            // ellipsizing start scrolling. Without the selection the text stays still.
            textView1.setSingleLine(true);
            textView1.setSelected(true);

        }else {
            view.findViewById(R.id.notice).setVisibility(View.GONE);
        }


        bannerSlider = view.findViewById(R.id.banner_slider1);

        // Sends the slider request as soon as the view exists. The banners are set later, when
        // onStatus sees "899"; until then the slider has no banners from this code.
        getsliderimages();

        textbox = view.findViewById(R.id.textbox);
        gridviewtab = view.findViewById(R.id.gridviewtab);


        // Starts with the short tile set (type 0). The 9999 tile inside it switches to the full
        // set.
        PanelIcon(0);
        textbox.setText(getString(R.string.SERVICES));

        report = view.findViewById(R.id.report);
        callme = view.findViewById(R.id.callme);
        whatsapp = view.findViewById(R.id.whatsapp);


        // The three floating buttons start hidden and become visible only through the menu toggle
        // listener below.
        view.findViewById(R.id.report).setVisibility(View.GONE);
        view.findViewById(R.id.callme).setVisibility(View.GONE);
        view.findViewById(R.id.whatsapp).setVisibility(View.GONE);


        menu = view.findViewById(R.id.fab_menu);

        // Opening the menu shows callme and whatsapp, and closing hides them. The report button is
        // set to GONE in both states, so the menu never shows it.
        menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
                if (b) {
                    view.findViewById(R.id.report).setVisibility(View.GONE);
                    view.findViewById(R.id.callme).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.whatsapp).setVisibility(View.VISIBLE);

                } else {
                    view.findViewById(R.id.report).setVisibility(View.GONE);
                    view.findViewById(R.id.callme).setVisibility(View.GONE);
                    view.findViewById(R.id.whatsapp).setVisibility(View.GONE);

                }

            }
        });


        // onButtonClick builds a new listener on each call, so each button gets its own instance.
        // All of them dispatch by comparing the clicked view with the stored fields.
        report.setOnClickListener(onButtonClick());
        callme.setOnClickListener(onButtonClick());
        whatsapp.setOnClickListener(onButtonClick());




        // A tap on the menu itself only closes it when it is already open. Opening is left to the
        // menu's own toggle handling.
        menu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (menu.isOpened()) {
                    menu.close(true);
                }
            }
        });

        // MENU DEALER

        view.findViewById(R.id.addmoney).setOnClickListener(this);
        // These three dealer shortcuts, plus addmoney above, go to this fragment's onClick(View),
        // which switches on the view id.
        view.findViewById(R.id.add_user).setOnClickListener(this);

        view.findViewById(R.id.retlist).setOnClickListener(this);

        view.findViewById(R.id.fundreport).setOnClickListener(this);


        return view;

    }

    // click handler shared by the floating action buttons
    public final View.OnClickListener onButtonClick() {
        try {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches by reference against the fields from onCreateView, so the fields
                    // must still point at the current layout's buttons.
                    if (v == report) {
                        Intent in = new Intent(getActivity(), ReportServicesActivity.class);
                        getActivity().startActivity(in);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (v == callme) {
                        callMe();

                    } else if (v == whatsapp) {

                        // Replaces the placeholder "TEXT" in AppConfig.WHSAPP with the number from
                        // settings, then opens the result with ACTION_VIEW so the system picks the
                        // handling app.
                        Uri uri = Uri.parse(AppConfig.WHSAPP.replace("TEXT", session.getPrefSettingsWhatsappNo()));
                        Intent whatsapp = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(whatsapp);

                    }
                    // Runs after any of the three buttons, so the menu folds up and its toggle
                    // listener hides callme and whatsapp again.
                    menu.close(true);
                }
            };
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
        return null;
    }


    /**
     * Short-duration toast bound to the host activity.
     */
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {


                case R.id.addmoney:
                    // Load money opens only when the payment gateway flag is exactly "true". Any
                    // other value shows the coming-soon toast instead.
                    if (session.getPrefenablepg().equals("true")) {
                        Intent intent = new Intent(getActivity(), RLoadMoneyActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {

                        Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();

                    }
                    break;

                // Despite the id name, this opens the fund transfer screen, the same one as grid
                // tiles 9 and 10.
                case R.id.fundreport:
                    Intent myIntent2 = new Intent(getActivity(), FundTransferActivity.class);
                    getActivity().startActivity(myIntent2);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.retlist:
                    Intent myIntent = new Intent(getActivity(), UserListActivity.class);
                    // Passes role "Vendor", the same extra as grid tile 105, so both routes open
                    // the same filtered list.
                    myIntent.putExtra(AppConfig.ROLE, "Vendor");
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    break;

                case R.id.add_user:
                    // Same screen as grid tile 101.
                    Intent addIntent = new Intent(getActivity(), CreateUserActivity.class);
                    getActivity().startActivity(addIntent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Non-static inner class, so each row can reach the fragment's session to build provider icon
     * URLs. It shows a list of LastTenBean rows with one layout per row.
     */
    public class LastHorizontalAdapter extends RecyclerView.Adapter<LastHorizontalAdapter.MyViewHolder> {

        /**
         * The list is kept as passed, not copied. Changes made by the caller show up once the
         * adapter is told to refresh.
         */
        public List<LastTenBean> horizontalList;

        public LastHorizontalAdapter(List<LastTenBean> horizontalList) {
            this.horizontalList = horizontalList;

        }


        /**
         * Caches the row's views from hori_view_last, so binding does no lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView time, amt, mn, status_first, provider;
            public ImageView provider_icon;
            public ProgressBar loading;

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

        @Override
        public LastHorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against the parent for correct layout params but not attached, as
            // RecyclerView requires.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new LastHorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final LastHorizontalAdapter.MyViewHolder holder, final int position) {
            try {

                // Each status branch below binds the same fields in the same way. The branches
                // differ only in the status colour and whether the loading bar shows.
                if (horizontalList.size() > 0 && horizontalList != null) {
                    // Status is compared with four AppConfig text constants in order: success,
                    // pending, failed, refund. Any other value falls to the last branch and gets
                    // black status text.
                    if (horizontalList.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        // The amount goes through Double.valueOf and back to text, so "10" shows
                        // as "10.0". A non-numeric amount throws NumberFormatException, which the
                        // outer catch logs, and the rest of that row stays unbound.
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        // Color.parseColor reads the colour string in AppConfig.SUCCESS. An
                        // unparseable string would throw IllegalArgumentException into the outer
                        // catch.
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(horizontalList.get(position).getProvidername());

                        // Plain concatenation of files domain, icon path, provider name and icon
                        // format. For example domain "d", path "/i/" and provider "X" give "d/i/X"
                        // followed by the format suffix.
                        String pro_logo_url = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;

                        ImageUtil.displayImage(holder.provider_icon, pro_logo_url, null);
                        try {
                            // A timestamp equal to AppConfig.NULL is shown as is. Otherwise it is
                            // parsed and reformatted for display, and if parsing throws, the raw
                            // timestamp is shown and the error recorded.
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else if (horizontalList.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                        // Only the pending branch shows the row's loading bar. Every other branch
                        // sets it GONE, which also resets recycled rows.
                        holder.loading.setVisibility(View.VISIBLE);
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                        holder.provider.setText(horizontalList.get(position).getProvidername());

                        String pro_logo_url = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;

                        ImageUtil.displayImage(holder.provider_icon, pro_logo_url, null);

                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());

                            }
                        } catch (Exception e) {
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
                        String pro_logo_url = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, pro_logo_url, null);

                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else if (horizontalList.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String pro_logo_url = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, pro_logo_url, null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else {
                        // Fallback for unknown statuses: same fields, black status text, no
                        // loading bar.
                        holder.loading.setVisibility(View.GONE);
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.BLACK);
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String pro_logo_url = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, pro_logo_url, null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }


        @Override
        public int getItemCount() {
            // The list's size is the row count, so the list passed in must not be null.
            return horizontalList.size();
        }


    }

    /**
     * Sends the API token and the JSON format flag through the LastTenListRequest singleton. The
     * reply arrives in onStatus. When offline, it shows a warning dialog and sends nothing.
     */
    public final void loadLastTen() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);


                LastTenListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.LASTTEN_URL, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Same token-plus-format request shape as loadLastTen, sent to the slider URL. onStatus turns
     * a "899" reply into banners via setBannerSlider.
     */
    public void getsliderimages() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);


                SliderImageRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER_URL, params);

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
     * Re-checks the stored session with the server using the saved user name. On the reply,
     * onStatus refreshes the notice on SUCCESS, goes to OTP on LOGINOTP and to login on FAILED.
     */
    public final void userLogin() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                HashMap<String, String> params = new HashMap<>();

                // Sent with an empty params map. The user name and the literal arguments are
                // passed to LoginRequest directly.
                LoginRequest.getInstance(getActivity()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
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
     * Shows the progress dialog before sending, and onStatus hides it on any reply. When offline,
     * the dialog is never shown, so nothing needs hiding.
     */
    public final void callMe() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                // The message is set before show(), so the dialog opens with "please wait" text.
                pDialog.setMessage(getActivity().getString(R.string.please_wait));
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                CallMeRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.CALLME_URL, params);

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
     * Sends the logout request with the current token. Stored credentials change and the screen
     * moves only when onStatus gets "LOGOUT", so an offline tap changes nothing locally.
     */
    public void Logout() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);


                LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, params);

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
     * Single entry point for every request this fragment sends. Stopping the spinner and hiding
     * the dialog come first so they happen for every status, including the unknown ones handled by
     * the last branch.
     */
    @Override
    public void onStatus(String status, String message) {

        try {

            swipeRefreshLayout.setRefreshing(false);
            hideDialog();
            // Statuses are matched with exact, case-sensitive equals. A null status throws
            // NullPointerException into the catch below, after the spinner and dialog are already
            // cleared.
            if (status.equals("SUCCESS")) {

                    // Re-reads the notice from the session after a successful verify, using the
                    // same more-than-one-character rule as onCreateView.
                    if (session.getUSER_APP_NOTICE().length()>1){
                        textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                        textView1.setSingleLine(true);
                        textView1.setSelected(true);

                    }else {
                        view.findViewById(R.id.notice).setVisibility(View.GONE);
                    }

                // Tells the custom-tab listener captured in onCreate, passing the session and a
                // null recharge bean. If none was registered, this step is skipped.
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }


            } else if (status.equals("LOGINOTP")) {
                // Moves to OTP entry and finishes the host activity, so Back does not return to
                // this home screen.
                Intent in = new Intent(getActivity(), OTPActivity.class);
                startActivity(in);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            }  else if (status.equals("899")) {
                // Builds the slider from Constant.BANNER, the static list setBannerSlider reads.
                setBannerSlider();

            } else if (status.equals("CALL")) {

                // Success dialog whose title is the status text itself and whose body is the
                // server message.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(status).setContentText(message).show();

            } else if (status.equals("LOGOUT")) {

                // Stores the AppConfig logout and token constants in the session, then opens login
                // and finishes the host activity. The server message is shown as a long toast.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);

                Intent in = new Intent(getActivity(), LoginActivity.class);
                startActivity(in);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

            } else if (status.equals("101")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("FAILED")) {
                // Unlike LOGOUT, this goes to login without changing the stored token and without
                // showing the message.
                Intent in = new Intent(getActivity(), LoginActivity.class);
                startActivity(in);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any status not matched above, including codes such as "101"-style numbers not
                // listed here, gets a generic server-error dialog.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }



    /**
     * Called by other screens through AppConfig.BALUPDATELISTENER. With both a session and a
     * recharge bean it re-verifies via userLogin. Otherwise the transaction type "log" triggers
     * Logout, and any other type does nothing but the image-loader check.
     */
    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean rechargeBean, String txn_type, String status) {

        try {
            // Both must be non-null for a re-verify. For example onUpdate(session, bean, "x", "y")
            // calls userLogin, while onUpdate(session, null, "log", "y") calls Logout.
            if (sessionManager != null && rechargeBean != null) {
                userLogin();
            } else if (txn_type.equals("log")) {
                Logout();
            }

            // Runs after either branch, so the shared image loader is configured even when
            // onUpdate is called before this fragment's onCreate guard has run.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
                imageLoader.init(config);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    // set the banner slider images, or the logo when there are none
    public final void setBannerSlider() {

        try {
            List<Banner> banners = new ArrayList<>();

            if (Constant.BANNER.size() > 0 && Constant.BANNER != null) {
                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    // Spaces in each banner URL become %20, so "a b.png" is loaded as "a%20b.png".
                    // No other characters are encoded.
                    banners.add(new RemoteBanner(Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20")));

                }
            } else {
                // With no banners stored, the slider still gets one item: the app logo from
                // resources.
                banners.add(new DrawableBanner(R.drawable.logo));
            }

            // Replaces whatever the slider showed before, so a second "899" reply shows the latest
            // list instead of adding to it.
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
     * Builds the tiles for the grid. Type 0 is the short set, type 1 the full set, and any other
     * type returns an empty list. Role blocks match the role string exactly, so another role gets
     * no role tiles. Add order is grid order. For example, a Dealer in type 0 with add allowed,
     * reverse off, vendor creation on and payment list off gets 101, 102 labelled CR, 105, 107 and
     * 9999: five tiles.
     */
    public List<HomeTabBean> getTabList(int type) {

        List<HomeTabBean> homeTabBeans = new ArrayList<>();

        try {
            if (type == 0) {


                // SDealer is the only role that can get tile 103, the MDealer list.
                if (session.getUSER_ROLE().equals("SDealer")) {
                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));

                    // Tile 102 appears only when adding is allowed. The reverse flag changes its
                    // label between CR_DR and CR but keeps id 102, so both open the same screen.
                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {

                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));

                        }
                    }

                    if (session.getPrefAllowCreateMDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(103, R.drawable.team, getResources().getString(R.string.MDEALER_LIST), "103"));

                    }
                    if (session.getPrefAllowCreateDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));

                    }
                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }



                    // Every one of the three roles gets tile 107 whatever its flags are.
                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

                }

                // Same as the SDealer block minus tile 103.
                if (session.getUSER_ROLE().equals("MDealer")) {

                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));


                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {

                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                        }
                    }


                    if (session.getPrefAllowCreateDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));

                    }
                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }


                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

                }


                // Dealer gets no 103 or 104 list tiles, only the vendor list when allowed.
                if (session.getUSER_ROLE().equals("Dealer")) {


                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));


                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {

                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));

                        }
                    }

                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }


                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

                }



                // The toggle tile always ends the short set, so a type 0 list is never empty and
                // the grid stays visible.
                homeTabBeans.add(new HomeTabBean(9999, R.drawable.ic_menu, getResources().getString(R.string.all_services), "9999"));



            } else if (type == 1) {

                // The role blocks in type 1 repeat type 0's rules tile for tile, so the full set
                // starts with the same role tiles as the short set.
                if (session.getUSER_ROLE().equals("SDealer")) {
                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));

                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                        }
                    }

                    if (session.getPrefAllowCreateMDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(103, R.drawable.team, getResources().getString(R.string.MDEALER_LIST), "103"));

                    }
                    if (session.getPrefAllowCreateDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));

                    }
                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }

                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

                }

                if (session.getUSER_ROLE().equals("MDealer")) {

                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));


                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {

                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                        }
                    }


                    if (session.getPrefAllowCreateDealer().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));

                    }
                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }


                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

                }


                if (session.getUSER_ROLE().equals("Dealer")) {

                    homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "101"));

                    if (session.getAllowAdd().equals("true")) {
                        if (session.getAllowReverse().equals("true")) {

                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                        } else {
                            homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                        }
                    }


                    if (session.getPrefAllowCreateVendor().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));

                    }
                    if (session.getAllowUserPaymentrequestlist().equals("true")) {

                        homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));

                    }


                    homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));
                }


                // General tiles follow for every role, so a non-dealer role still gets a populated
                // full list.
                homeTabBeans.add(new HomeTabBean(0, R.drawable.ic_clock, getResources().getString(R.string.title_nav_today_report), "0"));
                homeTabBeans.add(new HomeTabBean(25, R.drawable.ic_lock, getResources().getString(R.string.forgot_pin) + "\n", "25"));

                // KYC tile 1 only when KYC is enabled.
                if (session.getKycEnable().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(1, R.drawable.ic_identification_documents, getResources().getString(R.string.title_nav_kyc), "1"));
                }

                homeTabBeans.add(new HomeTabBean(2, R.drawable.ic_event_note, getResources().getString(R.string.title_nav_reports), "2"));



                // Tile 6 only when payment requests are allowed.
                if (session.getAllowPaymentRequest().equals("true")) {

                    homeTabBeans.add(new HomeTabBean(6, R.drawable.ic_payment_request, getResources().getString(R.string.PAYMENT_REQUEST), "6"));
                }

                homeTabBeans.add(new HomeTabBean(9, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_fund_transfer), "9"));

                // With a separate DMR balance enabled, tiles 10, 12 and 8 each follow their
                // main-balance partner (9, 11, 7) in the grid.
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(10, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_dmr_fund_transfer), "10"));
                }



                homeTabBeans.add(new HomeTabBean(11, R.drawable.ic_credit_debit_new, getResources().getString(R.string.title_nav_fund_recv), "11"));

                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(12, R.drawable.ic_credit_debit_new, getResources().getString(R.string.title_nav_dmr_fund_recv), "12"));
                }
                homeTabBeans.add(new HomeTabBean(7, R.drawable.trans_account_fill, getResources().getString(R.string.title_nav_account_fills), "7"));
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(8, R.drawable.trans_account_fill_dmr, getResources().getString(R.string.title_nav_dmr_account_fills), "8"));
                }

                homeTabBeans.add(new HomeTabBean(4, R.drawable.ic_insert_chart, getResources().getString(R.string.title_nav_comm), "4"));
                homeTabBeans.add(new HomeTabBean(5, R.drawable.ic_banksvg, getResources().getString(R.string.title_nav_bank), "5"));
                homeTabBeans.add(new HomeTabBean(13, R.drawable.ic_menu_notifications, getResources().getString(R.string.title_nav_notification), "13"));

                homeTabBeans.add(new HomeTabBean(14, R.drawable.ic_teacher, getResources().getString(R.string.title_nav_edit_profile), "14"));
                homeTabBeans.add(new HomeTabBean(15, R.drawable.ic_menu_password_red, getResources().getString(R.string.title_nav_change_password), "15"));


                homeTabBeans.add(new HomeTabBean(16, R.drawable.ic_customer_care, getResources().getString(R.string.dth_tollfree), "16"));
                homeTabBeans.add(new HomeTabBean(18, R.drawable.ic_menu_aboutus, getResources().getString(R.string.title_nav_about_us), "18"));
                homeTabBeans.add(new HomeTabBean(19, R.drawable.ic_menu_contactus, getResources().getString(R.string.title_nav_contact_us), "19"));

                homeTabBeans.add(new HomeTabBean(21, R.drawable.ic_shield, getResources().getString(R.string.title_nav_term), "21"));

                homeTabBeans.add(new HomeTabBean(22, R.drawable.ic_shield, getResources().getString(R.string.title_nav_privacy_policy), "22"));
                homeTabBeans.add(new HomeTabBean(23, R.drawable.ic_shield, getResources().getString(R.string.title_nav_refund_policy), "23"));
                homeTabBeans.add(new HomeTabBean(24, R.drawable.ic_shield, getResources().getString(R.string.title_nav_payment_terms), "24"));

                homeTabBeans.add(new HomeTabBean(17, R.drawable.ic_menu_feedback, getResources().getString(R.string.title_nav_share_feedback), "17"));


                // Tile 20 sends the logout request. The screen changes only after onStatus gets
                // "LOGOUT".
                homeTabBeans.add(new HomeTabBean(20, R.drawable.ic_logout, getResources().getString(R.string.title_nav_logout), "20"));

                // The toggle tile also ends the full set, which lets the user switch back to the
                // short one.
                homeTabBeans.add(new HomeTabBean(9999, R.drawable.ic_menu, getResources().getString(R.string.all_services), "9999"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return homeTabBeans;
    }

    /**
     * Rebuilds the grid for tile set CLICK. getTabList runs once for the size check, once for the
     * adapter, and again on every tap, so session flags must not change between drawing and
     * tapping, or the tapped position can point to a different tile.
     */
    public final void PanelIcon(int CLICK) {
        try {
            if (getTabList(CLICK).size() > 0) {

                // The adapter gets its own list instance, separate from the one the click handler
                // rebuilds.
                adapter = new HomeTabAdapter(getActivity(), getTabList(CLICK), "");

                // Set the gridview adapter
                gridviewtab.setAdapter(adapter);

                // implement setOnItemClickListener event on GridView
                gridviewtab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The tile's numeric id, not its position, decides the action, so tile
                        // order in getTabList can change freely as long as the ids stay.
                        int id_tab = getTabList(CLICK).get(position).getId();

                        if (id_tab == 0) {
                            Intent in = new Intent(getActivity(), ReportActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id_tab == 1) {
                            Intent in = new Intent(getActivity(), KycActivity.class);
                            // The KYC screen gets SELECTTYPE "true" as an extra, the only tile
                            // here besides the user lists and policies that passes one.
                            in.putExtra(AppConfig.SELECTTYPE, "true");
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 2) {
                            Intent in = new Intent(getActivity(), HistoryActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 3) {
                            Intent in = new Intent(getActivity(), HistoryActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }  else if (id_tab == 6) {
                            Intent in = new Intent(getActivity(), PaymentRequestActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 7 || id_tab == 8) {
                            Intent in = new Intent(getActivity(), AccountFillsActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 9) {
                            Intent in = new Intent(getActivity(), FundTransferActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (id_tab == 10) {
                            Intent in = new Intent(getActivity(), FundTransferActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 11 || id_tab == 12) {
                            Intent in = new Intent(getActivity(), FundReceivedActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 101) {
                            Intent in = new Intent(getActivity(), CreateUserActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 102) {
                            Intent in = new Intent(getActivity(), CreditAndDebitActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 103) {

                            Intent myIntent = new Intent(getActivity(), UserListActivity.class);
                            // Tiles 103, 104 and 105 open the same user list, differing only in
                            // the role extra: "MDealer", "Dealer" or "Vendor".
                            myIntent.putExtra(AppConfig.ROLE, "MDealer");
                            startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id_tab == 104) {

                            Intent myIntent = new Intent(getActivity(), UserListActivity.class);
                            myIntent.putExtra(AppConfig.ROLE, "Dealer");
                            startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id_tab == 105) {

                            Intent myIntent = new Intent(getActivity(), UserListActivity.class);
                            myIntent.putExtra(AppConfig.ROLE, "Vendor");
                            startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id_tab == 106) {

                            Intent myIntent = new Intent(getActivity(), UserPaymentRequestActivity.class);
                            getActivity().startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (id_tab == 107) {

                            Intent myIntent = new Intent(getActivity(), DownActivity.class);
                            getActivity().startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (id_tab == 4) {
                            Intent in = new Intent(getActivity(), ExpandableSocialListViewActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 5) {
                            Intent in = new Intent(getActivity(), BankDetailsActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 13) {

                            Intent startIntent = new Intent(getActivity(), NotificationsActivity.class);
                            getActivity().startActivity(startIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (id_tab == 14) {
                            // The GST profile screen opens only when both check-GST and force-GST
                            // are "true". Either flag off leads to the main profile screen.
                            if (session.getPrefSettingsCheckgst().equals("true") && session.getPrefSettingsForcegst().equals("true")) {
                                startActivity(new Intent(getActivity(), ProfileActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            } else {
                                startActivity(new Intent(getActivity(), MainProfileActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        } else if (id_tab == 15) {
                            Intent in = new Intent(getActivity(), ChangePasswordActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 16) {
                            Intent myIntent = new Intent(getActivity(), DthTollfreeActivity.class);
                            getActivity().startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (id_tab == 17) {
                            Intent in = new Intent(getActivity(), FeedbackActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 18) {
                            Intent in = new Intent(getActivity(), AboutUsActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 19) {
                            Intent in = new Intent(getActivity(), ContactUsActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_tab == 20) {                        //Logout
                            // No screen opens here. The reply decides the next screen in onStatus.
                            Logout();
                        } else if (id_tab == 21) {
                            Intent in = new Intent(getActivity(), PolicyActivity.class);
                            in.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_term));
                            // Each policy tile builds its page address as files domain plus a
                            // fixed path, for example domain "d" gives "d/terms-conditions".
                            in.putExtra(AppConfig.TYPE, session.filesdomain() + "/terms-conditions");
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id_tab == 22) {

                            Intent in = new Intent(getActivity(), PolicyActivity.class);
                            in.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_privacy_policy));
                            in.putExtra(AppConfig.TYPE, session.filesdomain() + "/privacy-policy");
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id_tab == 23) {

                            Intent in = new Intent(getActivity(), PolicyActivity.class);
                            in.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_refund_policy));
                            in.putExtra(AppConfig.TYPE, session.filesdomain() + "/refund-policy");
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id_tab == 24) {

                            Intent in = new Intent(getActivity(), PolicyActivity.class);
                            in.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_payment_terms));
                            in.putExtra(AppConfig.TYPE, session.filesdomain() + "/payment-terms");
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        }else if (id_tab == 25) {

                            Intent in = new Intent(getActivity(), ForgotMpinActivity.class);
                            getActivity().startActivity(in);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        }
                        else if (id_tab == 9999) {

                            // Tile 9999 swaps sets: 0 goes to 1, 1 goes to 0, and any other value
                            // falls back to 0. Each swap installs a new adapter and click
                            // listener, replacing the previous ones.
                            if (CLICK==0){
                                PanelIcon(1);
                            }else if (CLICK==1){
                                PanelIcon(0);
                            }else {
                                PanelIcon(0);
                            }


                        }
                    }
                });


            } else {
                // Only reachable when getTabList returns nothing, such as for a type other than 0
                // or 1, since both real sets end with the toggle tile. It then hides the whole tab
                // container.
                view.findViewById(R.id.tab).setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * The isShowing check keeps a second callMe from calling show() on a dialog already on screen.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call on any reply, because it only dismisses when the dialog is actually showing.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Launches the named package through its launcher intent when isAppInstalled reports it
     * present. Otherwise it shows a short "App not installed" toast.
     */
    public final void openApp(String app_name) {
        try {
            if (isAppInstalled(getActivity(), app_name)) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(app_name));
            } else {
                Toast.makeText(getActivity(), "App not installed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // true when the given package is installed on the device
    public static boolean isAppInstalled(Activity context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final int PERMISSION_REQUEST_CODE = 1;
    public int AEPS_REQUEST_CODE = 10923;
    public String RESPONSE = "0";
    public String environment = "";
    public String product = "";
    public String secret_key_timestamp = "";
    public String secret_key = "";
    public String developer_key = "";
    public String initiator_id = "";
    public String callback_url = "";
    public String user_code = "";
    public String initiator_logo_url = "";
    public String partner_name = "";




}
