/*
 * Shows a progress dialog that the user cannot cancel, with text read from its fragment arguments.
 * Create it through newInstance so the "message" argument exists, because onCreateView reads it
 * with requireArguments, which throws when no arguments are set.
 */
package com.lordafen.aepssdk.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordafen.aepssdk.R

class LoadingDialog : DialogFragment() {

    lateinit var root: View

    companion object {
        fun newInstance(message: String): LoadingDialog {
            val bundle = Bundle()
            bundle.putString("message", message)
            val fragment = LoadingDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root = layoutInflater.inflate(R.layout.dialog_loading, container, false)
        val textView = root.findViewById<TextView>(R.id.loadingTextView)
        // Blocks back-press and outside-touch dismissal, so only a dismiss call from code closes
        // it.
        isCancelable = false
        // Read from arguments rather than a field, so the text survives fragment recreation.
        textView.text = requireArguments().getString("message")

        return root
    }

}
