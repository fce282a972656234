/*
 * Fills a grid with one cell per HomeTabBean, each showing that item's icon and name. Inflated
 * cells are reused through a ViewHolder kept in the view's tag.
 */
package com.talvetor.usingupi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.R;
import com.talvetor.model.HomeTabBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.List;

/**
 * The cell count and content come from OP_LIST and not from the base ArrayAdapter's own items.
 */
public class UPIAdapter extends ArrayAdapter<String> {

    public static final String TAG = UPIAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public String op;
    public List<HomeTabBean> OP_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    public UPIAdapter(Context context, List<HomeTabBean> OP_LIST, String op) {
        this.CONTEXT = context;
        this.OP_LIST = OP_LIST;
        this.op = op;
        // The inflater is fetched once here and used for every new cell.
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public TextView text;
        public ImageView image;

        private ViewHolder() {
        }
    }

    @Override
    public int getCount() {
        return OP_LIST.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // attachToRoot is false because the grid adds the returned view itself; the parent is
            // passed only for its layout parameters.
            view = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_upi, viewGroup, false);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.android_gridview_image);
            holder.text = view.findViewById(R.id.android_gridview_text);

            // Recycled views skip the findViewById lookups, since the holder is read back from the
            // tag.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // An empty list leaves the cell unbound. A failure while binding is logged to
            // Crashlytics, and the view is still returned.
            if (OP_LIST.size() > 0 && OP_LIST != null) {
                holder.image.setImageResource(OP_LIST.get(position).getIcon());
                holder.text.setText(OP_LIST.get(position).getName());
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
