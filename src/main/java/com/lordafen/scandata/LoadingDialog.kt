/*
 * Shows a loading message in a DialogFragment that the user cannot dismiss; newInstance passes the
 * message through the fragment's arguments.
 */
package com.lordafen.scandata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

class LoadingDialog : DialogFragment() {

    companion object {
        /**
         * Putting the message in arguments keeps it when the system recreates the fragment, which
         * a constructor parameter would not.
         */
        fun newInstance(message: String) = LoadingDialog().apply { arguments = Bundle().apply { putString("message", message) } }
    }

    private lateinit var root: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = layoutInflater.inflate(R.layout.sf_dialog_loading, container, false)
        val loadingTextView = root.findViewById<TextView>(R.id.loadingTextView)
        isCancelable = false
        // This throws if the dialog was created without arguments rather than through newInstance.
        loadingTextView.text = requireArguments().getString("message")
        return root
    }
}
