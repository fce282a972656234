/*
 * Binds a list of TabBean items to grid cells, showing each item's icon resource, name and enable
 * text in the gridview_layout_apis layout. The constructor keeps the caller's list as OP_LIST and
 * a separate copy in arraylist. getCount and getView read only OP_LIST, and inflated cells are
 * reused through a ViewHolder stored as the view's tag.
 */
package com.talvetor.usingupi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.model.TabBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClareApisAdapter extends ArrayAdapter<String> {

    public static final String TAG = ClareApisAdapter.class.getSimpleName();

    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;
    public List<TabBean> OP_LIST;
    public List<TabBean> arraylist;
    public ProgressDialog pDialog;

    /**
     * Caches the cell's child views once per inflated cell, so recycled cells skip findViewById;
     * the private constructor means only this adapter creates holders.
     */
    public static class ViewHolder {
        public LinearLayout bg_color;
        public ImageView image;
        public TextView text;
        public TextView des;

        private ViewHolder() {}
    }

    public String op = "";

    /**
     * arraylist is copied at this point, so later changes to operators show up in OP_LIST, which
     * is the same list object, but not in arraylist.
     */
    public ClareApisAdapter(Context context, List<TabBean> operators, String op) {
        CONTEXT = context;
        OP_LIST = operators;
        arraylist = new ArrayList<TabBean>();
        arraylist.addAll(OP_LIST);
        this.op = op;

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        LAYOUT_INFLATER = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return OP_LIST.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated only when the grid offers no recycled view; attachToRoot is false
        // because the grid adds the view itself.
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_apis, parent,
                    false);
            viewHolder = new ViewHolder();

            viewHolder.bg_color = view.findViewById(R.id.bg_color);
            viewHolder.image = view.findViewById(R.id.android_gridview_image);
            viewHolder.text = view.findViewById(R.id.android_gridview_text);
            viewHolder.des = view.findViewById(R.id.android_gridview_des);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        try {
            // getIcon is used as a drawable resource id, and the enable text fills the description
            // line.
            if (OP_LIST.size() > 0) {
                viewHolder.image.setImageDrawable(ContextCompat.getDrawable(CONTEXT, OP_LIST.get(position).getIcon()));
                viewHolder.text.setText(OP_LIST.get(position).getName());
                viewHolder.des.setText(OP_LIST.get(position).getEnable());

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
