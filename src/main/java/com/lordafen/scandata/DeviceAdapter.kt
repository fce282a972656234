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
    private val banks: List<AepsDeviceList>,
    private val onDeviceItemClickListener: OnDeviceItemClickListener
) :
    RecyclerView.Adapter<DeviceAdapter.MenuViewHolder>() {


    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var deviceImageView: ImageView = view.findViewById(R.id.deviceImageView)
        var deviceNameTextView: TextView = view.findViewById(R.id.deviceNameTextView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the item its layout params.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.sf_item_device_selection, viewGroup, false)
        return MenuViewHolder(view)
    }

    override fun getItemCount(): Int = banks.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val device = banks[position]
        holder.deviceNameTextView.text = device.name
        // The listener is replaced on every bind, so a recycled holder reports the device it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener {
            onDeviceItemClickListener.onDeviceSelected(device)
        }
    }

    /**
     * The host implements this to receive the tapped device.
     */
    interface OnDeviceItemClickListener {
        fun onDeviceSelected(device: AepsDeviceList)
    }
}
