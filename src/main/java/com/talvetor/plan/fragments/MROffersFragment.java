/*
 * Shows recharge offers for one mobile or DTH number. The fragment arguments choose the offer
 * kind, an optional preselected operator code and the number. The loaders parse operator JSON
 * cached in SessionManager into the operator spinner and publish the full operator list to
 * PlanConstant. Choosing an operator maps its display name back through that list to an offer
 * value in OP, fills the session's URL template and sends the request behind a blocking progress
 * dialog. The reply reaches onStatus, which closes the dialog and either binds
 * PlanConstant.TARIFFS_MOBILE to the recycler list or shows an alert.
 */
package com.talvetor.plan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RecyclerTouchListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.plan.adapters.CustomSpinner;
import com.talvetor.plan.adapters.PlanListAdapter;
import com.talvetor.plan.model.ItemData;
import com.talvetor.plan.model.TariffsDTHOperatorBean;
import com.talvetor.plan.model.TariffsOperatorBean;
import com.talvetor.plan.planutils.PlanConstant;
import com.talvetor.plan.requestplan.ROffersTariffsListRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

public class MROffersFragment extends Fragment implements RequestListener {

    /**
     * Label written to Crashlytics before recorded exceptions.
     */
    public static final String TAG = MROffersFragment.class.getSimpleName();
    /**
     * Text of the placeholder spinner row; validateOP also compares OP with it to tell that no
     * real operator is chosen.
     */
    public String operator_select = "Select Operator";
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SessionManager session;
    /**
     * Holds this fragment, so request replies arrive in onStatus.
     */
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    /**
     * buildFragments makes one pager fragment per element of this list.
     */
    public ArrayList<String> type;

    public PlanListAdapter adapterSocial;
    /**
     * These four are static, so all instances share them; each onCreateView overwrites them from
     * its own arguments.
     */
    public static String TYPE = "TYPE";
    public static String OPCODE = "OPCODE";
    public static String OPNAME = "OPNAME";
    public static String INPUT_NUMBER = "";
    /**
     * Offer value of the chosen operator (roffer for mobile, plan for DTH), or operator_select
     * when no chosen name matched; it goes into the request URL.
     */
    public String OP = "Select Operator";
    public Spinner select_op;
    /**
     * Spinner rows; a selected position indexes straight into this list.
     */
    public ArrayList<ItemData> oplist;
    /**
     * Full parsed operator lists, including operators hidden from the spinner; the loaders publish
     * them through PlanConstant.
     */
    public List<TariffsOperatorBean> OPERATOR;
    public List<TariffsDTHOperatorBean> DTH_OPERATOR;
    public EditText inputNumber;
    /**
     * Kept so that setAdapter can find the recycler list when a reply arrives later.
     */
    public View view;

    public MROffersFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set here, so the caller must supply the AppConfig TYPE, OPCODE, OPNAME and
     * INPUT_NUMBER keys; without them getArguments() is null and onCreateView's setup ends in its
     * catch.
     */
    public static MROffersFragment newInstance() {
        MROffersFragment fragment = new MROffersFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        requestListener = this;
        // One dialog is created per fragment and reused for every request.
        pDialog = new ProgressDialog(getActivity());
        // The user cannot dismiss the dialog. Only hideDialog in onStatus closes it, so every
        // request has to report back through onStatus; onDetach closes it when the screen goes.
        pDialog.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_planroffers, container, false);

        try {

            // A missing argument bundle or key throws here or at the length checks below; the
            // outer catch logs it and returns the inflated view with no spinner data.
            TYPE = getArguments().getString(AppConfig.TYPE);
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);
            INPUT_NUMBER = getArguments().getString(AppConfig.INPUT_NUMBER);

            // Must be found before the loaders run, because each of them ends by setting this
            // spinner's adapter.
            select_op = view.findViewById(R.id.select_op);
            // A TYPE that matches neither string resource loads no operators, and the spinner
            // keeps no adapter.
            if (TYPE.equals(getResources().getString(R.string.plan_roffer))) {
                // With both code and name given, the spinner lists only the matching operator(s);
                // otherwise it lists every eligible operator after a placeholder row.
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                    loadMplan_OPSelect(OPCODE);
                } else {
                    loadMplan_OP();
                }

            } else if (TYPE.equals(getResources().getString(R.string.plan_dthroffer))) {
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                    loadMplan_DTHOPSelect(OPCODE);
                } else {
                    loadMplan_DTHOP();
                }
            }
            // This listener reads inputNumber, which is assigned only below, so it relies on
            // selection events arriving after onCreateView has returned.
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String planURL = "";
                        if (TYPE.equals(getResources().getString(R.string.plan_roffer))) {

                            // Reset first, so that a name not found below leaves the sentinel and
                            // validateOP blocks the request.
                            OP = operator_select;
                            String data = oplist.get(position).getText();
                            if (PlanConstant.TARIFFS_OPERATOR != null && PlanConstant.TARIFFS_OPERATOR.size() > 0) {
                                // The loop has no break, so if two entries share a display name,
                                // the last one's roffer value wins.
                                for (int i = 0; i < PlanConstant.TARIFFS_OPERATOR.size(); i++) {
                                    if (PlanConstant.TARIFFS_OPERATOR.get(i).getOperator().equals(data)) {
                                        OP = PlanConstant.TARIFFS_OPERATOR.get(i).getRoffer();
                                    }
                                }
                            }
                            // The session template gets token, number and operator substituted,
                            // then spaces become %20; for example an offer value "A B" is sent as
                            // "A%20B".
                            planURL = AppConfig.PLAN_URL + session.getTariffsURL_ROFFER()
                                    .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                                    .replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                        } else if (TYPE.equals(getResources().getString(R.string.plan_dthroffer))) {
                            OP = operator_select;
                            String data = oplist.get(position).getText();
                            if (PlanConstant.TARIFFS_DTH_OP != null && PlanConstant.TARIFFS_DTH_OP.size() > 0) {
                                for (int i = 0; i < PlanConstant.TARIFFS_DTH_OP.size(); i++) {
                                    if (PlanConstant.TARIFFS_DTH_OP.get(i).getOperator().equals(data)) {
                                        // DTH requests use the plan field as the operator value,
                                        // while mobile ones use roffer.
                                        OP = PlanConstant.TARIFFS_DTH_OP.get(i).getPlan();
                                    }
                                }
                            }
                            planURL = AppConfig.PLAN_URL + session.getTariffsURL_DTHROFFER()
                                    .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                                    .replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                        }

                        // The placeholder row (or a name with no operator) sends nothing.
                        if (validateOP())
                            tariffs(planURL);


                    } catch (Exception e) {
                        // An exception, such as oplist being null because the cache was empty, is
                        // recorded and the selection is ignored.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The number is display only: it is not clickable, not focusable and disabled.
            inputNumber = view.findViewById(R.id.input_number);
            inputNumber.setClickable(false);
            inputNumber.setFocusable(false);
            inputNumber.setText(INPUT_NUMBER);
            inputNumber.setSelection(inputNumber.length());
            inputNumber.setEnabled(false);
            // The watcher is added after setText, so filling in the initial number does not notify
            // it.
            inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return view;
    }

    /**
     * True only when OP holds a real operator value; the catch turns an exception, such as OP
     * being null, into false.
     */
    public final boolean validateOP() {
        try {
            if (OP.equals(operator_select)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A reply still pending never closes the dialog of a screen that is gone.
        hideDialog();

    }

    public final void loadMplan_OP() {

        try {
            // Returns without touching oplist or the spinner when there is no activity or no
            // cached JSON, so oplist can stay null.
            if (getActivity() == null || session.getTariffsMOBILE_OP() == null || session.getTariffsMOBILE_OP().length() <= 0) {
                return;
            } else {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                // Placeholder at position 0; selecting it leaves OP as the sentinel and sends
                // nothing.
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                int id = 0;
                JSONArray ja = new JSONArray(session.getTariffsMOBILE_OP());

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    TariffsOperatorBean tariffsOperatoBean = new TariffsOperatorBean();
                    // Ids run from 1 in JSON order: the first entry gets "1", the second "2".
                    tariffsOperatoBean.setId("" + (id += 1));
                    // getString throws JSONException if a key is missing, which aborts the whole
                    // parse; PlanConstant and the spinner then stay as before.
                    tariffsOperatoBean.setOperator(jo.getString("operator"));
                    tariffsOperatoBean.setCode(jo.getString("code"));
                    tariffsOperatoBean.setSimple(jo.getString("simple"));
                    tariffsOperatoBean.setRoffer(jo.getString("roffer"));
                    OPERATOR.add(tariffsOperatoBean);
                    // Only operators whose roffer has more than one character are shown; a
                    // one-character roffer is still kept in OPERATOR.
                    if (jo.getString("roffer").length() > 1) {
                        oplist.add(new ItemData(jo.getString("operator"), R.drawable.ic_tower));
                    }
                }
                // Publishes the full list, which onItemSelected searches by name to find the
                // roffer value.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner customSpinner = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(customSpinner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the plan list from the given URL
     */
    public final void tariffs(final String url) {
        try {
            // Without a connection only a warning alert is shown and no dialog opens.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // showDialog checks isShowing, so back-to-back requests do not show the dialog
                // twice.
                showDialog();
                // Empty parameter map: the token, number and operator all travel inside the URL.
                HashMap<String, String> params = new HashMap<>();

                // The reply is delivered to requestListener, that is onStatus of this fragment,
                // which also closes the dialog.
                ROffersTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, url,
                        params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(getActivity().getResources().getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String message) {

        try {
            // Closed before the status is examined, so every status, including an unknown one,
            // releases the non-cancelable dialog.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // setAdapter takes its rows from PlanConstant.TARIFFS_MOBILE rather than from
                // message, so that list must be filled before SUCCESS is reported.
                setAdapter();

            } else if (status.equals("FAILED")) {

                // FAILED gets an error-type alert; ERROR and any other status share a warning-type
                // alert with the same text. A null status throws here and is only recorded.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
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
        // Both helpers check isShowing, so calling them twice in a row is harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Each pager fragment gets an empty Bundle; if type is null the exception is recorded and an
     * empty list is returned.
     */
    public final List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        // One pager fragment per entry in type
        try {
            for (int i = 0; i < type.size(); i++) {
                Bundle args = new Bundle();
                fragments.add(Fragment.instantiate(getActivity(),
                        MyMobilePagerFragment.class.getName(), args));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return fragments;
    }

    /**
     * Choose Plan ROffers Adapter
     */

    public void setAdapter() {
        try {
            // Looked up again on every reply; view is the layout kept by onCreateView.
            RecyclerView listView = view.findViewById(R.id.activity_listview);

            // A new adapter is built on every SUCCESS and replaces the one already set.
            adapterSocial = new PlanListAdapter(getActivity(), PlanConstant.TARIFFS_MOBILE, "");

            // A list that had an adapter already has the touch listener too.
            boolean touched = listView.getAdapter() != null;
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapterSocial);


            // The listener is added only on the first bind, so later replies do not stack up more
            // listeners.
            if (!touched)
                listView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                    listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Preselection variant for mobile: it sets no ids, and each operator with a roffer longer than
     * one character whose code equals opCode is inserted at position 0. Two matches, say JSON
     * entries 2 and 5, end up as [5, 2]. The placeholder is added only when nothing matched, so
     * position 0 is normally a real operator that passes validateOP once selected.
     */
    public final void loadMplan_OPSelect(String opCode) {

        try {
            if (getActivity() == null || session.getTariffsMOBILE_OP() == null || session.getTariffsMOBILE_OP().length() <= 0) {
                return;
            } else {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();

                JSONArray ja = new JSONArray(session.getTariffsMOBILE_OP());

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    TariffsOperatorBean tariffsOperatoBean = new TariffsOperatorBean();
                    tariffsOperatoBean.setOperator(jo.getString("operator"));
                    tariffsOperatoBean.setCode(jo.getString("code"));
                    tariffsOperatoBean.setSimple(jo.getString("simple"));
                    tariffsOperatoBean.setRoffer(jo.getString("roffer"));
                    OPERATOR.add(tariffsOperatoBean);
                    if (jo.getString("roffer").length() > 1 && jo.getString("code").equals(opCode)) {
                        oplist.add(0, new ItemData(jo.getString("operator"), R.drawable.ic_tower));
                    }
                }
                if (oplist.size() == 0) {
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }
                // The full list is published, not only the matches, so the name lookup in
                // onItemSelected still finds the roffer.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner customSpinner = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(customSpinner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the spinner for a preselected DTH operator from cached JSON. It lists operators whose
     * custinfo is longer than one character and whose plan equals planCode.
     */
    public final void loadMplan_DTHOPSelect(String planCode) {
        try {
            if (getActivity() == null || session.getTariffsDTH_OP() == null || session.getTariffsDTH_OP().length() <= 0) {
                return;
            } else {
                // The same JSON errors and the same early return as in loadMplan_OP apply here.
                DTH_OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                JSONArray ja = new JSONArray(session.getTariffsDTH_OP());

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    TariffsDTHOperatorBean tariffsDTHOperatoBean = new TariffsDTHOperatorBean();
                    tariffsDTHOperatoBean.setOperator(jo.getString("operator"));
                    tariffsDTHOperatoBean.setCode(jo.getString("code"));
                    tariffsDTHOperatoBean.setCustinfo(jo.getString("custinfo"));
                    tariffsDTHOperatoBean.setPlan(jo.getString("plan"));
                    DTH_OPERATOR.add(tariffsDTHOperatoBean);
                    // Here the filter is the custinfo length, and planCode is compared with the
                    // "plan" field, not "code". The OPCODE argument must hold a plan value for
                    // preselection to find a match.
                    if (jo.getString("custinfo").length() > 1 && jo.getString("plan").equals(planCode)) {
                        oplist.add(0, new ItemData(jo.getString("operator"), R.drawable.ic_tower));
                    }
                }
                // As in the mobile variant, the placeholder appears only when no operator matched
                // planCode.
                if (oplist.size() == 0) {
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }
                // onItemSelected reads the plan value from this full list.
                PlanConstant.TARIFFS_DTH_OP = DTH_OPERATOR;
                CustomSpinner customSpinner = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(customSpinner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * DTH counterpart of loadMplan_OP: a placeholder row first, then every operator whose plan has
     * more than one character. The visibility test here is plan length, while
     * loadMplan_DTHOPSelect tests custinfo length. Ids are 1-based in JSON order.
     */
    public final void loadMplan_DTHOP() {
        try {
            if (getActivity() == null || session.getTariffsDTH_OP() == null || session.getTariffsDTH_OP().length() <= 0) {
                return;
            } else {
                DTH_OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                int id = 0;
                JSONArray ja = new JSONArray(session.getTariffsDTH_OP());

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    TariffsDTHOperatorBean tariffsDTHOperatoBean = new TariffsDTHOperatorBean();
                    tariffsDTHOperatoBean.setId("" + (id += 1));
                    tariffsDTHOperatoBean.setOperator(jo.getString("operator"));
                    tariffsDTHOperatoBean.setCode(jo.getString("code"));
                    tariffsDTHOperatoBean.setCustinfo(jo.getString("custinfo"));
                    tariffsDTHOperatoBean.setPlan(jo.getString("plan"));
                    DTH_OPERATOR.add(tariffsDTHOperatoBean);
                    if (jo.getString("plan").length() > 1) {
                        oplist.add(new ItemData(jo.getString("operator"), R.drawable.ic_tower));
                    }
                }
                PlanConstant.TARIFFS_DTH_OP = DTH_OPERATOR;
                CustomSpinner customSpinner = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(customSpinner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the plans when the input number changes
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * The field being watched; onTextChanged acts only when its id is input_number.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (view.getId() == R.id.input_number) {

                try {
                    // Blank or whitespace-only text sends nothing.
                    if (!inputNumber.getText().toString().trim().isEmpty()) {
                        // A request needs a real operator in OP too, so changing the number before
                        // choosing an operator does nothing.
                        if (validateOP()) {
                            String planURL = "";
                            if (TYPE.equals(getResources().getString(R.string.plan_roffer))) {
                                // Builds the same URL as onItemSelected, but from the OP already
                                // stored rather than from a new lookup.
                                planURL = AppConfig.PLAN_URL + session.getTariffsURL_ROFFER()
                                        .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                                        .replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");

                            } else if (TYPE.equals(getResources().getString(R.string.plan_dthroffer))) {
                                planURL = AppConfig.PLAN_URL + session.getTariffsURL_DTHROFFER()
                                        .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                                        .replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");

                            }

                            tariffs(planURL);
                            // hide keyboard
                            try {
                                // A failure to hide the keyboard is ignored, so the soft-input
                                // mode below is still applied.
                                InputMethodManager inputManager = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                inputManager.hideSoftInputFromWindow(inputNumber.getWindowToken(), 0);
                            } catch (Exception e) {
                            }
                            // A null activity throws here and is recorded by the outer catch after
                            // the request has already been sent.
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    }
                } catch (Exception e) {


                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
