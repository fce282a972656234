/*
 * Builds a title-less Dialog from a fixed layout. The Builder collects an image, four texts, two
 * button colours and two click listeners through chained setters, and build() inflates the layout,
 * copies each value into its view and wires both buttons. Nothing is shown until the caller calls
 * show() on the returned Dialog. Each build() makes a new Dialog from the Builder's current
 * values.
 */
package fancydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvetor.R;

/** A confirmation dialog with an image, a title, a subtitle, a body and two coloured buttons. */
public class FancyAlertDialog {

    /**
     * Gets the clicked button and the dialog, so the listener decides whether and when to dismiss
     * it.
     */
    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {
        /**
         * Used both as the Dialog's context and to resolve the button colour resources.
         */
        private final Activity activity;
        private Drawable image;
        private String title, subTitle, body, positiveText, negativeText;
        /**
         * Colour resource ids; 0, the int default, means the button keeps the layout's own
         * background.
         */
        private int positiveColor, negativeColor;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageDrawable(Drawable image) {
            this.image = image;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        /** A colour resource. */
        public Builder setPositiveColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked listener) {
            this.onPositiveClicked = listener;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        /** A colour resource. */
        public Builder setNegativeColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked listener) {
            this.onNegativeClicked = listener;
            return this;
        }

        /** The dialog, not yet shown. A button without a listener closes it. */
        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fancy_alert_dialog);
            ((ImageView) dialog.findViewById(R.id.fancy_icon)).setImageDrawable(image);
            ((TextView) dialog.findViewById(R.id.fancy_title)).setText(title);
            TextView subTitleView = dialog.findViewById(R.id.fancy_subtitle);
            subTitleView.setText(subTitle);
            // The subtitle view is made visible even when no subtitle was set, in which case it
            // shows no text.
            subTitleView.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.fancy_message)).setText(body);
            Button positive = dialog.findViewById(R.id.fancy_positive);
            positive.setText(positiveText);
            // ContextCompat.getColor turns the resource id into a colour value, and
            // setBackgroundColor replaces the button's background drawable with that flat colour.
            if (positiveColor != 0) positive.setBackgroundColor(ContextCompat.getColor(activity, positiveColor));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the button is clicked, not when build()
                    // runs, so a listener set on the Builder after build() still takes effect.
                    if (onPositiveClicked != null) onPositiveClicked.OnClick(view, dialog);
                    else dialog.dismiss();
                }
            });
            Button negative = dialog.findViewById(R.id.fancy_negative);
            negative.setText(negativeText);
            if (negativeColor != 0) negative.setBackgroundColor(ContextCompat.getColor(activity, negativeColor));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onNegativeClicked != null) onNegativeClicked.OnClick(view, dialog);
                    else dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
