// Stand-in for the PayU checkout SDK's PaymentMode (the SDK is not served by the registry): a
// payment option the merchant puts first on the checkout.
package com.payu.base.models;

public class PaymentMode {
    private final PaymentType type;
    private final String name;

    public PaymentMode(PaymentType type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String toString() {
        return type + ":" + name;
    }
}
