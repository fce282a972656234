/*
 * Shows a list of AepsDeviceList entries as RecyclerView rows built from sf_item_device_selection.
 * Each row displays the device name. A tap on a row passes that row's device to the
 * OnDeviceItemClickListener given to the constructor.
 */
package com.lordafen.scandata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class DeviceAdapter(
    private val context: Context,
    private val devices: List<AepsDeviceList>,
    private val onDeviceItemClickListener: OnDeviceItemClickListener
) :
    RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {


    /**
     * Looks up the row's child views once when the holder is created, so later binds of a recycled
     * row skip the findViewById search.
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var deviceImageView: ImageView = view.findViewById(R.id.deviceImageView)
        var deviceNameTextView: TextView = view.findViewById(R.id.deviceNameTextView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.sf_item_device_selection, viewGroup, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.deviceNameTextView.text = device.name
        // The click listener is set again on every bind because a recycled holder can move to
        // another position, and the lambda captures this position's device.
        holder.itemView.setOnClickListener {
            onDeviceItemClickListener.onDeviceSelected(device)
        }
    }

    interface OnDeviceItemClickListener {
        fun onDeviceSelected(device: AepsDeviceList)
    }
}
