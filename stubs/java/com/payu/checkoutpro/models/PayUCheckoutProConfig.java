// Stand-in for the PayU checkout SDK's PayUCheckoutProConfig (the SDK is not served by the
// registry): how the checkout looks and waits. The stand-in shows no checkout screen, so it only
// keeps the settings.
package com.payu.checkoutpro.models;

import com.payu.base.models.PaymentMode;

import java.util.ArrayList;

public class PayUCheckoutProConfig {
    private ArrayList<PaymentMode> paymentModesOrder = new ArrayList<>();
    private boolean showCbToolbar, autoSelectOtp, autoApprove;
    private boolean showExitConfirmationOnPaymentScreen, showExitConfirmationOnCheckoutScreen;
    private int surePayCount, merchantLogo, waitingTime, merchantResponseTimeout;
    private String merchantName;

    public ArrayList<PaymentMode> getPaymentModesOrder() {
        return paymentModesOrder;
    }

    public void setPaymentModesOrder(ArrayList<PaymentMode> paymentModesOrder) {
        this.paymentModesOrder = paymentModesOrder;
    }

    public boolean isShowCbToolbar() {
        return showCbToolbar;
    }

    public void setShowCbToolbar(boolean showCbToolbar) {
        this.showCbToolbar = showCbToolbar;
    }

    public boolean isAutoSelectOtp() {
        return autoSelectOtp;
    }

    public void setAutoSelectOtp(boolean autoSelectOtp) {
        this.autoSelectOtp = autoSelectOtp;
    }

    public boolean isAutoApprove() {
        return autoApprove;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public int getSurePayCount() {
        return surePayCount;
    }

    public void setSurePayCount(int surePayCount) {
        this.surePayCount = surePayCount;
    }

    public boolean isShowExitConfirmationOnPaymentScreen() {
        return showExitConfirmationOnPaymentScreen;
    }

    public void setShowExitConfirmationOnPaymentScreen(boolean show) {
        this.showExitConfirmationOnPaymentScreen = show;
    }

    public boolean isShowExitConfirmationOnCheckoutScreen() {
        return showExitConfirmationOnCheckoutScreen;
    }

    public void setShowExitConfirmationOnCheckoutScreen(boolean show) {
        this.showExitConfirmationOnCheckoutScreen = show;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantLogo(int merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }

    public int getMerchantResponseTimeout() {
        return merchantResponseTimeout;
    }

    public void setMerchantResponseTimeout(int merchantResponseTimeout) {
        this.merchantResponseTimeout = merchantResponseTimeout;
    }
}
