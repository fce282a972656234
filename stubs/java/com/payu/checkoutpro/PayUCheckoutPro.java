// Stand-in for the PayU checkout SDK's PayUCheckoutPro (the SDK is not served by the registry), a
// billing service. It shows no checkout: it asks the merchant's screen for the payment hash, then
// plays the payer and the gateway. The payer does not pay (the checkout is cancelled) unless a
// test sets another outcome; a paid or failed payment is posted to the merchant's success or
// failure URL, as the gateway does, and the merchant server's answer comes back to the listener.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class PayUCheckoutPro {
    /** What the payer does on the checkout. */
    public enum Outcome { PAID, FAILED, CANCELLED }

    private static final Outcome UNPAID = Outcome.CANCELLED;
    private static Outcome outcome = UNPAID;

    private PayUCheckoutPro() {
    }

    /** Sets what the payer does on the next checkouts (a test's own call); null puts back the unpaid default. */
    public static void setOutcome(Outcome next) {
        outcome = next == null ? UNPAID : next;
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        open(activity, params, new PayUCheckoutProConfig(), listener);
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config, PayUCheckoutProListener listener) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("key", params.getKey());
        form.put("txnid", params.getTransactionId());
        form.put("amount", params.getAmount());
        form.put("productinfo", params.getProductInfo());
        form.put("firstname", params.getFirstName());
        form.put("email", params.getEmail());
        form.put("phone", params.getPhone());
        StringBuilder hashString = new StringBuilder();
        for (String field : new String[] {"key", "txnid", "amount", "productinfo", "firstname", "email"}) {
            hashString.append(form.get(field)).append('|');
        }
        for (int i = 1; i <= 5; i++) {
            String udf = params.getAdditionalParams().get("udf" + i);
            form.put("udf" + i, udf == null ? "" : udf);
            hashString.append(form.get("udf" + i)).append('|');
        }
        hashString.append("|||||");
        HashMap<String, String> ask = new HashMap<>();
        ask.put("hashName", "payment");
        ask.put("hashString", hashString.toString());
        Outcome chosen = outcome;
        listener.generateHash(ask, hashes -> {
            Handler main = new Handler(Looper.getMainLooper());
            if (chosen == Outcome.CANCELLED) {
                main.post(() -> listener.onPaymentCancel(false));
                return;
            }
            form.put("hash", hashes.containsKey("payment") ? hashes.get("payment") : "");
            form.put("mihpayid", "PAYU" + System.currentTimeMillis());
            form.put("status", chosen == Outcome.PAID ? "success" : "failure");
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
            String url = chosen == Outcome.PAID ? params.getSurl() : params.getFurl();
            new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onError(new ErrorResponse(e.getMessage())));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("payuResponse", new JSONObject(form).toString());
                    result.put("merchantResponse", response.body().string());
                    main.post(() -> {
                        if (chosen == Outcome.PAID) {
                            listener.onPaymentSuccess(result);
                        } else {
                            listener.onPaymentFailure(result);
                        }
                    });
                }
            });
        });
    }
}
