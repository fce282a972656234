// Stand-in for the PayU checkout SDK's PayUCheckoutProListener (the SDK is not served by the
// registry): what the checkout tells the merchant's screen, and how it asks for hashes.
package com.payu.ui.model.listeners;

import android.webkit.WebView;

import com.payu.base.models.ErrorResponse;

import java.util.HashMap;

public interface PayUCheckoutProListener {
    /** response: a HashMap with "payuResponse" (the gateway's answer) and "merchantResponse" (the merchant server's). */
    void onPaymentSuccess(Object response);

    void onPaymentFailure(Object response);

    void onPaymentCancel(boolean isTxnInitiated);

    void onError(ErrorResponse errorResponse);

    void setWebViewProperties(WebView webView, Object bank);

    /** hashMap holds "hashName", "hashString" and, for some hashes, "postSalt". */
    void generateHash(HashMap<String, String> hashMap, PayUHashGenerationListener hashGenerationListener);
}
