/*
 * Lists device entries by name in a RecyclerView and passes the tapped entry to the listener.
 * onCreateViewHolder inflates a row from item_device_selection, and onBindViewHolder writes the
 * entry's name into that row and attaches the click handler. The list reference is fixed at
 * construction and there is no update method, so the rows change only if the caller changes that
 * same list and then notifies the adapter.
 */
package com.lordafen.aepssdk.ui.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.AepsDeviceList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A custom [RecyclerView.Adapter] for displaying device items with names.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
   @NotNull
   public final Context context;

   @NotNull
   public final List<AepsDeviceList> devices;

   @NotNull
   public final OnDeviceItemClickListener onDeviceItemClickListener;

   public DeviceAdapter(@NotNull Context context, @NotNull List<AepsDeviceList> devices, @NotNull OnDeviceItemClickListener onDeviceItemClickListener) {
      this.context = context;
      this.devices = devices;
      this.onDeviceItemClickListener = onDeviceItemClickListener;
   }

   @Override
   public int getItemCount() {
      return devices.size();
   }

   @Override
   public void onBindViewHolder(@NotNull DeviceViewHolder holder, int position) {
      // The position is always below getItemCount, so the lookup stays inside the list.
      AepsDeviceList device = devices.get(position);

      // Set the device data to the view holder
      holder.getDeviceNameTextView().setText(device.getName());

      // Each bind replaces the row's listener with one bound to the entry now shown, so a recycled
      // row reports the right device.
      holder.itemView.setOnClickListener(v -> onDeviceItemClickListener.onDeviceSelected(device));
   }

   /**
    * Passing parent gives the row its layout parameters, and attachToRoot is false because
    * RecyclerView adds the row to the list itself.
    */
   @NotNull
   @Override
   public DeviceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // Inflate the item_device_selection layout
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_device_selection, parent, false);
      return new DeviceViewHolder(view);
   }

   /**
    * Interface for handling device item click events.
    */
   public interface OnDeviceItemClickListener {
      void onDeviceSelected(@NotNull AepsDeviceList device);
   }

   /**
    * ViewHolder for the device item.
    */
   public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public ImageView deviceImageView;

      @NotNull
      public TextView deviceNameTextView;

      public DeviceViewHolder(@NotNull View itemView) {
         super(itemView);
         // Both views are looked up once per holder, so binding avoids repeated findViewById
         // calls; in this adapter only the name view is written.
         this.deviceImageView = itemView.findViewById(R.id.deviceImageView);
         this.deviceNameTextView = itemView.findViewById(R.id.deviceNameTextView);
      }

      @NotNull
      public final ImageView getDeviceImageView() {
         return this.deviceImageView;
      }

      public final void setDeviceImageView(@NotNull ImageView deviceImageView) {
         this.deviceImageView = deviceImageView;
      }

      @NotNull
      public final TextView getDeviceNameTextView() {
         return this.deviceNameTextView;
      }

      public final void setDeviceNameTextView(@NotNull TextView deviceNameTextView) {
         this.deviceNameTextView = deviceNameTextView;
      }
   }
}
