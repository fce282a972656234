/*
 * Shows a list of address strings in a RecyclerView, one row per string. Each row shows its string
 * as the label and the same logo image, and a tap on the row passes that string to the
 * OnUpiAddressSelected listener. The view holder looks up the row's two views once when the row is
 * inflated, so binding only sets the text, the image and the click handler. The list and listener
 * are stored as the given references, not copied.
 */
package com.dalvanex.upisdk.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanex.upisdk.R;

import java.util.List;

public class UpiAddressAdapter extends RecyclerView.Adapter<UpiAddressAdapter.AppViewHolder> {

  public Context mContext;
  /**
   * Read directly by getItemCount and onBindViewHolder, so the row count and contents always
   * follow this list's current state.
   */
  public List<String> upiList;
  public OnUpiAddressSelected listener;

  public UpiAddressAdapter(Context context, List<String> upiList,
      OnUpiAddressSelected listener) {
    mContext = context;
    this.upiList = upiList;
    this.listener = listener;
  }

  @NonNull
  @Override
  public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing attachToRoot false lets RecyclerView attach the row itself while the parent's layout
    // params still apply.
    View appView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.upi_app_item, parent, false);

    return new AppViewHolder(appView);
  }

  @Override
  public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

    String upiAddress = upiList.get(position);
    holder.upiAppNameTextView.setText(upiAddress);
    // The image is the same logo for every position; only the text varies with the position.
    holder.upiAppImageView.setImageDrawable(mContext.getDrawable(R.drawable.upi_logo));
    // The lambda captures this bind's string, and a recycled holder gets a new handler on each
    // bind, so a tap reports the address the row currently shows.
    holder.itemView.setOnClickListener(v -> listener.onUpiAddressSelected(upiAddress));
  }

  @Override
  public int getItemCount() {
    return upiList.size();
  }

  public static class AppViewHolder extends RecyclerView.ViewHolder {

    public ImageView upiAppImageView;
    public TextView upiAppNameTextView;

    public AppViewHolder(@NonNull View itemView) {
      super(itemView);
      upiAppImageView = itemView.findViewById(R.id.upiAppImageView);
      upiAppNameTextView = itemView.findViewById(R.id.upiAppNameTextView);
    }
  }

  public interface OnUpiAddressSelected {

    void onUpiAddressSelected(String upiAddress);
  }
}
