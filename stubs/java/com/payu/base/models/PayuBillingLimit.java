// Stand-in for the PayU checkout SDK's enum PayuBillingLimit (the SDK is not served by the registry): the
// values the app names.
package com.payu.base.models;

public enum PayuBillingLimit {
    ON
}
