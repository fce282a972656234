/*
 * Part of the backend stand-in (see Backend): micro-ATM cash withdrawals. /initiatefingpaymatmtxn checks
 * the amount and opens a PENDING transaction whose TXN_ID the app hands to the card reader; the outcome
 * would reach the server from the card SDK's provider, which is not part of this stand-in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public final class MicroAtm {
    private MicroAtm() {
    }

    static void register() {
        Backend.route(Session.V5 + "/initiatefingpaymatmtxn", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return reply("FAILED", "Session expired, please login again");
            }
            int amount;
            try {
                amount = Integer.parseInt(call.param("amt"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount < 100 || amount > 10000) {
                return reply("E01", "Enter an amount from 100 to 10000");
            }
            JsonArray txns = Backend.db().getAsJsonArray("matm");
            JsonObject txn = new JsonObject();
            txn.addProperty("TXN_ID", "MATM" + (1001 + txns.size()));
            txn.addProperty("uid", user.get("uid").getAsString());
            txn.addProperty("amount", String.valueOf(amount));
            txn.addProperty("status", "PENDING");
            txn.addProperty("timestamp", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            txns.add(txn);
            JsonObject reply = reply("0000", "Transaction initiated");
            reply.add("TXN_ID", txn.get("TXN_ID"));
            return reply;
        });
    }

    private static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", code);
        o.addProperty("response_msg", message);
        return o;
    }
}
