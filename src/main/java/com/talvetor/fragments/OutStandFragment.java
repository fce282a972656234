/*
 * Shows a date-range report of outstanding amounts for the session's selected user. Two date
 * fields start at today and can be changed with date pickers. Creating the view, tapping the view
 * button and swipe-to-refresh each call loadFosOutStanding, which posts the token, user name, both
 * dates and a JSON format flag through OutListRequest, with this fragment as the listener.
 * onStatus handles the reply; for "OUT", setAdapter reads the totals and rows from the static
 * Constant.OUTSTAND and Constant.DATA, not from the callback's arguments. Exceptions in each
 * handler are logged to Crashlytics and then swallowed.
 */
package com.talvetor.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvetor.R;
import com.talvetor.adapter.FosOutAdapter;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.OutListRequest;
import com.talvetor.utils.Constant;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import sweet.SweetAlertDialog;

public class OutStandFragment extends Fragment implements View.OnClickListener, RequestListener {

    static {
        // Lets vector drawables be loaded from resources through AppCompat; being in a static
        // block, it runs once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public View view;
    public Toolbar toolbar;

    public Calendar calendar;

    public TextView dt1, dt2;
    public TextView totalamtgiven, totalamtreceived, totalamtoutstanding, ver;
    public SwipeRefreshLayout swipeRefreshLayout;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    /**
     * Picker state for each end of the range: day, zero-based month as in Calendar.MONTH, and
     * year. onCreate and onCreateView replace the 2017 defaults with today's date.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2017;
    public int DD2 = 1, MM2 = 1, YYYY2 = 2017;

    public StickyListHeadersListView listView;

    @SuppressWarnings("All")
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;

    public FosOutAdapter adapterSocial;
    public SessionManager session;
    public static final String TAG = OutStandFragment.class.getSimpleName();

    /**
     * The range of the last request sent, kept so that setAdapter hands the adapter the same dates
     * the server was asked for.
     */
    public String DATE_ONE = "", DATE_TWO = "";
    public RequestListener requestListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden for the host window; getActivity() is used here before
        // super.onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        session = new SessionManager(getActivity());
        requestListener = this;

        // Seeds both pickers with today so that each dialog first opens on the current date.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_outsatnding, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        // Resets the pickers to today on every view creation, so that after a view is recreated
        // they agree with the text fields, which are also reset to today below.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);


        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);


        // The text of these fields, in the AppConfig.DD_MM_YYYY pattern, is what gets sent to the
        // server; the DD/MM/YYYY ints only preset the dialogs.
        dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        // The totals panel stays hidden until setAdapter shows it after an "OUT" reply.
        view.findViewById(R.id.total).setVisibility(View.GONE);


        totalamtgiven = view.findViewById(R.id.totalamtgiven);
        totalamtreceived = view.findViewById(R.id.totalamtreceived);
        totalamtoutstanding = view.findViewById(R.id.totalamtoutstanding);


        view.findViewById(R.id.date1).setOnClickListener(this);
        view.findViewById(R.id.date2).setOnClickListener(this);
        view.findViewById(R.id.btn_view).setOnClickListener(this);


        // Loads at once. The view and swipeRefreshLayout assigned above must already exist,
        // because loadFosOutStanding uses both.
        loadFosOutStanding(session.getPrefSelectusername(), dt1.getText().toString().trim(), dt2.getText().toString().trim());

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh reads the fields' current text, so it repeats whatever range is on
                    // screen.
                    loadFosOutStanding(session.getPrefSelectusername(), dt1.getText().toString().trim(), dt2.getText().toString().trim());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        return view;
    }


    @Override
    public void onClick(View view) {
        try {
            // Dispatches on the clicked view's id; clicks from any other view fall through and do
            // nothing.
            switch (view.getId()) {
                case R.id.date1:
                    setDateOne();
                    break;
                case R.id.date2:
                    setDateTwo();
                    break;
                case R.id.btn_view:
                    loadFosOutStanding(session.getPrefSelectusername(), dt1.getText().toString().trim(), dt2.getText().toString().trim());
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Opens a picker preset to the last chosen start date and, when a date is set, updates both
     * the start field and the stored start date.
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before the text is parsed
                    // by Date(String). For example, 5 March 2024 arrives as monthOfYear 2 and
                    // becomes "3/5/2024", which is then reformatted for display.
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    // Stores the zero-based month unchanged, so the next dialog reopens on this
                    // date.
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Same as setDateOne for the end of the range. The two ends are set independently, and nothing
     * here compares them.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                }
            }, YYYY2, MM2, DD2);
            toDatePickerDialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void loadFosOutStanding(String userName, String DATE1, String DATE2) {

        try {

            // When the check fails, no request is sent: the spinner is stopped and a warning
            // dialog is shown instead.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {


                // Shows the spinner and hides the old totals so they aren't on screen while the
                // new range loads.
                swipeRefreshLayout.setRefreshing(true);
                view.findViewById(R.id.total).setVisibility(View.GONE);
                // Recorded only when a request is actually sent, so DATE_ONE and DATE_TWO always
                // match the last posted range.
                DATE_ONE = DATE1;
                DATE_TWO = DATE2;
                Map<String, String> PostParams = new HashMap<>();
                PostParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                PostParams.put(AppConfig.USERNAME, userName);
                PostParams.put(AppConfig.DATE1, DATE1);
                PostParams.put(AppConfig.DATE2, DATE2);
                PostParams.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply arrives through onStatus on requestListener, which onCreate set to
                // this fragment.
                OutListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.OUTSTANDINGSFOS_URL, PostParams);


            } else {

                swipeRefreshLayout.setRefreshing(false);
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
     * Stops the spinner first, whatever the status. "OUT" builds the list, "ERROR" shows the
     * message as a toast, and any other status shows a warning dialog titled
     * AppConfig.MSG_OUTSTANDINGS. A null status throws inside the try and is only logged.
     */
    @Override
    public void onStatus(String responce, String message) {

        try {
            swipeRefreshLayout.setRefreshing(false);
            if (responce.equals("OUT")) {
                setAdapter();
            } else if (responce.equals("ERROR")) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT
                ).show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(AppConfig.MSG_OUTSTANDINGS)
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
     * Each call builds a new adapter chain from Constant.DATA and shows the totals panel,
     * replacing any list shown before.
     */
    public void setAdapter() {
        try {


            StickyListHeadersListView stickyListHeadersListView = view.findViewById(R.id.activity_stickylistheaders_listview);

            view.findViewById(R.id.total).setVisibility(View.VISIBLE);
            // The totals come straight from the getters of Constant.OUTSTAND, as the server's
            // strings, with no formatting here.
            totalamtgiven.setText(Constant.OUTSTAND.getTotalamtgiven());
            totalamtreceived.setText(Constant.OUTSTAND.getTotalamtreceived());
            totalamtoutstanding.setText(Constant.OUTSTAND.getTotalamtoutstanding());


            adapterSocial = new FosOutAdapter(getActivity(), Constant.DATA, DATE_ONE, DATE_TWO);

            // The listener body is empty, so tapping a row does nothing.
            stickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                }
            });

            // Wrap the animation adapter in a sticky-header decorator and set it as adapter
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            // The decorator adds sticky headers on top of the fade-in adapter, and the list view
            // wrapper gives the animators access to the list they animate.
            final StickyListHeadersAdapterDecorator dec = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            dec.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyListHeadersListView));
            // Both the inner and the decorator animator get a 500 ms initial delay before rows
            // start fading in.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            dec.getViewAnimator().setInitialDelayMillis(500);
            // The decorator, not adapterSocial, is set on the list, so every row passes through
            // both wrappers.
            stickyListHeadersListView.setAdapter(dec);


        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
