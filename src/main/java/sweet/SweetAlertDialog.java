/*
 * Subclasses Dialog and builds its layout in onCreate, which runs the first time the dialog is
 * shown. The chained setters only store values, so they must be called before show() for their
 * values to appear. Both buttons send clicks to the one onClick, which picks the confirm or the
 * cancel listener by the clicked view's id.
 */
package sweet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.R;

/**
 * The app's alert: a title coloured by its type, a text, a confirm button and, when asked for, a
 * cancel button. A button without a listener closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Only ERROR_TYPE and SUCCESS_TYPE get their own title colour; WARNING_TYPE and any other
     * value fall back to the warning colour.
     */
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int alertType;
    private String titleText, contentText, confirmText, cancelText;
    private boolean showCancel;
    private OnSweetClickListener confirmClickListener, cancelClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and here both run before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        TextView title = findViewById(R.id.sweet_title);
        title.setText(titleText);
        title.setTextColor(getContext().getResources().getColor(alertType == ERROR_TYPE ? R.color.alert_error
          : alertType == SUCCESS_TYPE ? R.color.alert_success : R.color.alert_warning));
        TextView content = findViewById(R.id.sweet_content);
        content.setText(contentText);
        // With no content text, the text view is removed from the layout (GONE) rather than left
        // as an empty gap.
        content.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        Button confirm = findViewById(R.id.sweet_confirm);
        // A null confirm or cancel text keeps the button text from the layout.
        if (confirmText != null) confirm.setText(confirmText);
        confirm.setOnClickListener(this);
        Button cancel = findViewById(R.id.sweet_cancel);
        if (cancelText != null) cancel.setText(cancelText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the confirm button counts as cancel; only the two buttons have this
        // dialog as their click listener.
        OnSweetClickListener listener = view.getId() == R.id.sweet_confirm ? confirmClickListener : cancelClickListener;
        if (listener != null) {
            // A listener replaces the default dismiss, so it must dismiss the dialog itself if the
            // dialog should close.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }
}
