/*
 * Tests the fingerprint capture screen. captureFor starts it from a bare caller activity with the
 * seeded device list, lays the list out and taps the first device. Each test then reads what the
 * screen handed back. Phone.answer replaces the outside capture or info reply to cover a device
 * error and a disconnected device.
 */
package com.lordafen.scandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvetor.AppTest;

import backend.Backend;

import device.Phone;

import org.junit.Test;

import java.util.ArrayList;

public class ScanFingerprintDataActivityTest extends AppTest {

    private Activity captureFor(boolean aeps, boolean twoFa, boolean ekyc) throws Exception {
        // The device list is read from the backend's seeded aepssettings document.
        SettingResponse settings = new Gson().fromJson(Backend.db().get("aepssettings"), SettingResponse.class);
        Activity caller = phone.start(new Intent(android.content.Intent.ACTION_MAIN).setClassName("com.talvetor", Activity.class.getName()));
        ScanFingerprintDataActivity.Companion.startWithResult(caller, settings.getAepsdevicelist(), aeps, twoFa, ekyc);
        phone.settle();
        Activity scan = phone.top();
        RecyclerView list = scan.findViewById(R.id.deviceRecyclerView);
        // A RecyclerView creates its view holders only once measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) would find nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.settle();
        return scan;
    }

    @Test
    public void tappedDeviceCapturesAndHandsBackTheFormattedPidData() throws Exception {
        Activity scan = captureFor(false, false, true);

        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SUCCESS", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        String pid = result.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
        // The data must come back as a single line with no newlines, beginning with a zero error
        // code; the pid string is the failure message if not.
        assertTrue(pid, pid.startsWith("<PidData><Resp errCode=\"0\"") && !pid.contains("\n"));
    }

    @Test
    public void deviceErrorIsHandedBackAsTheStatus() throws Exception {
        // The capture reply carries error code 700. Its errInfo is expected as the returned
        // status, with no capture data.
        Phone.answer(i -> com.lordafen.aepssdk.util.Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT.equals(i.getAction()),
            i -> new Phone.Answer(Activity.RESULT_OK, new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\"/></PidData>")));

        Activity scan = captureFor(true, false, false);

        assertEquals("Capture timed out", shadowOf(scan).getResultIntent().getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertNull(shadowOf(scan).getResultIntent().getStringExtra(Constants.INTENTS.CAPTURE_DATA));
    }

    @Test
    public void disconnectedDeviceIsShownAndNothingReturns() throws Exception {
        // An info reply carrying the DNC extra makes the screen report the device as not
        // connected.
        Phone.answer(i -> com.lordafen.aepssdk.util.Constants.CUSTOM_ACTION_INFO_FINGERPRINT.equals(i.getAction()),
            i -> new Phone.Answer(Activity.RESULT_OK, new Intent().putExtra("DNC", "")));

        Activity scan = captureFor(false, true, false);

        assertEquals("Device not connected", ((TextView) scan.findViewById(R.id.deviceStatusTextView)).getText().toString());
        // The scan screen is still on top, so nothing was handed back to the caller.
        assertEquals(scan, phone.top());
    }
}
