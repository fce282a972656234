/*
 * Shows a list of address strings in a dialog that cannot be cancelled, and reports the user's
 * choice or cancellation to a host listener. The strings arrive as a JSON array string that
 * newInstance stores in the fragment arguments. onCreateView inflates the layout, decodes the JSON
 * with Gson into upiList, then builds the RecyclerView around a UpiAddressAdapter. The dialog
 * itself is the adapter's selection callback and forwards each choice.
 * setOnDialogUpiAddressSelected must be called before the user taps a row or the cancel button,
 * because both paths call that listener.
 */
package com.dalvanex.upisdk.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanex.upisdk.R;
import com.dalvanex.upisdk.ui.adapters.UpiAddressAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpiSelectionDialog extends DialogFragment implements UpiAddressAdapter.OnUpiAddressSelected {

  public View rootView;
  /**
   * Replaced in onCreateView by the decoded list. setupRecyclerView runs after that step, so the
   * adapter receives the decoded list and not this empty one.
   */
  public List<String> upiList = new ArrayList<>();
  public OnDialogUpiAddressSelected onDialogUpiAddressSelected;

  @Override
  public int getTheme() {
    return R.style.DialogTheme;
  }

  public void setOnDialogUpiAddressSelected(
      OnDialogUpiAddressSelected onDialogUpiAddressSelected) {
    this.onDialogUpiAddressSelected = onDialogUpiAddressSelected;
  }


  /**
   * Expects JSON text such as ["one","two"], which is decoded into a two-element list when the
   * view is created.
   */
  public static UpiSelectionDialog newInstance(String upiList) {

    Bundle bundle = new Bundle();
    bundle.putString("upiList", upiList);
    UpiSelectionDialog upiSelectionDialog = new UpiSelectionDialog();
    upiSelectionDialog.setArguments(bundle);
    return upiSelectionDialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_upi_selection, container, false);

    // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, so Gson
    // builds a list of strings.
    Type listType = new TypeToken<List<String>>() {}.getType();
    Gson gson = new Gson();
    String upiString = getArguments().getString("upiList");
    upiList = gson.fromJson(upiString, listType);

    // With cancelling off, back presses and outside taps do not close the dialog; it closes only
    // through the cancel button or an address choice.
    setCancelable(false);
    setupRecyclerView();

    ImageButton cancelButton = rootView.findViewById(R.id.cancelPaymentButton);
    cancelButton.setOnClickListener(v -> {
      onDialogUpiAddressSelected.onCancel();
      dismiss();
    });

    return rootView;
  }

  public final void setupRecyclerView() {
    RecyclerView upiAddressRecyclerView = rootView.findViewById(R.id.upiAddressRecyclerView);

    UpiAddressAdapter upiAddressAdapter = new UpiAddressAdapter(
        getContext(),
        upiList,
        this
    );

    upiAddressRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    upiAddressRecyclerView.setHasFixedSize(true);
    upiAddressRecyclerView.setAdapter(upiAddressAdapter);
  }

  @Override
  public void onUpiAddressSelected(String upiAddress) {
    // The dialog is dismissed first, and only then does the host listener receive the chosen
    // address.
    dismiss();
    onDialogUpiAddressSelected.onUpiAddressSelected(upiAddress);
  }

  public interface OnDialogUpiAddressSelected {

    void onUpiAddressSelected(String upiAddress);

    void onCancel();
  }
}
