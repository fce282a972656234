package com.talvetor.adapter;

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
 * Grid adapter of the home's and the verification screen's tiles: each cell shows the icon and
 * name of one HomeTabBean. Clicks are handled by the callers through the position.
 */
public class HomeTabAdapter extends ArrayAdapter<String> {

    public static final String TAG = HomeTabAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public String op;
    public List<HomeTabBean> TAB_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    public HomeTabAdapter(Context context, List<HomeTabBean> TAB_LIST, String op) {
        this.CONTEXT = context;
        this.TAB_LIST = TAB_LIST;
        this.op = op;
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
        return TAB_LIST.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.gridview_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.android_gridview_image);
            holder.text = view.findViewById(R.id.android_gridview_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            holder.image.setImageResource(TAB_LIST.get(position).getIcon());
            holder.text.setText(TAB_LIST.get(position).getName());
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
