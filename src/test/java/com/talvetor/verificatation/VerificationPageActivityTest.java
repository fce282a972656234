/*
 * Tests the verification menu and page against the backend's verification records. The static
 * `login` signs in the seeded retailer through `LoginRequest` and asserts SUCCESS. `page` opens
 * `VerificationPageActivity` with a title and a type code. `verify` fills both inputs, taps verify
 * and waits until the progress dialog is gone, and `shows` looks for a value among the rows in
 * `DATA_VER`. Every test logs in before opening a page.
 */
package com.talvetor.verificatation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.talvetor.AppTest;
import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.requestmanager.LoginRequest;
import com.talvetor.verificatation.model.DataVer;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class VerificationPageActivityTest extends AppTest {

    /** Logs the seeded retailer in through LoginRequest, as the login screen does. */
    public static void login() throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, "9876543210");
        params.put(AppConfig.PWD, "retail@123");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // A one-element array lets the lambda store the status, and `waitFor` polls until it is
        // set.
        String[] status = {null};
        LoginRequest.getInstance(RuntimeEnvironment.getApplication()).serverRequest((s, m) -> status[0] = s, "9876543210", "0", true, AppConfig.USER_LOGIN_URL, params);
        waitFor(() -> status[0] != null);
        assertEquals("SUCCESS", status[0]);
    }

    /**
     * The title is "Check " followed by the type, e.g. "Check 705".
     */
    private VerificationPageActivity page(String type) throws Exception {
        return (VerificationPageActivity) phone.start(new Intent(RuntimeEnvironment.getApplication(), VerificationPageActivity.class)
            .putExtra(AppConfig.TITLE, "Check " + type).putExtra(AppConfig.SELECTTYPE, type));
    }

    private void verify(VerificationPageActivity page, String one, String two) throws Exception {
        ((TextView) page.findViewById(R.id.input_one)).setText(one);
        ((TextView) page.findViewById(R.id.input_two)).setText(two);
        page.findViewById(R.id.btn_verify).performClick();
        // This works both for inputs the page refuses and for ones it sends, since it only waits
        // for `pDialog` to be hidden.
        waitFor(() -> !page.pDialog.isShowing());
    }

    private static boolean shows(VerificationPageActivity page, String data) {
        // Uses `equals`, so a row must hold exactly the given string, not merely contain it.
        for (DataVer row : page.DATA_VER) {
            if (row.getData().equals(data)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachTileOpensItsPageWithItsTitleAndType() throws Exception {
        login();
        VerificationOpActivity op = (VerificationOpActivity) phone.start(new Intent(RuntimeEnvironment.getApplication(), VerificationOpActivity.class));
        GridView grid = op.findViewById(R.id.gridview);
        // The type codes in the grid's expected order; 708 comes between 605 and 606.
        String[] types = {"600", "602", "603", "604", "605", "708", "606", "607", "608", "701", "702", "703", "704", "705", "706", "707"};
        assertEquals(types.length, grid.getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            // Each tile view is built from the adapter, so its label can be compared with the
            // page's toolbar title.
            View tile = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(tile, i, i);
            phone.settle();
            VerificationPageActivity page = (VerificationPageActivity) phone.top();
            assertEquals(types[i], page.TYPE);
            assertEquals(((TextView) tile.findViewById(R.id.android_gridview_text)).getText(), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
            // Going back returns to the grid, so the next tile is opened from there.
            phone.back();
        }
    }

    @Test
    public void eachVerificationShowsTheRowsOfItsRecord() throws Exception {
        login();
        // Each case is the type code, the first input, the second input (empty when unused) and a
        // value that one row must show. 705 appears twice: once with two inputs and once with one.
        String[][] cases = {
            {"602", "999941057058", "Asha Verma", "Matched"},
            {"603", "999941057058", "ABCPE1234F", "LINKED"},
            {"604", "DLV1234567", "", "Asha Verma"},
            {"605", "DL0420110012345", "", "LMV, MCWG"},
            {"708", "DL3CAB1234", "", "Swift VXI"},
            {"606", "01234567", "", "Asha Mobile Point Private Limited"},
            {"607", "459150", "", "VISA"},
            {"608", "U72200DL2015PTC123456", "", "Asha Verma, Ravi Kumar"},
            {"701", "telecom", "", "U64200UP2018PTC654321"},
            {"702", "HDFC0000003", "", "Noida Sector 18"},
            {"703", "AAJCA1234K", "", "07AAJCA1234K1Z5"},
            {"704", "UDYAM-UP-28-0054321", "", "Small"},
            {"705", "30012345678", "SBIN0000691", "Asha Verma"},
            {"705", "ravi@okhdfc", "", "Ravi Kumar"},
            {"706", "09AAKCR5678L1Z2", "", "Ravi Telecom Services Private Limited"},
            {"707", "BCDPK5678G", "", "Individual"},
        };
        for (String[] c : cases) {
            VerificationPageActivity page = page(c[0]);
            verify(page, c[1], c[2]);
            assertTrue(c[0] + " shows " + c[3], shows(page, c[3]));
            phone.back();
        }

        // Type 600 takes two steps. The first verify issues an OTP and reveals input_two, and the
        // second verify sends the OTP read from the backend.
        VerificationPageActivity page = page("600");
        verify(page, "999941057058", "");
        // Reads the otp value of the first entry in the otps table.
        String otp = Backend.db().getAsJsonObject("verification").getAsJsonObject("otps").entrySet().iterator().next()
            .getValue().getAsJsonObject().get("otp").getAsString();
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_two).getVisibility());
        verify(page, "999941057058", otp);
        assertTrue(shows(page, "Asha Verma"));
        // The address row is matched whole, including its repeated parts.
        assertTrue(shows(page, "12, Market Road, Connaught Place, New Delhi, Connaught Place, New Delhi, Delhi, 110001"));
    }

    @Test
    public void anEmptyInputIsRefusedAndAnUnknownIdGetsTheServersAnswerInPlaceOfTheLastRows() throws Exception {
        login();
        VerificationPageActivity page = page("705");
        // Both an all-empty input and an empty second input are refused: errorinput shows and no
        // verifybankac call is made.
        for (String[] input : new String[][] {{"", ""}, {"30012345678", ""}}) {
            verify(page, input[0], input[1]);
            assertEquals(View.VISIBLE, page.findViewById(R.id.errorinput).getVisibility());
        }
        assertFalse(Backend.calls().contains("/ws/mobile/v5/verifybankac"));

        // The first pair is found. The second pair is unknown, so the error view is hidden, the
        // server's message appears in the latest dialog, and the first result's rows are cleared
        // from `DATA_VER`.
        verify(page, "30012345678", "SBIN0000691");
        verify(page, "30012345678", "HDFC0000003");
        assertEquals(View.GONE, page.findViewById(R.id.errorinput).getVisibility());
        assertEquals("No record found for the given details", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_content)).getText().toString());
        assertTrue(page.DATA_VER.isEmpty());
    }
}
