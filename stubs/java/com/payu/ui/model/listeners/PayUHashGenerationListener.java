// Stand-in for the PayU checkout SDK's PayUHashGenerationListener (the SDK is not served by the
// registry): how the merchant hands back a hash the checkout asked for (name -> hash).
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> hashes);
}
