/*
 * Collects a dialog's texts, colours, icon, cancel rule and two click listeners in a Builder
 * through chained setters, then build() inflates the fancy_alert_dialog layout, fills its views
 * from those fields and shows it at once. The setters may be called in any order, and only the
 * values held when build() runs are used. Each call to build() makes and shows a new Dialog.
 */
package com.talvetor.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.R;

/** A dialog with an icon on a coloured band, a title, a message and two coloured buttons. */
public class FancyAlertDialogs {

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        private int backgroundColor, positiveColor, negativeColor;
        /**
         * Defaults to true, so unless it is turned off the back key can close the dialog without
         * either listener running.
         */
        private boolean cancellable = true;
        private Drawable icon;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** A colour value, as are the button backgrounds. */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(Drawable icon, Icon visibility) {
            this.icon = icon;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Shows the dialog. Each button runs its listener, then closes the dialog. */
        public Dialog build() {
            final Dialog dialog = new Dialog(context);
            // Drops the window's title bar before the content is set; requestWindowFeature must
            // come before setContentView or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fancy_alert_dialog);
            dialog.setCancelable(cancellable);
            ImageView iconView = dialog.findViewById(R.id.fancy_icon);
            iconView.setImageDrawable(icon);
            // An unset colour stays 0, which as a colour value is fully transparent, so the band
            // then shows nothing behind the icon.
            iconView.setBackgroundColor(backgroundColor);
            ((TextView) dialog.findViewById(R.id.fancy_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.fancy_message)).setText(message);
            setButton(dialog, R.id.fancy_positive, positiveText, positiveColor, positiveListener);
            setButton(dialog, R.id.fancy_negative, negativeText, negativeColor, negativeListener);
            // The dialog is already showing when it is returned, so callers need not call show()
            // themselves.
            dialog.show();
            return dialog;
        }

        private void setButton(final Dialog dialog, int id, String text, int color, final FancyAlertDialogListener listener) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // 0 means no colour was set, so the layout's own button background stays; a colour
            // chosen as 0 (transparent) can't be applied this way.
            if (color != 0) button.setBackgroundColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the dismiss, so if it throws, the dialog stays
                    // open; a button with no listener only closes it.
                    if (listener != null) listener.OnClick();
                    dialog.dismiss();
                }
            });
        }
    }
}
