// Stand-in for the Paytm PG SDK's PaytmPaymentTransactionCallback (the SDK is not served by the
// registry): how a transaction ends, told to the merchant's screen.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void someUIErrorOccurred(String inErrorMessage);

    /** inResponse: the gateway's answer (ORDERID, STATUS, TXNAMOUNT, ...). */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
