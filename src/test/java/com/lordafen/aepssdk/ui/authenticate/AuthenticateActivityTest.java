/*
 * Drives the customer e-KYC flow through the AEPS menu. It opens the menu with only the EKYC
 * action and picks that tile. It then ticks the checkbox, picks the first device and dismisses the
 * reply dialog. Finally it checks that the backend recorded an EKYC two-factor entry.
 */
package com.lordafen.aepssdk.ui.authenticate;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lordafen.aepssdk.AepsTest;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.ui.main.MainActivity;

import backend.Backend;

import org.junit.Test;

public class AuthenticateActivityTest extends AepsTest {

    @Test
    public void customerEkycIsSentToTheServerAndClosesOnOk() throws Exception {
        open(false, false, null, MenuAction.EKYC);
        // The bank list loads asynchronously, so the tile is picked only once all three seeded
        // banks are in.
        until(() -> AepsApplication.getInstance().getBanks().size() == 3);
        pick(phone.top().getWindow().getDecorView(), R.id.menuRecyclerView, 0);
        View auth = phone.top().getWindow().getDecorView();
        assertEquals("Customer e-KYC", text(auth, R.id.tvTitle));
        auth.findViewById(R.id.checkbox).performClick();
        pick(auth, R.id.rvDeviceList, 0);
        View reply = dialog("displayMessageDialog").getView();
        assertEquals("eKYC completed", text(reply, R.id.messageTextView));
        reply.findViewById(R.id.okButton).performClick();
        until(() -> phone.top() instanceof MainActivity);

        assertEquals("EKYC", Backend.db().getAsJsonArray("aeps2fa").get(0).getAsJsonObject().get("kind").getAsString());
    }
}
