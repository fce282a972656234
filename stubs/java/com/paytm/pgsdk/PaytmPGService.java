// Stand-in for the Paytm PG SDK's PaytmPGService (the SDK is not served by the registry), a billing
// service. It shows no payment page: it plays the payer and the gateway. The payer backs out
// without paying unless a test sets another outcome. As the gateway does, the transaction (paid, or
// failed or abandoned) is posted to the order's CALLBACK_URL with the order's checksum, and then
// told to the merchant's screen.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PaytmPGService {
    /** What the payer does on the payment page. */
    public enum Outcome { PAID, FAILED, CANCELLED }

    private static final Outcome UNPAID = Outcome.CANCELLED;
    private static Outcome outcome = UNPAID;
    private PaytmOrder order;

    /** Sets what the payer does in the next transactions (a test's own call); null puts back the unpaid default. */
    public static void setOutcome(Outcome next) {
        outcome = next == null ? UNPAID : next;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** certificate: the client certificate, which the stand-in does not need. */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Outcome chosen = outcome;
        Map<String, String> p = order.getRequestParamMap();
        Bundle answer = new Bundle();
        answer.putString("MID", p.get("MID"));
        answer.putString("ORDERID", p.get("ORDER_ID"));
        answer.putString("TXNAMOUNT", p.get("TXN_AMOUNT"));
        answer.putString("TXNID", "PTM" + System.currentTimeMillis());
        answer.putString("STATUS", chosen == Outcome.PAID ? "TXN_SUCCESS" : "TXN_FAILURE");
        answer.putString("CHECKSUMHASH", p.get("CHECKSUMHASH"));
        FormBody.Builder body = new FormBody.Builder();
        for (String key : answer.keySet()) {
            body.add(key, String.valueOf(answer.getString(key)));
        }
        new OkHttpClient().newCall(new Request.Builder().url(p.get("CALLBACK_URL")).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::networkNotAvailable);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                main.post(chosen == Outcome.CANCELLED ? callback::onBackPressedCancelTransaction : () -> callback.onTransactionResponse(answer));
            }
        });
    }
}
