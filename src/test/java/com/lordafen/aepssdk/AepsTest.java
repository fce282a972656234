/*
 * Base class for the AEPS screen tests. open() seeds the agent's token in the backend, grants
 * location permissions, builds the module configuration and launches its splash screen from a bare
 * host activity. It then waits until another screen has replaced both. pick(), dialog() and text()
 * drive lists and read views on the screen that is on top.
 */
package com.lordafen.aepssdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.talvetor.AppTest;
import com.talvetor.config.AppConfig;

import backend.Backend;

import device.Phone;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The AEPS module as the home opens it: an agent with a session token, and the phone with its RD device. */
public abstract class AepsTest extends AppTest {
    /**
     * The Aadhaar number given for the retailer in every configuration that open() builds.
     */
    protected static final String AGENT_AADHAAR = "999941057058";

    /** Opens the module as the home does, for the seeded agent 9876543210. */
    protected void open(boolean daily2fa, boolean txn2fa, DirectLaunch directLaunch, MenuAction... menu) throws Exception {
        // Stores the agent's number under the same token name that the RetailerDetail below
        // carries.
        Backend.db().getAsJsonObject("tokens").addProperty("agent-token", "9876543210");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
            .provider(Provider.INSTANTPAY)
            .enableDaily2fa(daily2fa)
            .enableTxn2fa(txn2fa)
            .sslPinning(new SslPinningConfiguration(false, AppConfig.DOMAIN_AEPS, Collections.singletonList(AppConfig.SHA_256)))
            .mainMenu(new ArrayList<>(Arrays.asList(menu)))
            .retailerDetail(new RetailerDetail("agent-token", AGENT_AADHAAR));
        if (directLaunch != null) {
            builder.directLaunch(directLaunch);
        }
        // A bare Activity launches the module as the home screen would.
        Activity home = phone.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), Activity.class.getName()));
        SplashActivity.Companion.start(home, builder.build());
        // Waits until the top screen is neither the splash nor the host, that is, until the module
        // has moved on to its first screen.
        until(() -> !(phone.top() instanceof SplashActivity) && phone.top() != home);
    }

    /** Taps a row of a list on the screen or in its open dialog. */
    protected void pick(View root, int listId, int row) throws Exception {
        Phone.row(root.findViewById(listId), row).performClick();
        phone.settle();
    }

    /** The dialog fragment shown under this tag, once it is up. */
    protected DialogFragment dialog(String tag) throws InterruptedException {
        // All three checks are needed: the top screen must be a FragmentActivity, the tag must
        // name a DialogFragment, and that fragment's view must exist, or the caller's getView()
        // would return null.
        until(() -> phone.top() instanceof FragmentActivity
            && ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
            && ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
