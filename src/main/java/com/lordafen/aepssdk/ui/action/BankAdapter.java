/*
 * Shows a list of banks in a RecyclerView, each row holding the bank's name and an image fetched
 * over the network, and reports a tap on a row to the listener. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it from the bank at that
 * position. The list can be swapped through updateBanks, after which every row is bound again from
 * the new list.
 */
package com.lordafen.aepssdk.ui.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.Bank;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A custom [RecyclerView.Adapter] for displaying bank items with images and names.
 */
public final class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
   @NotNull
   public final Context context;

   @NotNull
   public List<Bank> banks;

   @NotNull
   public final OnBankItemClickListener onBankItemClickListener;

   public BankAdapter(@NotNull Context context, @NotNull List<Bank> banks, @NotNull OnBankItemClickListener onBankItemClickListener) {
      this.context = context;
      this.banks = banks;
      this.onBankItemClickListener = onBankItemClickListener;
   }

   @Override
   public int getItemCount() {
      return banks.size();
   }

   @Override
   public void onBindViewHolder(@NotNull BankViewHolder holder, int position) {
      // RecyclerView only passes positions below getItemCount, so this index is within the current
      // list.
      Bank bank = banks.get(position);

      // Set the bank data to the view holder
      holder.getBankNameTextView().setText(bank.getBank_name());

      // The lambda captures the bank for this position; a recycled holder gets a fresh listener
      // each time it is rebound, so a tap reports the bank now shown in the row.
      holder.itemView.setOnClickListener(v -> onBankItemClickListener.onBankSelected(bank));

      // The domain is read from the application's SSL pinning configuration on every bind. The
      // image is expected under uploads/banks on that domain, named after the bank name with a
      // .jpg suffix. DiskCacheStrategy.ALL keeps both the downloaded and the resized image on
      // disk, and the same drawable fills the slot while loading and after a failed load.
      String domainUrl = "https://" + AepsApplication.Companion.getInstance()
              .fetchAepsConfiguration().getSslPinningConfiguration().getDomain();

      // Load bank image using Glide
      Glide.with(context)
              .load(domainUrl + "/uploads/banks/" + bank.getBank_name() + ".jpg")
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.aeps_item_bank_holder) // Placeholder image
              .error(R.drawable.aeps_item_bank_holder) // Error image
              .into(holder.getBankImageView());
   }

   @NotNull
   @Override
   public BankViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // Inflate the item_bank_selection layout
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_bank_selection, parent, false);
      return new BankViewHolder(view);
   }

   /**
    * Updates the list of banks and notifies the adapter of the change.
    */
   @SuppressLint("NotifyDataSetChanged")
   public final void updateBanks(@NotNull List<Bank> banks) {
      // The reference is stored, not copied, so later changes to the passed list show up only when
      // the adapter is notified again.
      this.banks = banks;
      // notifyDataSetChanged gives no item positions, so RecyclerView rebinds every visible row.
      notifyDataSetChanged();
   }

   /**
    * Interface for handling bank item click events.
    */
   public interface OnBankItemClickListener {
      void onBankSelected(@NotNull Bank bank);
   }

   /**
    * ViewHolder for the bank item.
    */
   public static final class BankViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public ImageView bankImageView;

      @NotNull
      public TextView bankNameTextView;

      public BankViewHolder(@NotNull View itemView) {
         super(itemView);
         this.bankImageView = itemView.findViewById(R.id.bankImageView);
         this.bankNameTextView = itemView.findViewById(R.id.bankNameTextView);
      }

      @NotNull
      public final ImageView getBankImageView() {
         return this.bankImageView;
      }

      public final void setBankImageView(@NotNull ImageView bankImageView) {
         this.bankImageView = bankImageView;
      }

      @NotNull
      public final TextView getBankNameTextView() {
         return this.bankNameTextView;
      }

      public final void setBankNameTextView(@NotNull TextView bankNameTextView) {
         this.bankNameTextView = bankNameTextView;
      }
   }
}
