/*
 * A bottom sheet that reads the bank list from the AepsApplication singleton when its view is
 * built, so the banks must be stored there before it opens. The adapter calls back into the sheet,
 * which dismisses itself and then forwards the bank to the listener given through setBankListener.
 */
package com.lordafen.aepssdk.ui.action

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.Bank
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Lists the banks the menu loaded; a tap closes the sheet and hands the bank to the listener. */
class BankSelectionBottomSheet : BottomSheetDialogFragment(), BankAdapter.OnBankItemClickListener {

    /**
     * This is lateinit, so setBankListener must run before any tap; otherwise onBankSelected
     * throws when it reads the unset field.
     */
    private lateinit var onBankSelectionListener: OnBankSelectionListener

    companion object {
        fun newInstance(): BankSelectionBottomSheet = BankSelectionBottomSheet()
    }

    /**
     * attachToRoot is false because the dialog fragment attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        layoutInflater.inflate(R.layout.aeps_fragment_device_selection_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.bankRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The sheet itself is the adapter's click listener. An empty bank list gives an empty
            // sheet.
            adapter = BankAdapter(requireContext(), AepsApplication.getInstance().banks, this@BankSelectionBottomSheet)
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        BottomSheetBehavior.from(view.findViewById<LinearLayout>(R.id.bankSelectionBottomSheet)).apply {
            // A peek height of the full screen height, together with STATE_EXPANDED, opens the
            // sheet fully rather than half way.
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun setBankListener(bankListener: OnBankSelectionListener) {
        onBankSelectionListener = bankListener
    }

    override fun onBankSelected(bank: Bank) {
        // Dismissing first closes the sheet before the listener opens whatever comes next.
        dismiss()
        onBankSelectionListener.onBankSelected(bank)
    }

    interface OnBankSelectionListener {
        fun onBankSelected(bank: Bank)
    }
}
