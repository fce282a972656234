/*
 * Shows a message dialog that can't be cancelled, with an OK button whose text can be set and
 * optional Print and PDF buttons that open URLs in a browser. newInstance packs every option into
 * the fragment arguments, which onCreateView reads back, so the framework restores them when the
 * fragment is recreated. The OK listener given to setListener is held only in a field and must be
 * set before the button is tapped.
 */
package com.lordafen.aepssdk.ui.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.util.AppUtil
import com.lordafen.aepssdk.util.Constants

class ResponseDisplayDialog : DialogFragment() {
    private lateinit var onDialogOkButtonListener: OnDialogOkButtonListener
    private lateinit var messageTextView: TextView
    private lateinit var okButton: Button
    private lateinit var buttonPrint: Button
    private lateinit var buttonPdf: Button
    private lateinit var root: View
    private lateinit var layoutActionButton: LinearLayout
    private var okButtonText: String? = null


    companion object {
        /**
         * printAction and pdfAction are used only when hasActions is true. For example,
         * newInstance(msg, true, printUrl, pdfUrl) shows both action buttons, while
         * newInstance(msg) hides them.
         */
        fun newInstance(
            message: String,
            hasActions: Boolean = false,
            printAction: String = "",
            pdfAction: String = "",
            okButtonText: String = "OK"
        ): ResponseDisplayDialog {
            val args = Bundle()
            args.putString(Constants.INTENTS.MESSAGE, message)
            args.putBoolean(Constants.INTENTS.HAS_ACTIONS, hasActions)
            args.putString(Constants.INTENTS.PRINT_ACTION, printAction)
            args.putString(Constants.INTENTS.PDF_ACTION, pdfAction)
            args.putString(Constants.INTENTS.OK_BUTTON_TEXT, okButtonText)
            val fragment = ResponseDisplayDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnDialogOkButtonListener {
        fun onOkButtonClicked()
    }

    fun setListener(listener: OnDialogOkButtonListener) {
        onDialogOkButtonListener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = layoutInflater.inflate(
            R.layout.aeps_dialog_response_display, container, false
        )
        messageTextView = root.findViewById(R.id.messageTextView)
        okButton = root.findViewById(R.id.okButton)
        buttonPrint = root.findViewById(R.id.buttonPrint)
        buttonPdf = root.findViewById(R.id.buttonPdf)
        layoutActionButton = root.findViewById(R.id.layoutActionButton)

        isCancelable = false; //it won't be possible to close the dialog by touching outside the dialog box

        // requireArguments throws IllegalStateException if the dialog was built without arguments,
        // so create it through newInstance.
        val message = requireArguments().getString(Constants.INTENTS.MESSAGE)
        messageTextView.text = message

        val hasActions = requireArguments().getBoolean(Constants.INTENTS.HAS_ACTIONS, false)
        val printAction = requireArguments().getString(Constants.INTENTS.PRINT_ACTION)
        val pdfAction = requireArguments().getString(Constants.INTENTS.PDF_ACTION)
        val okButtonText = requireArguments().getString(Constants.INTENTS.OK_BUTTON_TEXT)

        // The layout's own button text is always replaced here, and a missing key gives null,
        // which shows as empty text.
        okButton.text = okButtonText
        if (hasActions) {
            layoutActionButton.visibility = View.VISIBLE
            // Each click hands the URL captured when the view was created to
            // AppUtil.openInBrowser, using the dialog's current context.
            buttonPrint.setOnClickListener {
                AppUtil.openInBrowser(
                    requireContext(),
                    printAction.toString()
                )
            }
            buttonPdf.setOnClickListener {
                AppUtil.openInBrowser(
                    requireContext(),
                    pdfAction.toString()
                )
            }
        } else {
            // GONE, not INVISIBLE, so the hidden action row takes up no space.
            layoutActionButton.visibility = View.GONE
        }

        // The listener runs before dismiss(), while the dialog is still attached, and the lateinit
        // field throws on a tap if setListener was never called.
        okButton.setOnClickListener {
            onDialogOkButtonListener.onOkButtonClicked()
            dismiss()
        }

        return root

    }
}
