/*
 * Drives the R-Offer recharge screen on a signed-in robolectric phone, from the operator list
 * through to the server's answer. Every test reaches its form through the same path: open the
 * operators screen with the R-Offer extras, click an operator row, settle, and take the top
 * activity. Recharges go through the form's own confirm-then-alert flow, so the assertions cover
 * both what the screen shows and what the backend's session data and transaction list hold
 * afterwards.
 */
package com.talvetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.config.AppConfig;

import device.Contacts;
import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sweet.SweetAlertDialog;

public class ROfferActivityTest extends SignedInTest {

    /** The R-Offer operators, as the home's R-Offer tile opens them. */
    private ListView operators() throws Exception {
        // The title and select-type extras are what make the operators screen list R-Offer
        // operators, so the list has two rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorsActivity.class)
                .putExtra(AppConfig.TITLE, "R-Offer").putExtra(AppConfig.SELECTTYPE, AppConfig.R_OFFER);
        // The returned list belongs to the freshly started operators screen, so each call to this
        // helper opens a new one.
        return phone.start(intent).findViewById(R.id.operators_list);
    }

    /**
     * The operator index is both the clicked position and the item id, so index 1 selects the
     * second operator row.
     */
    private ROfferActivity form(int operator) throws Exception {
        ListView list = operators();
        list.performItemClick(null, operator, operator);
        // The form is started by the click and is only the top activity once the phone has
        // settled.
        phone.settle();
        return (ROfferActivity) phone.top();
    }

    /** Confirms a recharge of the form's number with this amount, as an R-offer picked, and waits for the outcome. */
    private SweetAlertDialog recharge(ROfferActivity form, String amount) throws Exception {
        // Calling the static selection listener stands in for picking an offer from the plans
        // list, so it puts the amount into the form without opening that screen. It only works
        // once the form has been created.
        AppConfig.SELECTLISTENER_MOBILE.onSelect(amount, "Airwave", "1");
        form.recharge.performClick();
        // The confirmation shows the amount with a rupee sign before anything is sent, for example
        // "₹179" for "179".
        assertEquals(AppConfig.RUPEE_SIGN + amount, text(dialog(), R.id.fancy_title));
        dialog().findViewById(R.id.fancy_positive).performClick();
        // The confirmation is replaced by a sweet alert only once the server has answered, so this
        // wait marks the end of the request.
        waitFor(() -> dialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) dialog();
    }

    @Test
    public void pickingAnROfferOperatorOpensItsRechargeForm() throws Exception {
        assertEquals(2, operators().getCount());

        ROfferActivity form = form(1);

        assertEquals("Jetline", form.input_op.getText().toString());
        assertEquals("10002", form.opCode);
        assertEquals(View.VISIBLE, form.findViewById(R.id.mdi_roffer).getVisibility());
        // The balance is shown parsed as a number, so a stored balance of 1500 appears as
        // "1500.0".
        assertEquals("₹ 1500.0", form.balance.getText().toString());
    }

    @Test
    public void contactsFillTheNumberCleanedOfCodeAndDashesAndRefuseShortOnes() throws Exception {
        ROfferActivity form = form(0);

        // With no answer registered, the contact pick returns the default contact, whose number
        // comes back with its country code and dashes stripped to ten digits.
        form.findViewById(R.id.mdi_clipboard_account).performClick();
        phone.settle();
        assertEquals("9876543210", form.inputPrepaid.getText().toString());

        // This answer makes the contact picker return row 2, whose number cleans down to four
        // digits. The form refuses it, empties the field and shows a toast.
        Phone.answer(i -> Intent.ACTION_PICK.equals(i.getAction()), i -> new Phone.Answer(Activity.RESULT_OK, new Intent().setData(Contacts.row(2))));
        form.findViewById(R.id.mdi_clipboard_account).performClick();
        phone.settle();
        assertEquals("", form.inputPrepaid.getText().toString());
        assertEquals("Invalid number: 1912", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedROfferPutsItsAmountInTheForm() throws Exception {
        ROfferActivity form = form(0);
        form.inputPrepaid.setText("9876543210");

        form.findViewById(R.id.mdi_roffer).performClick();
        phone.settle();
        RecyclerView plans = phone.top().findViewById(R.id.activity_listview);
        // The plans load asynchronously, so row 1 can only be clicked after the adapter has been
        // set.
        waitFor(() -> plans.getAdapter() != null);
        Phone.row(plans, 1).performClick();
        phone.settle();

        // Picking a plan closes the plans screen and returns its amount to the same form instance.
        // The button label repeats that amount after two spaces.
        assertSame(form, phone.top());
        assertEquals("49", form.inputAmount.getText().toString());
        assertEquals("Recharge  ₹ 49", form.recharge.getText().toString());
    }

    @Test
    public void rechargeTakesTheAmountFromTheBalanceAndShowsTheNewBalance() throws Exception {
        ROfferActivity form = form(0);
        form.inputPrepaid.setText("9876543210");

        SweetAlertDialog result = recharge(form, "179");

        assertEquals("Success", text(result, R.id.sweet_title));
        // The deduction is the amount less a 2% commission: 179 − 3.58 = 175.42. The balance
        // therefore falls from 1500 to 1324.58, and the number field is cleared for the next
        // recharge.
        assertEquals("Recharge of ₹179 to 9876543210 successful. Ref OP70064", text(result, R.id.sweet_content));
        assertEquals("₹ 1324.58", form.balance.getText().toString());
        assertEquals("", form.inputPrepaid.getText().toString());
        assertEquals("1324.58", Session.user("9876543210").get("balance").getAsString());
        JsonArray mine = Session.transactions("9876543210");
        // The newest transaction is the last element of the user's list.
        JsonObject made = mine.get(mine.size() - 1).getAsJsonObject();
        assertEquals("9876543210 179 175.42 SUCCESS Airwave", made.get("mn").getAsString() + " " + made.get("amt").getAsString() + " "
                + made.get("deduction").getAsString() + " " + made.get("status").getAsString() + " " + made.get("providername").getAsString());
    }

    @Test
    public void shortNumberOrNoAmountIsRefusedBeforeAnyCall() throws Exception {
        ROfferActivity form = form(0);

        // Nine digits fail the length check, so an inline error shows under the field and no
        // dialog opens.
        form.inputPrepaid.setText("987654321");
        form.recharge.performClick();
        assertEquals(View.VISIBLE, form.errorprepaidNumber.getVisibility());
        assertEquals(form.getString(R.string.err_v_msg_number), form.errorprepaidNumber.getText().toString());

        form.inputPrepaid.setText("9876543210");
        form.recharge.performClick();
        // With a valid number but no amount, an alert asks for one, and the recharge endpoint
        // never appears among the backend calls.
        assertEquals(form.getString(R.string.err_msg_selamount), text(dialog(), R.id.sweet_content));
        assertFalse(Backend.calls().contains("/ws/mobile/v5/recharge"));
    }

    @Test
    public void balanceShortOfTheAmountFailsAndTakesNothing() throws Exception {
        // A balance of 100.00 cannot cover the 175.42 deduction, so the server reports failure and
        // leaves both the shown balance and the stored balance untouched.
        Session.user("9876543210").addProperty("balance", "100.00");
        ROfferActivity form = form(0);
        form.inputPrepaid.setText("9876543210");

        SweetAlertDialog result = recharge(form, "179");

        assertEquals("Failed", text(result, R.id.sweet_title));
        assertEquals("₹ 100.0", form.balance.getText().toString());
        assertEquals("100.00", Session.user("9876543210").get("balance").getAsString());
    }

    @Test
    public void serverErrorEndsTheWaitWithAnAlert() throws Exception {
        ROfferActivity form = form(0);
        form.inputPrepaid.setText("9876543210");
        // Removing the balance field makes the server's recharge handling fail, so the form shows
        // its generic error alert.
        Session.user("9876543210").remove("balance");

        SweetAlertDialog result = recharge(form, "179");

        assertEquals(form.getString(R.string.oops), text(result, R.id.sweet_title));
        assertEquals(AppConfig.ERROR, text(result, R.id.sweet_content));
        // The progress dialog must be dismissed on the error path too, or it would stay over the
        // screen.
        assertFalse(form.pDialog.isShowing());
    }
}
