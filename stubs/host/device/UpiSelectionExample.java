/*
 * An example of the UPI SDK's address dialog (com.dalvanex.upisdk.utils.UpiSelectionDialog), which
 * nothing in the app calls: this screen plays the dialog's caller. The start brings it up by name,
 * with the addresses as the extra upi (-Dapp.activity=device.UpiSelectionExample
 * -Dapp.extras=upi=A@BANK,B@BANK); it shows the dialog with them and prints the one picked
 * (pick upiAddressRecyclerView ROW) or the cancel (tap cancelPaymentButton), then closes.
 */
package device;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dalvanex.upisdk.utils.UpiSelectionDialog;
import com.google.gson.Gson;

public class UpiSelectionExample extends FragmentActivity implements UpiSelectionDialog.OnDialogUpiAddressSelected {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpiSelectionDialog dialog = UpiSelectionDialog.newInstance(new Gson().toJson(getIntent().getStringExtra("upi").split(",")));
        dialog.setOnDialogUpiAddressSelected(this);
        dialog.show(getSupportFragmentManager(), "upi");
    }

    @Override
    public void onUpiAddressSelected(String upiAddress) {
        System.out.println("picked " + upiAddress);
        finish();
    }

    @Override
    public void onCancel() {
        System.out.println("cancelled");
        finish();
    }
}
