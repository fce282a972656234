// Stand-in for the PayU checkout SDK's enum PayuBillingRule (the SDK is not served by the registry): the
// values the app names.
package com.payu.base.models;

public enum PayuBillingRule {
    MAX
}
