/*
 * Shows a list of recharge history rows in a RecyclerView and lets the user act on each row.
 * Binding picks the row's look from its status text. Taps can start a repeat recharge in the
 * prepaid or DTH screen, copy the transaction id, save and share a picture of the row, or file a
 * complaint through a confirm dialog and then a reason dialog. The adapter is its own
 * RequestListener, so paging and complaint responses both come back to onStatus. The shared
 * AppConfig.SHOW_DIALOG flag decides whether binding the last row asks for another page. Pages are
 * appended to both the shown list and the full list that filter() searches.
 */
package com.talvetor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.activity.DthActivity;
import com.talvetor.activity.PrepaidActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.HistoryListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.HistoryBean;
import com.talvetor.requestmanager.ComplaintRequest;
import com.talvetor.requestmanager.HistoryListRequest;
import com.talvetor.utils.Constant;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

import sweet.SweetAlertDialog;

/**
 * The context passed in is cast to Activity for sharing, starting screens and transitions, so it
 * must be an Activity; otherwise those actions throw and their catch blocks only log.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> implements RequestListener {

    /**
     * Used as the Crashlytics log message in every catch block of the adapter.
     */
    public static final String TAG=HistoryAdapter.class.getSimpleName();
    /**
     * HISTORY_LIST is the caller's own list object, not a copy, so filter() and paging change the
     * list the caller holds as well.
     */
    public List<HistoryBean> HISTORY_LIST,loadlist;
    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Told about a complaint that succeeded, through an empty HistoryBean; may be null, which
     * onStatus checks.
     */
    public HistoryListener _historyListener;
    /**
     * One progress dialog shared by paging and complaint requests; it is not cancelable, so
     * hideDialog() in onStatus is what closes it.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    /**
     * The number and status filters sent again with every page request; _status stays as given,
     * since loadHistory maps "ALL" only in its own parameter.
     */
    public String _mn,_status;
    /**
     * Always this adapter, so every server response from the requests below arrives in onStatus.
     */
    public RequestListener _requestListener;
    public List<HistoryBean> arraylist;
    /**
     * CODE, ICON, ICONNAME, NUMBER and AMOUNT are adapter-wide and are overwritten by each
     * repeatRecharge call that finds an enabled operator; _d1 and _d2 hold the fromDate and toDate
     * passed to the constructor.
     */
    public String CODE="", ICON="", ICONNAME="",NUMBER="",AMOUNT="",_d1,_d2;


/**
 * @param context Activity context
 * @param HISTORY_list History list
 * @param historyListener History listener
 **/
    public HistoryAdapter(Context context, List<HistoryBean>HISTORY_list, HistoryListener historyListener,String fromDate,String toDate, String mn,String status) {
        // HISTORY_LIST must be assigned before arraylist copies it below, or the full set used by
        // filter() would start empty.
        this.CONTEXT=context;
        this.HISTORY_LIST=HISTORY_list;
        this._historyListener=historyListener;
        // Set to this so HistoryListRequest and ComplaintRequest report back to onStatus.
        this._requestListener=this;
        this._d1=fromDate;
        this._d2=toDate;
        this._mn=mn;
        this._status=status;
        // Session supplies the API token for requests and the domain and path used to build icon
        // URLs.
        session = new SessionManager(context);
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<HistoryBean>();
        // All rows loaded, used by filter() as the full set to search and to restore on an empty
        // query. Rows appended later by paging are added to it too.
        this.arraylist.addAll(HISTORY_LIST);
        // Built once here and reused; it is not cancelable, so a request that never answers leaves
        // it on screen.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
    }

    /**
     * Holds one row's views; clicks on the transaction id, refund button, share button and repeat
     * button all go to the single onClick below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mn, amt,status_first,provider,time,txnid,summary,deduction,balance,request_refund,share,repeat_rech;
        public ProgressBar loading;
        public LinearLayout trans_hide,deductionview,balanceview;
        public ImageView provider_icon;
        public CardView request_refund_card;
        public RelativeLayout file_share;

        public MyViewHolder(View view) {
            super(view);
            provider_icon = view.findViewById(R.id.provider_icon);
            mn = view.findViewById(R.id.mn);
            provider = view.findViewById(R.id.provider);
            amt = view.findViewById(R.id.amt);
            status_first = view.findViewById(R.id.status_first);
            loading = view.findViewById(R.id.loading);
            time = view.findViewById(R.id.time);
            trans_hide = view.findViewById(R.id.trans_hide);
            txnid = view.findViewById(R.id.txnid);
            // The id field stays in the row so a tap copies the id; clicks are registered on the
            // views themselves, so no per-bind listener is needed.
            view.findViewById(R.id.txnid).setOnClickListener(this);
            deductionview = view.findViewById(R.id.deductionview);
            deduction = view.findViewById(R.id.deduction);
            balanceview = view.findViewById(R.id.balanceview);
            balance = view.findViewById(R.id.balance);
            summary = view.findViewById(R.id.summary);
            request_refund_card = view.findViewById(R.id.request_refund_card);
            request_refund = view.findViewById(R.id.request_refund);
            view.findViewById(R.id.request_refund).setOnClickListener(this);
            file_share = view.findViewById(R.id.file_share);
            // Drawing cache is turned on so the share branch can build it before drawing the area
            // into a bitmap.
            file_share.setDrawingCacheEnabled(true);
            view.findViewById(R.id.share).setOnClickListener(this);
            repeat_rech = view.findViewById(R.id.repeat_rech);
            view.findViewById(R.id.repeat_rech).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                // Each branch reads the row at getAbsoluteAdapterPosition() at tap time, which
                // indexes HISTORY_LIST as it is now, filtered or not; an unbound holder gives -1,
                // get() throws, and the catch below logs it.
                if(v.getId()==R.id.repeat_rech) {
                    repeatRecharge(HISTORY_LIST.get(getAbsoluteAdapterPosition()).getProvidertype(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getServiceproviderid(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getMn(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getAmt());
                }
                else if(v.getId()==R.id.txnid) {
                    // Copies the row's getTranid() value as plain text under the label "text",
                    // then confirms with a short toast.
                    ClipboardManager clipboard = (ClipboardManager) CONTEXT.getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTranid());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(CONTEXT, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                else if(v.getId()==R.id.share)  {
                    // Builds the cache, renders the file_share area into a bitmap, and saves it
                    // under the current time in milliseconds, an underscore and the app name, so
                    // each saved image gets its own name.
                    file_share.buildDrawingCache();
                    Bitmap bitmap = getBitmapFromView(file_share);
                    // Casting CONTEXT to Activity throws if the adapter was made with another kind
                    // of Context; the catch below absorbs it.
                    SaveAndShare.save((Activity) CONTEXT, bitmap, System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), CONTEXT.getResources().getString(R.string.share_transaction_title), CONTEXT.getResources().getString(R.string.share_transaction), false);
                }
                else if(v.getId()==R.id.request_refund) {
                    String req = HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTranid();
                    String isrefundprocessed = HISTORY_LIST.get(getAbsoluteAdapterPosition()).getIsrefundprocessed();
                    String summary = HISTORY_LIST.get(getAbsoluteAdapterPosition()).getSummary();
                    // The button only acts when the row's refund text is exactly "Complain"; any
                    // other value makes the tap do nothing, and a null value throws into the
                    // catch.
                    if (isrefundprocessed.equals("Complain")) {
                        // A complaint needs the row's tranid; an empty or null id shows the
                        // req_not warning instead of the confirm dialog.
                        if (req != null && req.length() > 0) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.are))
                                    .setContentText(CONTEXT.getResources().getString(R.string.refund))
                                    .setCancelText(CONTEXT.getResources().getString(R.string.no))
                                    .setConfirmText(CONTEXT.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // Confirming dismisses the alert and opens the reason
                                            // dialog with this row's summary and request id.
                                            complaintDialog(summary, req);
                                        }
                                    }).show();
                        } else
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(CONTEXT.getResources().getString(R.string.req_not))
                                    .show();
                    }
                }
            }
            catch(Exception e)
            {
                // Any failure while handling a tap is logged to Crashlytics and printed; the tap
                // then ends without user feedback.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();

            }
        }

        /**
         * Finds the operator in Constant.OP whose id and provider type both match the row, and
         * sends the row's number and amount to the recharge screen for that type.
         */
        public final void repeatRecharge(String providertype,String providerid,String MN,String AMT) {
            try {
                // A null or empty operator list makes this a no-op, as does a row whose operator
                // is not in the list.
                if (Constant.OP != null && Constant.OP.size() > 0) {
                    for (int i = 0; i < Constant.OP.size(); i++) {
                        if (Constant.OP.get(i).getId().equals(providerid) && Constant.OP.get(i).getProvidertype().equals(providertype)) {
                            // The enabled flag is compared as the string "true", so a disabled
                            // operator starts no screen and leaves the shared fields unchanged.
                            if(Constant.OP.get(i).getIsenabled().equals("true")) {
                                // The operator's code, icon and name, plus the row's number and
                                // amount, go into the shared fields and then into the intent
                                // extras.
                                CODE = Constant.OP.get(i).getProvidercode();
                                ICON = Constant.OP.get(i).getProvidericon();
                                ICONNAME = Constant.OP.get(i).getProvidername();
                                NUMBER = MN;
                                AMOUNT = AMT;
                                // Only AppConfig.Prepaid and AppConfig.DTH start a screen; any
                                // other provider type fills the fields but starts nothing.
                                if (providertype.equals(AppConfig.Prepaid)) {
                                    Intent intent = new Intent(CONTEXT, PrepaidActivity.class);
                                    intent.putExtra(AppConfig.SELECTTYPE, providertype);
                                    intent.putExtra(AppConfig.OPCODE, CODE);
                                    intent.putExtra(AppConfig.OPICON, ICON);
                                    intent.putExtra(AppConfig.OPNAME, ICONNAME);
                                    intent.putExtra(AppConfig.NUMBER, NUMBER);
                                    // Both screens get the same six extras, keyed by AppConfig
                                    // names.
                                    intent.putExtra(AppConfig.AMOUNT, AMOUNT);
                                    ((Activity) CONTEXT).startActivity(intent);
                                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (providertype.equals(AppConfig.DTH)) {
                                    // Same extras as the prepaid branch; only the target activity
                                    // differs.
                                    Intent intent = new Intent(CONTEXT, DthActivity.class);
                                    intent.putExtra(AppConfig.SELECTTYPE, providertype);
                                    intent.putExtra(AppConfig.OPCODE, CODE);
                                    intent.putExtra(AppConfig.OPICON, ICON);
                                    intent.putExtra(AppConfig.OPNAME, ICONNAME);
                                    intent.putExtra(AppConfig.NUMBER, NUMBER);
                                    intent.putExtra(AppConfig.AMOUNT, AMOUNT);
                                    ((Activity) CONTEXT).startActivity(intent);
                                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Failures, such as a null field in an operator entry, are printed and logged to
                // Crashlytics, and nothing starts.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates list_history with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Each status branch below sets every view whose visibility changes between branches,
            // because holders are recycled and a view left out would keep the look of the row
            // bound before.
            if (HISTORY_LIST.size() > 0 && HISTORY_LIST != null) {

                // The icon URL is the session files domain, then the icon path, then the row's
                // operator name, then AppConfig.ICON_FORMAT.
                String imageUrl = session.filesdomain() + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                Picasso.get().load(imageUrl).into(holder.provider_icon);

                // Status is matched exactly against the AppConfig status texts; the first match
                // wins and any other text falls to the last branch.
                if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                    holder.loading.setVisibility(View.GONE);
                    // The amount is shown only when it is non-empty and not "0"; for "0" the view
                    // turns INVISIBLE, which keeps its space in the layout, while for "49" it
                    // shows the ruppe_sign string then "-49".
                    if(HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + "-" + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(HISTORY_LIST.get(position).getMn()); //number
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    // Color.parseColor throws on a color string it cannot read; the outer catch
                    // then stops the rest of this row's binding.
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    // Deduction is shown only for success and RECHARGECOM rows; the other branches
                    // hide deductionview.
                    holder.deductionview.setVisibility(View.VISIBLE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                    holder.balance.setVisibility(View.VISIBLE);
                    // An empty balance hides only the balance text; balanceview itself stays
                    // visible.
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    // With no operator transaction id, the whole trans_hide row, including the
                    // copyable txnid, is hidden.
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    // A timestamp equal to AppConfig.NULL is shown as is; a null timestamp throws
                    // at equals and lands in the catch, which shows the raw value.
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    // The refund button shows the row's refund text, and onClick compares it with
                    // "Complain" to decide whether a tap files a complaint.
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    // Success rows offer both the refund action and the repeat recharge.
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                    holder.repeat_rech.setVisibility(View.VISIBLE);
                } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                    // The spinner is visible only for pending rows; each other branch sets it to
                    // GONE.
                    holder.loading.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + "-" + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    // Pending rows share the success layout except for the spinner, the pending
                    // color and the hidden deduction.
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    // Pending rows hide deduction but keep balance, refund and repeat visible.
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.balance.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                    holder.repeat_rech.setVisibility(View.VISIBLE);
                } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                    holder.loading.setVisibility(View.GONE);
                    holder.mn.setText(HISTORY_LIST.get(position).getMn());
                    if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        // For "49" this shows the ruppe_sign string then " 49".
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.balance.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    // A failed row cannot start a complaint, but it can still be repeated.
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                    holder.repeat_rech.setVisibility(View.VISIBLE);
                } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                    holder.loading.setVisibility(View.GONE);
                    // Same test as the other branches: a non-empty amount that is not "0".
                    if ((HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + "+" + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    // Refund rows use plain black for the status text, as the fallback branch
                    // does.
                    holder.status_first.setTextColor(Color.BLACK);
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.balance.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    // Refund rows hide the refund action and keep repeat recharge.
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                    holder.repeat_rech.setVisibility(View.VISIBLE);
                } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.RECHARGECOM_TEXT)) {
                    holder.loading.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    // Uses the success color, like the success branch.
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.VISIBLE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                    holder.balance.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                    // The only status branch that shows the refund action while hiding repeat
                    // recharge.
                    holder.repeat_rech.setVisibility(View.GONE);
                } else {
                    holder.loading.setVisibility(View.GONE);
                    if ((HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getAmt());
                    }
                    else
                    {
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.BLACK);
                    holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.balance.setVisibility(View.VISIBLE);
                    if (HISTORY_LIST.get(position).getBalance().length() > 0)
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                    else
                        holder.balance.setVisibility(View.GONE);
                    if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.trans_hide.setVisibility(View.VISIBLE);
                        holder.txnid.setText(HISTORY_LIST.get(position).getOptranid());
                    } else
                        holder.trans_hide.setVisibility(View.GONE);
                    try {
                        if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL))
                            holder.time.setText(convertTime(HISTORY_LIST.get(position).getTimestamp()));
                        else
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                    // With both actions hidden, the row can still copy its transaction id and be
                    // shared.
                    holder.repeat_rech.setVisibility(View.GONE);
                }
            }
            // Reaching the last row requests the next page. The offset is the count of rows loaded,
            // so with 50 rows loaded the request asks for rows starting at 50. A request is sent
            // only while the shared AppConfig.SHOW_DIALOG flag is true and at least 50 rows are
            // shown.
            if (position == getItemCount() - 1) {
                // The offset counts arraylist, all rows loaded, while the trigger above uses the
                // shown list, so under a filter with fewer than 50 matches no page is asked for.
                String offset = Integer.toString(arraylist.size());
                // AppConfig.ROWS_NO sets the page size, and the dates, number and status are the
                // ones given to the constructor.
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50)
                    loadHistory(offset, AppConfig.ROWS_NO, _d1, _d2, _mn, _status);
            }
        }
        catch (Exception e)
        {
            // A failure in any branch leaves the rest of this row unbound; it is logged and
            // printed, and the list keeps working.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Counts the possibly filtered list that is shown.
        return HISTORY_LIST.size();
    }
    /**
     * Draws a view with its background into a new ARGB_8888 bitmap the size of the view.
     */
    public final Bitmap getBitmapFromView(View view) {
        // Stays null if creating the bitmap fails; createBitmap throws for a zero width or height,
        // for example on a view not yet laid out.
        Bitmap returnedBitmap=null;
        try {
            //Define a bitmap with the same size as the view
             returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            else
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            // draw the view on the canvas
            view.draw(canvas);
            //return the bitmap
            return returnedBitmap;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Reached only after an exception, so the caller gets null or a partly drawn bitmap.
        return returnedBitmap;
    }
    /**
     * Rebuilds HISTORY_LIST from all rows loaded. A row matches when its balance, status or operator
     * transaction id contains the text, ignoring case under the default locale. The else-if chain
     * adds each row at most once. An empty query restores them all.
     */
    public void filter(String charText) {
        // A null query throws at toLowerCase before the list is cleared, so the shown rows stay as
        // they were.
        try {
            // Lowercasing both the query and each field makes matching ignore case; for example
            // "succ" matches a status of "Success".
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shown list in place, the same object the caller passed in, before
            // refilling it from arraylist.
            HISTORY_LIST.clear();
            if (charText.length() == 0)
                HISTORY_LIST.addAll(arraylist);
            else {
                // arraylist is never cleared here, so narrowing and widening the query can be
                // repeated without losing rows.
                for (HistoryBean hb : arraylist) {
                    if (hb.getBalance().toLowerCase(Locale.getDefault()).contains(charText))
                        HISTORY_LIST.add(hb);
                    else if (hb.getStatus().toLowerCase(Locale.getDefault()).contains(charText))
                        HISTORY_LIST.add(hb);
                    else if (hb.getOptranid().toLowerCase(Locale.getDefault()).contains(charText))
                        HISTORY_LIST.add(hb);
                }
            }
            // The whole data set is reported changed, since any number of rows may have gone or
            // come back.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests the next page of history from the server.
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, String mn, String status) {
        try {
            // Offline, a warning is shown and no request is sent, so SHOW_DIALOG keeps its value
            // and the next bind of the last row tries again.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // Puts the progress dialog at the bottom of the window; the same dialog keeps this
                // gravity for later complaint requests too.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                // Shown before sending; onStatus hides it when any response code arrives.
                showDialog();
                // "ALL" is sent as an empty status; this changes only the local parameter, not the
                // stored _status.
                if (status.equals("ALL"))
                    status = "";
                Map<String, String> params = new HashMap<String, String>();
                // Every request carries the user's API token from the session and asks for JSON.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.STATUS, status);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes to onStatus with a request code that decides what happens to the
                // rows.
                HistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.HISTORY_URL, params);
            }
            else
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();    

        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends a complaint for one request id with the user's reason, and shows the shared progress
     * dialog until onStatus answers.
     */
    public final void onComplaint(String req,String reason) {

        try {
            // Offline, a warning is shown and nothing is sent; the reason the user typed is not
            // kept.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // Sets only the message; the window gravity stays whatever an earlier loadHistory
                // call set.
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.REQID, req);
                params.put(AppConfig.REASON, reason);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the same listener as paging, so onStatus must tell the two apart by request
                // code.
                ComplaintRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.COMPLAINT_URL, params);
            } else
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onStatus(String requestcode, String status_msg) {
        // Hides the progress dialog first, for every request code, so no branch below leaves it
        // showing.
        try {
            hideDialog();
            if (requestcode.equals("HISTORY")) {
                // The page is read from the shared Constant.HISTORY list; a page smaller than
                // AppConfig.HISTORY_SIZE_COMPARE is not added, and SHOW_DIALOG is left as it was.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    // New rows go to both lists so the filter source stays complete; while a
                    // filter is active they appear in the shown list without being filtered.
                    HISTORY_LIST.addAll(Constant.HISTORY);
                    arraylist.addAll(Constant.HISTORY);
                    // Allows the next request when the new last row is bound.
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (requestcode.equals("ELSE")) {
                // "ELSE" switches paging off until a later "HISTORY" response sets the flag again.
                AppConfig.SHOW_DIALOG = false;
            }
            else if (requestcode.equals("COMP")){
                // A successful complaint shows the server's message, then tells the listener with
                // a new empty HistoryBean.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(CONTEXT.getString(R.string.success))
                            .setContentText(status_msg)
                            .show();
               // The listener is optional; with null, only the success dialog appears.
               if(_historyListener!=null)
                _historyListener.onHistory(new HistoryBean());
            }
            else if (requestcode.equals("ERROR")) {
                // "ERROR" shows the message the server sent.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(status_msg)
                        .show();
            }
            else {
                // Any other request code shows the generic server string rather than status_msg.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.server))
                        .show();
            }
        }
        catch (Exception e){
            // A failure here, such as a null request code, is logged and printed; the dialog was
            // already hidden.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The isShowing check makes repeated calls harmless, so two requests in flight still use one
     * dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * Safe to call when nothing is showing, which lets onStatus call it for every response.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Converts a server timestamp into a 12 hr display format
     * @param serverTime --  toConvert time string
     */
    public final String convertTime(String serverTime) {
        // Stays null only until the try or the catch sets it, so a value always comes back.
        String convertedTime = null;
        try {
            // SimpleDateFormat.parse reads from the start of the string and ignores any text after
            // the seconds, so a trailing fraction or zone suffix still parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
             Date mDate = sdf.parse(serverTime);
            // The newline puts the date and the time on separate lines; a time of 14:05:00 becomes
            // "02:05 PM" on the second line, in English because of Locale.ENGLISH.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            convertedTime = sdf1.format(mDate);
        }
        catch (Exception e)

        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // On a parse failure the server string is returned unchanged, so the row still shows
            // something.
            convertedTime = serverTime;
        }
        return convertedTime;
    }
    public final void complaintDialog(String summaryText, String reqid) {
        try{
            // Made non-cancelable, so only the cancel and submit buttons close it.
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The transparent window background lets the complain layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            TextView summary = dialog.findViewById(R.id.summary);
            // Shows the row's summary so the user can see which transaction the complaint is
            // about.
            summary.setText(summaryText);
            final EditText reason_text = dialog.findViewById(R.id.reason);
            Button btn_close = dialog.findViewById(R.id.cancel);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btn_ok = dialog.findViewById(R.id.btn_submit);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty reason shows a toast and leaves the dialog open; the length check
                    // is on the untrimmed text, and the value sent is trimmed.
                    if (reason_text.getText().toString().length() < 1)
                        Toast.makeText(CONTEXT, CONTEXT.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    else {
                        // The dialog closes before the request starts, and onComplaint then shows
                        // the progress dialog.
                        dialog.dismiss();
                        onComplaint(reqid, reason_text.getText().toString().trim());
                    }
                }
            });

            // Any failure while building the dialog, such as a missing view id in the layout, is
            // caught and logged, and no dialog appears.
            dialog.show();
        }
        catch (Exception e)
        {
            // Logged with TAG, like the other handlers.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
