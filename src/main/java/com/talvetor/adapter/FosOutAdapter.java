/*
 * Shows a list of Data records in a list with sticky headers. Each row gives a role, user, parent,
 * three amounts and a details link. getView caches each row's views in a ViewHolder, registers the
 * adapter as the link's click listener, and tags the link with the row's position. onClick reads
 * that tag back and opens FosOutDetailsActivity, passing the position and the two date strings
 * given to the constructor. Headers group rows into blocks of one hundred and carry no data.
 */
package com.talvetor.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvetor.R;
import com.talvetor.activity.FosOutDetailsActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.model.Data;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FosOutAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {

    public final static String TAG = FosOutAdapter.class.getSimpleName();

    public final Context CONTEXT;
    public List<Data> OUT_LIST = null;
    public List<Data> arraylist;
    public List<Data> loadlist;
    public LayoutInflater LAYOUT_INFLATER;
    public ProgressDialog pDialog;
    /**
     * The date range is passed on unchanged to the details screen under AppConfig.DATE1 and
     * AppConfig.DATE2.
     */
    public String DATE_ONE = "", DATE_TWO = "";
    public SessionManager session;

    /**
     * OUT_LIST must be non-null because of the addAll calls below. The context is later cast to
     * Activity in onClick; if it is not an Activity, that cast fails, the exception is recorded,
     * and no screen opens.
     */
    public FosOutAdapter(Context context, List<Data> OUT_LIST, String fromDate, String toDate) {
        this.CONTEXT = context;
        this.OUT_LIST = OUT_LIST;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        this.DATE_ONE = fromDate;
        this.DATE_TWO = toDate;
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(OUT_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(OUT_LIST);
    }


    @Override
    public int getCount() {
        return OUT_LIST.size();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.list_outstand, parent, false);
            holder = new ViewHolder();

            holder.card_books = view.findViewById(R.id.card_books);
            holder.role = view.findViewById(R.id.role);
            holder.user = view.findViewById(R.id.user);
            holder.parent = view.findViewById(R.id.parent);
            holder.amtgiven = view.findViewById(R.id.amtgiven);
            holder.amtoutstanding = view.findViewById(R.id.amtoutstanding);
            holder.amtreceived = view.findViewById(R.id.amtreceived);
            holder.view_details = view.findViewById(R.id.view_details);

            // The listener is attached only once, when the row is first inflated; the position it
            // reads is refreshed on every bind.
            holder.view_details.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            if (OUT_LIST.size() > 0) {
                if (OUT_LIST != null) {

                    holder.role.setText(OUT_LIST.get(position).getRolename());
                    holder.user.setText(OUT_LIST.get(position).getUser());
                    holder.parent.setText(OUT_LIST.get(position).getParent());
                    holder.amtgiven.setText(OUT_LIST.get(position).getAmtgiven());
                    holder.amtoutstanding.setText(OUT_LIST.get(position).getAmtoutstanding());
                    holder.amtreceived.setText(OUT_LIST.get(position).getAmtreceived());

                    // The tag is reset on every bind because a recycled row keeps its listener but
                    // now shows a different record. Without this, a click would open the details
                    // of whatever row the view showed first.
                    holder.view_details.setTag(position);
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
        // Positions 0–99 share header id 0, positions 100–199 share id 1, and so on.
        return position / 100;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is an Integer set while binding. The "P" extra carries the row's index in
            // OUT_LIST rather than any field of the record itself.
            final int position = (Integer) view.getTag();
            // Only the details link is handled; clicks from views with any other id do nothing.
            switch (view.getId()) {
                case R.id.view_details:

                    Intent details = new Intent(CONTEXT, FosOutDetailsActivity.class);
                    details.putExtra("P", position);
                    details.putExtra(AppConfig.DATE1, DATE_ONE);
                    details.putExtra(AppConfig.DATE2, DATE_TWO);
                    ((Activity) CONTEXT).startActivity(details);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


                    break;
            }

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
     * Maps a role code to its display name; for example, "MDealer" becomes "Master Distributor".
     * Any code not listed returns an empty string. A null code makes equals throw, which is caught
     * and also returns an empty string.
     */
    public final String getRole(String S) {

        String Role = "";
        try {

            if (S.equals("SDealer"))
                Role = "Super Distributor";
            else if (S.equals("MDealer"))
                Role = "Master Distributor";
            else if (S.equals("Dealer"))
                Role = "Distributor";
            else if (S.equals("Vendor"))
                Role = "Retailer";

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Role;
    }

    public static class HeaderViewHolder {
        private HeaderViewHolder() {
        }
    }

    /**
     * Caches the six text fields, the details link and the card for one row.
     */
    public static class ViewHolder {

        public TextView role, user, parent, amtgiven, amtoutstanding, amtreceived;
        public TextView view_details;
        public CardView card_books;

        private ViewHolder() {
        }
    }
}
