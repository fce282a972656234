/*
 * Stand-in for the micro-ATM card-reader SDK's screen (com.fingpay.microatmsdk, a vendor library that no
 * registry serves). The card reader is a device: this screen plays it with the one card in its slot and
 * answers the app at once with a result built from what it was handed: the merchant's login, the
 * transaction type (2 cash withdrawal, 4 balance enquiry), the amount and the transaction id.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MicroAtmLoginScreen extends Activity {
    /** The balance of the account behind the card in the reader. */
    public static double cardBalance = 25000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent handed = getIntent();
        int type = handed.getIntExtra("TYPE", 2);
        String amount = handed.getStringExtra("AMOUNT");
        double withdrawn = type == 2 && amount != null && !amount.isEmpty() ? Double.parseDouble(amount) : 0;
        String refusal = empty(handed.getStringExtra("MERCHANT_USERID")) || empty(handed.getStringExtra("MERCHANT_PASSWORD")) ? "Merchant login failed"
                : withdrawn > cardBalance ? "Insufficient funds" : null;
        if (refusal == null) {
            cardBalance -= withdrawn;
        }
        String txnId = handed.getStringExtra("TXN_ID");
        setResult(RESULT_OK, new Intent()
                .putExtra("TRANS_STATUS", refusal == null)
                .putExtra("MESSAGE", refusal == null ? "Transaction Successful" : refusal)
                .putExtra("TRANS_AMOUNT", refusal == null ? withdrawn : 0)
                .putExtra("BALANCE_AMOUNT", cardBalance)
                .putExtra("RRN", String.valueOf(System.currentTimeMillis() % 1_000_000_000_000L))
                .putExtra("TRANS_TYPE", type == 2 ? "CW" : "BE")
                .putExtra("TYPE", type)
                .putExtra("CARD_NAME", "RUPAY")
                .putExtra("BANK_NAME", "State Bank of India")
                .putExtra("CARD_TYPE", "DEBIT")
                .putExtra("TERMINAL_ID", "T" + handed.getStringExtra("MERCHANT_USERID"))
                .putExtra("FP_TRANS_ID", "FP" + txnId)
                .putExtra("TRANS_ID", txnId));
        finish();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
