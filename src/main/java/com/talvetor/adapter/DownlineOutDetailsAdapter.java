/*
 * Shows a list of DataDetails records in a list with sticky headers. getCount and getView both
 * read the list passed to the constructor. getView inflates a row or reuses a recycled one, caches
 * its views in a ViewHolder, and then fills in the given amount, pending amount, received amount,
 * per-denomination values, transaction id and a reformatted timestamp for that position. Empty
 * denomination values are hidden, so a recycled row never keeps an earlier row's value.
 * getHeaderId groups rows into blocks of one hundred, and each block's header is an inflated
 * layout with no data bound to it. Binding errors are sent to Crashlytics, and the row is returned
 * as far as it got filled.
 */
package com.talvetor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.DataDetails;
import com.talvetor.model.DemominationData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The parent ArrayAdapter is typed on String, but row count and row content come from the
 * DataDetails list held in OUT_DETAILS_LIST, not from any String items.
 */
public class DownlineOutDetailsAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {

    /**
     * Used as the Crashlytics log message when a timestamp cannot be reformatted.
     */
    public final static String TAG = DownlineOutDetailsAdapter.class.getSimpleName();

    /**
     * Used to inflate the header layout and to build the progress dialog and session manager.
     */
    public final Context CONTEXT;
    public List<DemominationData> list;
    /**
     * Holds the caller's list by reference, so changes its owner makes to that list change what
     * getCount and getView report.
     */
    public List<DataDetails> OUT_DETAILS_LIST = null;
    /**
     * Taken as a copy at construction, so later additions to or removals from OUT_DETAILS_LIST are
     * not reflected here.
     */
    public List<DataDetails> arraylist;
    public List<DataDetails> loadlist;
    public LayoutInflater LAYOUT_INFLATER;
    public ProgressDialog pDialog;
    public SessionManager session;

    public RequestListener _requestListener;

    /**
     * OUT_DETAILS_LIST must be non-null, because addAll on it throws a NullPointerException before
     * the adapter exists.
     */
    public DownlineOutDetailsAdapter(Context context, List<DataDetails> OUT_DETAILS_LIST) {
        this.CONTEXT = context;
        this.OUT_DETAILS_LIST = OUT_DETAILS_LIST;
        // The dialog is made non-cancelable here; nothing in this class shows it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        session = new SessionManager(CONTEXT);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each of the two lists below is a new ArrayList filled with the same element references,
        // in the same order as the input.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(OUT_DETAILS_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(OUT_DETAILS_LIST);
    }


    @Override
    public int getCount() {
        return OUT_DETAILS_LIST.size();
    }

    /**
     * Binds the record at position into a row view, reusing the recycled view and its holder when
     * the list passes one in.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; the holder stored with setTag
        // lets recycled rows skip every findViewById call.
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.list_outstand_details, parent, false);
            holder = new ViewHolder();

            holder.card_details = view.findViewById(R.id.card_details);
            holder.amtgiven = view.findViewById(R.id.amtgiven);
            holder.amtpending = view.findViewById(R.id.amtpending);
            holder.amtreceived = view.findViewById(R.id.amtreceived);

            holder.card_two_thousand = view.findViewById(R.id.card_two_thousand);
            holder.card_one_thousand = view.findViewById(R.id.card_one_thousand);
            holder.card_five_hundred = view.findViewById(R.id.card_five_hundred);
            holder.card_two_hundred = view.findViewById(R.id.card_two_hundred);
            holder.card_one_hundred = view.findViewById(R.id.card_one_hundred);
            holder.card_fifty = view.findViewById(R.id.card_fifty);
            holder.card_twenty = view.findViewById(R.id.card_twenty);
            holder.card_ten = view.findViewById(R.id.card_ten);
            holder.card_five = view.findViewById(R.id.card_five);
            holder.card_two = view.findViewById(R.id.card_two);
            holder.card_one = view.findViewById(R.id.card_one);

            holder.two_thousand = view.findViewById(R.id.two_thousand);
            holder.one_thousand = view.findViewById(R.id.one_thousand);
            holder.five_hundred = view.findViewById(R.id.five_hundred);
            holder.two_hundred = view.findViewById(R.id.two_hundred);
            holder.one_hundred = view.findViewById(R.id.one_hundred);
            holder.fifty = view.findViewById(R.id.fifty);
            holder.twenty = view.findViewById(R.id.twenty);
            holder.ten = view.findViewById(R.id.ten);
            holder.five = view.findViewById(R.id.five);
            holder.two = view.findViewById(R.id.two);
            holder.one = view.findViewById(R.id.one);

            holder.tranid = view.findViewById(R.id.tranid);
            holder.timestamp = view.findViewById(R.id.timestamp);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            if (OUT_DETAILS_LIST.size() > 0) {
                if (OUT_DETAILS_LIST != null) {

                    // If position is past the end of the list, get throws an exception that the
                    // outer catch records, and the view comes back unbound.
                    holder.amtgiven.setText(OUT_DETAILS_LIST.get(position).getAmtgiven());
                    holder.amtpending.setText(OUT_DETAILS_LIST.get(position).getAmtpending());
                    holder.amtreceived.setText(OUT_DETAILS_LIST.get(position).getAmtreceived());

                    // Each denomination follows the same rule: a non-empty value is written and
                    // shown, and an empty string hides the field with GONE. A null value makes
                    // equals throw, and the outer catch then stops binding the remaining fields of
                    // this row.
                    if (!OUT_DETAILS_LIST.get(position).getTwo_thousand().equals("")) {
                        holder.two_thousand.setText(OUT_DETAILS_LIST.get(position).getTwo_thousand());
                        holder.two_thousand.setVisibility(View.VISIBLE);
                    } else {
                        holder.two_thousand.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getOne_thousand().equals("")) {
                        holder.one_thousand.setText(OUT_DETAILS_LIST.get(position).getOne_thousand());
                        holder.one_thousand.setVisibility(View.VISIBLE);
                    } else {
                        holder.one_thousand.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getFive_hundred().equals("")) {
                        holder.five_hundred.setText(OUT_DETAILS_LIST.get(position).getFive_hundred());
                        holder.five_hundred.setVisibility(View.VISIBLE);
                    } else {
                        holder.five_hundred.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getTwo_hundred().equals("")) {
                        holder.two_hundred.setText(OUT_DETAILS_LIST.get(position).getTwo_hundred());
                        holder.two_hundred.setVisibility(View.VISIBLE);
                    } else {
                        holder.two_hundred.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getOne_hundred().equals("")) {
                        holder.one_hundred.setText(OUT_DETAILS_LIST.get(position).getOne_hundred());
                        holder.one_hundred.setVisibility(View.VISIBLE);
                    } else {
                        holder.one_hundred.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getFifty().equals("")) {
                        holder.fifty.setText(OUT_DETAILS_LIST.get(position).getFifty());
                        holder.fifty.setVisibility(View.VISIBLE);
                    } else {
                        holder.fifty.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getTwenty().equals("")) {
                        holder.twenty.setText(OUT_DETAILS_LIST.get(position).getTwenty());
                        holder.twenty.setVisibility(View.VISIBLE);
                    } else {
                        holder.twenty.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getTen().equals("")) {
                        holder.ten.setText(OUT_DETAILS_LIST.get(position).getTen());
                        holder.ten.setVisibility(View.VISIBLE);
                    } else {
                        holder.ten.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getFive().equals("")) {
                        holder.five.setText(OUT_DETAILS_LIST.get(position).getFive());
                        holder.five.setVisibility(View.VISIBLE);
                    } else {
                        holder.five.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getTwo().equals("")) {
                        holder.two.setText(OUT_DETAILS_LIST.get(position).getTwo());
                        holder.two.setVisibility(View.VISIBLE);
                    } else {
                        holder.two.setVisibility(View.GONE);
                    }

                    if (!OUT_DETAILS_LIST.get(position).getOne().equals("")) {
                        holder.one.setText(OUT_DETAILS_LIST.get(position).getOne());
                        holder.one.setVisibility(View.VISIBLE);
                    } else {
                        holder.one.setVisibility(View.GONE);
                    }

                    holder.tranid.setText(OUT_DETAILS_LIST.get(position).getTranid());

                    try {
                        // The comparison is against the four-letter text "null", not against a
                        // Java null; such text is shown unchanged.
                        if (!OUT_DETAILS_LIST.get(position).getTimestamp().equals("null")) {
                            // The input is read as a 24-hour yyyy-MM-dd'T'HH:mm:ss value and
                            // rewritten as dd-MM-yyyy with a 12-hour clock and AM/PM marker. For
                            // example, a time of 14:05:00 becomes 02:05 PM. parse(String) reads
                            // from the start of the text and may stop before the end, so anything
                            // after the seconds is not read. Both formats use the default time
                            // zone, so the shown time is not shifted.
                            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date = originalFormat.parse(OUT_DETAILS_LIST.get(position).getTimestamp());
                            SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                            String formattedDate = targetFormat.format(date);
                            holder.timestamp.setText(formattedDate);
                        } else {
                            holder.timestamp.setText(OUT_DETAILS_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        holder.timestamp.setText(OUT_DETAILS_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, parent, false);
            holder = new HeaderViewHolder();
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division puts positions 0–99 under id 0 and positions 100–199 under id 1. The
        // sticky list starts a new header wherever this id changes.
        return position / 100;
    }

    @Override
    public void onClick(View view) {
        try {
            final int position = (Integer) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * An empty holder whose only role is to mark a header view as already inflated.
     */
    public static class HeaderViewHolder {
        private HeaderViewHolder() {
        }
    }

    /**
     * Caches one row's views. Each denomination has a TextView for its value and a matching
     * CardView, and card_details holds the amounts section.
     */
    public static class ViewHolder {

        public TextView amtgiven, amtpending, amtreceived;
        public TextView tranid, timestamp;

        public CardView card_two_thousand, card_one_thousand, card_five_hundred, card_two_hundred, card_one_hundred, card_fifty, card_twenty, card_ten, card_five, card_two, card_one, card_details;
        public TextView two_thousand, one_thousand, five_hundred, two_hundred, one_hundred, fifty, twenty, ten, five, two, one;

        private ViewHolder() {
        }
    }

}
