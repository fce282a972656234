/*
 * Walks through the web checkout. The test picks 500, taps add, and waits for
 * `PhonePgWebActivity`, whose WebView loads the gateway's pay URL for order PP1001. It then marks
 * the payment done by posting to the settle URL and feeds that URL to the page-finished callback.
 * The web screen then closes, returning to the amount screen with the balance moved from 1500.00
 * to 2000.00.
 */
package com.talvetor.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvetor.R;
import com.talvetor.WalletTest;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PhonePePgActivityTest extends WalletTest {

    @Test
    public void webCheckoutOpensThePaymentPageAndClosesWhenPaid() throws Exception {
        login();
        PhonePePgActivity screen = (PhonePePgActivity) open(PhonePePgActivity.class);
        screen.findViewById(R.id.five_hundred).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        until(() -> phone.top() instanceof PhonePgWebActivity);

        // The web screen's first content child is taken to be the WebView.
        WebView page = (WebView) ((ViewGroup) phone.top().findViewById(android.R.id.content)).getChildAt(0);
        String url = "https://login.payportal.example/pg/pay?orderid=PP1001";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the payer taps Pay on the gateway's page
        String paid = "https://login.payportal.example/pg/settle?orderid=PP1001&result=SUCCESS";
        // An empty POST made with OkHttp settles the order on the backend, as the gateway page
        // would.
        new OkHttpClient().newCall(new Request.Builder().url(paid).post(RequestBody.create(new byte[0])).build()).execute().close();
        // Robolectric does not load pages, so the client's `onPageFinished` is called by hand with
        // the settle URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, paid);
        phone.settle();
        assertEquals(screen, phone.top());
        assertEquals("2000.00", serverBalance("balance"));
    }
}
