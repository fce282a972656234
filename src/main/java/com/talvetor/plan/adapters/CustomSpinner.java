/*
 * Spinner adapter whose rows show an icon and a styled name. getView and getDropDownView share one
 * builder, so the closed spinner and its open list look the same. Each row reuses a recycled view
 * when one is offered; otherwise it inflates row_spinner. It then sets the text, size, colour,
 * gravity and icon from the item at that position.
 */
package com.talvetor.plan.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.R;
import com.talvetor.plan.model.ItemData;

import java.util.ArrayList;

/** Spinner rows of an image and a name, the name in the given size (sp), colour and gravity. */
public class CustomSpinner extends ArrayAdapter<ItemData> {

    private final int textViewResId, textSize, textColor, gravity;

    public CustomSpinner(Context context, int textViewResId, ArrayList<ItemData> list, int textSize, int textColor, int gravity) {
        // The layout and the text view id go to ArrayAdapter as well, though row() builds the
        // views itself.
        super(context, R.layout.row_spinner, textViewResId, list);
        this.textViewResId = textViewResId;
        this.textSize = textSize;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent);
    }

    private View row(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new row on each scroll, so every property must be
        // set again below.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_spinner, parent, false);
        TextView text = row.findViewById(textViewResId);
        text.setText(getItem(position).getText());
        // Size is in scaled pixels, so a textSize of 14 shows as 14sp and grows with the user's
        // font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setTextColor(textColor);
        text.setGravity(gravity);
        ((ImageView) row.findViewById(R.id.spinner_icon)).setImageResource(getItem(position).getImageId());
        return row;
    }
}
