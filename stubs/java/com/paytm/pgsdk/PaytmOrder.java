// Stand-in for the Paytm PG SDK's PaytmOrder (the SDK is not served by the registry): the signed
// order the merchant server made (MID, ORDER_ID, TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    public Map<String, String> getRequestParamMap() {
        return params;
    }
}
