// Stand-in for the PayU checkout SDK's PayUSIParams (the SDK is not served by the registry): the
// terms of a standing instruction (a recurring payment). The app builds one and never hands it on,
// so the stand-in keeps none of them.
package com.payu.base.models;

public class PayUSIParams {
    private PayUSIParams() {
    }

    public static class Builder {
        public Builder setIsFreeTrial(boolean freeTrial) {
            return this;
        }

        public Builder setBillingAmount(String billingAmount) {
            return this;
        }

        public Builder setBillingCurrency(String billingCurrency) {
            return this;
        }

        public Builder setPaymentStartDate(String paymentStartDate) {
            return this;
        }

        public Builder setPaymentEndDate(String paymentEndDate) {
            return this;
        }

        public Builder setRemarks(String remarks) {
            return this;
        }

        public Builder setBillingCycle(PayUBillingCycle billingCycle) {
            return this;
        }

        public Builder setBillingInterval(int billingInterval) {
            return this;
        }

        public Builder setBillingRule(PayuBillingRule billingRule) {
            return this;
        }

        public Builder setBillingLimit(PayuBillingLimit billingLimit) {
            return this;
        }

        public PayUSIParams build() {
            return new PayUSIParams();
        }
    }
}
