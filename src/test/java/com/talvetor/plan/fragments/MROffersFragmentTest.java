/*
 * Opens `PlanActivity` in R-offer mode, the way a recharge form does, and checks the offer list it
 * loads. The `amounts` helper joins every row's plan_amount text with semicolons, so a whole list
 * compares as one string. Mobile offers load only once an operator is picked in the spinner. DTH
 * offers load straight away for the operator code passed in.
 */
package com.talvetor.plan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.config.AppConfig;
import com.talvetor.plan.activity.PlanActivity;

import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sweet.SweetAlertDialog;

public class MROffersFragmentTest extends SignedInTest {

    /** The R-offers screen as a recharge form opens it: the kind, the tariff operator (or none) and the number. */
    private PlanActivity offers(String type, String code, String name, String number) throws Exception {
        return (PlanActivity) phone.start(new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class)
                .putExtra(AppConfig.SELECTTYPE, type).putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.ROFFER)
                .putExtra(AppConfig.OPCODE, code).putExtra(AppConfig.OPNAME, name).putExtra(AppConfig.INPUT_NUMBER, number));
    }

    /**
     * Binds every row through `Phone.row`, so the adapter must already be set; callers wait for it
     * first. For example, rows of 179 and 49 give "₹ 179;₹ 49;".
     */
    private static String amounts(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(text(Phone.row(list, i), R.id.plan_amount)).append(';');
        }
        return all.toString();
    }

    @Test
    public void mobileOffersOfTheOperatorChosen() throws Exception {
        PlanActivity screen = offers(AppConfig.TYPE_MOBILE, "", "", "9876543210");
        Spinner operators = screen.findViewById(R.id.select_op);
        // The spinner holds three entries. With an empty code and name, opening the screen alone
        // raises no dialog.
        assertEquals(3, operators.getCount());
        quiet();
        assertNull(dialog());

        // Choosing entry 1 starts the offer request for that operator.
        operators.setSelection(1);
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals("₹ 179;₹ 49;", amounts(list));
    }

    @Test
    public void dthOffersOfThePreselectedOperator() throws Exception {
        PlanActivity screen = offers(AppConfig.TYPE_DTH, "21", "Skytel", "3012345678");
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        waitFor(() -> list.getAdapter() != null);

        // The spinner's selected view shows the operator name passed in.
        assertEquals("Skytel", text(screen.findViewById(R.id.select_op), R.id.custome_txt));
        assertEquals("₹ 350;", amounts(list));
    }

    @Test
    public void unknownNumberGivesTheServersMessage() throws Exception {
        offers(AppConfig.TYPE_MOBILE, "1", "Airwave", "9000000000");
        // For an unknown number, the server's text arrives in a `SweetAlertDialog`'s sweet_content
        // view.
        waitFor(() -> dialog() instanceof SweetAlertDialog);

        assertEquals("No R-offers found for 9000000000", text(dialog(), R.id.sweet_content));
    }
}
