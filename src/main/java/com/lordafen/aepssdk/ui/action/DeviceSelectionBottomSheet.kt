/*
 * Shows a full-height bottom sheet that lists the AEPS devices from the app settings and reports
 * the one tapped. onCreateView binds the views, and onViewCreated fills the list through a
 * DeviceAdapter that calls back into this sheet. A tap dismisses the sheet and then passes the
 * device on to the listener given to setDeviceListener, which must be set before any tap.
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
import com.lordafen.aepssdk.data.AepsDeviceList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeviceSelectionBottomSheet : BottomSheetDialogFragment(),
    DeviceAdapter.OnDeviceItemClickListener {

    private lateinit var bankRecyclerView: RecyclerView
    private lateinit var close: ImageView
    private lateinit var bankSelectionBottomSheet: LinearLayout
    private lateinit var root: View
    private lateinit var onDeviceSelectionLister: OnDeviceSelectionListener
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var deviceAdapter: DeviceAdapter? = null

    /**
     * Reads the system display height in pixels, so the sheet's peek height spans the whole screen
     * rather than part of it.
     */
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    companion object {
        fun newInstance(): DeviceSelectionBottomSheet {
            return DeviceSelectionBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = layoutInflater.inflate(
            R.layout.aeps_fragment_device_selection_bottom_sheet, container, false
        )
        bankSelectionBottomSheet = root.findViewById(R.id.bankSelectionBottomSheet)
        close = root.findViewById(R.id.close)
        bankRecyclerView = root.findViewById(R.id.bankRecyclerView)
        return root


    }

    /**
     * The sheet is dismissed before the listener runs, and the lateinit listener throws if
     * setDeviceListener was never called.
     */
    override fun onDeviceSelected(device: AepsDeviceList) {
        dismiss()
        onDeviceSelectionLister.onDeviceSelected(device)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        close.setOnClickListener {
            dismiss()
        }

        // BottomSheetBehavior.from throws unless this LinearLayout sits in a CoordinatorLayout and
        // carries a bottom-sheet behavior, so the layout must keep that structure.
        bottomSheetBehavior = BottomSheetBehavior.from(bankSelectionBottomSheet)
        // With a peek height equal to the screen height and the state set to expanded, the sheet
        // opens fully and has no half-open stop.
        bottomSheetBehavior!!.peekHeight = getScreenHeight()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setDeviceListener(deviceListener: OnDeviceSelectionListener) {
        onDeviceSelectionLister = deviceListener
    }

    interface OnDeviceSelectionListener {
        fun onDeviceSelected(device: AepsDeviceList)
    }

    private fun setupRecyclerView() {
        // The device list is read from fetchSetting() each time the view is created, so it
        // reflects the settings held at that moment.
        val apiResponse = AepsApplication.getInstance().fetchSetting()
        val linearLayoutManager = LinearLayoutManager(context)
        deviceAdapter = DeviceAdapter(
            requireContext(), apiResponse.aepsdevicelist, this@DeviceSelectionBottomSheet
        )
        bankRecyclerView.layoutManager = linearLayoutManager
        bankRecyclerView.adapter = deviceAdapter
    }
}
