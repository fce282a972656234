/*
 * Part of the backend stand-in (see Backend): the AEPS module's calls. The settings and the banks
 * come from the state ("aepssettings", "aepsbanks"); the customers' bank accounts ("aepsaccounts":
 * Aadhaar number, bank IIN, balance, statement) are simulated here, as no bank can be reached. An
 * agent's 2FA and eKYC captures are logged ("aeps2fa"); a transaction is initiated ("aepstxns",
 * pending, its agent_id handed back) and then processed once with the customer's capture: an
 * enquiry reads the balance, a mini statement the last entries, a withdrawal or an Aadhaar pay
 * takes the amount from the customer's balance and credits the agent's wallet.
 */
package backend;

import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class Aeps {
    private static final Pattern PID = Pattern.compile("<Skey[^>]*>[^<]+</Skey>.*<Hmac>[^<]+</Hmac>.*<Data[^>]*>[^<]+</Data>", Pattern.DOTALL);

    private Aeps() {
    }

    static void register() {
        Backend.route(Session.V5 + "/getsettingsaeps", Aeps::settings);
        Backend.route(Session.V5 + "/getaepsbanks", Aeps::banks);
        Backend.route(Session.V5 + "/aeps2fa", Aeps::twoFactor);
        Backend.route(Session.V5 + "/initiateaeps", Aeps::initiate);
        Backend.route(Session.V5 + "/processaeps", Aeps::process);
    }

    private static Object settings(Backend.Call call) {
        if (call.user() == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        JsonObject o = Backend.db().getAsJsonObject("aepssettings").deepCopy();
        o.addProperty("statuscode", "SUCCESS");
        o.addProperty("status", "");
        return o;
    }

    private static Object banks(Backend.Call call) {
        if (call.user() == null) {
            return new Backend.Reply(401, "application/json", Backend.GSON.toJson(Backend.status("FAILED", "Session expired")).getBytes());
        }
        return Backend.db().getAsJsonArray("aepsbanks");
    }

    /** The agent's DAILY or TXN 2FA, or a customer's EKYC: a PID capture, logged for the agent. */
    private static Object twoFactor(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        JsonObject request = call.json == null ? null : call.json.getAsJsonObject("request");
        if (request == null || !PID.matcher(text(request, "raw")).find()) {
            return Backend.status("FAILED", "Fingerprint data is not valid");
        }
        JsonObject log = new JsonObject();
        log.addProperty("uid", user.get("uid").getAsString());
        log.addProperty("provider", call.param("type"));
        log.addProperty("kind", call.param("2fatype"));
        log.addProperty("sp_key", call.param("sp_key"));
        log.addProperty("bankiin", call.param("bankiin"));
        log.addProperty("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        Backend.db().getAsJsonArray("aeps2fa").add(log);
        return Backend.status("SUCCESS", "EKYC".equals(call.param("2fatype")) ? "eKYC completed" : "Agent authenticated");
    }

    private static Object initiate(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        String spKey = call.param("sp_key");
        BigDecimal amount = new BigDecimal(call.param("amt"));
        if (!spKey.matches("BAP|SAP|WAP|WAPY")) {
            return Backend.status("FAILED", "This service is not available");
        }
        if (spKey.startsWith("WAP") && (amount.compareTo(new BigDecimal("100")) < 0 || amount.compareTo(new BigDecimal("10000")) > 0)) {
            return Backend.status("FAILED", "Amount must be between 100 and 10000");
        }
        JsonArray txns = Backend.db().getAsJsonArray("aepstxns");
        JsonObject txn = new JsonObject();
        txn.addProperty("agent_id", "AG" + (1001 + txns.size()));
        txn.addProperty("uid", user.get("uid").getAsString());
        txn.addProperty("sp_key", spKey);
        txn.addProperty("amount", amount.setScale(2).toPlainString());
        txn.addProperty("status", "PENDING");
        txns.add(txn);
        JsonObject o = Backend.status("SUCCESS", "Transaction initiated");
        JsonArray started = new JsonArray();
        JsonObject id = new JsonObject();
        id.addProperty("agent_id", txn.get("agent_id").getAsString());
        started.add(id);
        o.add("transactions", started);
        return o;
    }

    private static Object process(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject request = call.json == null ? null : call.json.getAsJsonObject("request");
        if (user == null || request == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        JsonObject txn = null;
        for (JsonElement t : Backend.db().getAsJsonArray("aepstxns")) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("agent_id").getAsString().equals(text(request, "agent_id")) && o.get("uid").equals(user.get("uid"))) {
                txn = o;
            }
        }
        if (txn == null || !"PENDING".equals(txn.get("status").getAsString())) {
            return Backend.status("FAILED", "No pending transaction");
        }
        txn.addProperty("status", "FAILED");
        if (!PID.matcher(text(request, "ad3")).find()) {
            return Backend.status("FAILED", "Fingerprint data is not valid");
        }
        JsonObject account = null;
        for (JsonElement a : Backend.db().getAsJsonArray("aepsaccounts")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("aadhaar").getAsString().equals(text(request, "aadhaar_number")) && o.get("bankiin").getAsString().equals(text(request, "bankiin"))) {
                account = o;
            }
        }
        if (account == null) {
            return Backend.status("FAILED", "No account for this Aadhaar number at this bank");
        }
        String spKey = txn.get("sp_key").getAsString();
        BigDecimal amount = new BigDecimal(txn.get("amount").getAsString());
        JsonArray statement = account.getAsJsonArray("statement");
        if (spKey.startsWith("WAP")) {
            BigDecimal balance = new BigDecimal(account.get("balance").getAsString());
            if (balance.compareTo(amount) < 0) {
                return Backend.status("FAILED", "Insufficient funds in the customer's account");
            }
            account.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
            JsonObject line = new JsonObject();
            line.addProperty("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            line.addProperty("narration", ("WAP".equals(spKey) ? "AEPS WDL " : "AADHAAR PAY ") + user.get("outletname").getAsString());
            line.addProperty("amount", amount.toPlainString());
            line.addProperty("txnType", "Dr");
            statement.add(line);
            Session.credit(user, "balance", amount);
        }
        txn.addProperty("status", "SUCCESS");
        String id = "AEPS" + txn.get("agent_id").getAsString().substring(2);
        JsonObject data = new JsonObject();
        data.addProperty("transactionValue", spKey.startsWith("WAP") ? amount.toPlainString() : "0.00");
        data.addProperty("bankAccountBalance", account.get("balance").getAsString());
        data.addProperty("walletIpayId", id);
        JsonArray last = new JsonArray();
        for (int i = statement.size() - 1; "SAP".equals(spKey) && i >= Math.max(0, statement.size() - 5); i--) {
            last.add(statement.get(i));
        }
        data.add("miniStatement", last);
        JsonObject o = Backend.status("SUCCESS", "Transaction successful");
        o.add("data", data);
        o.addProperty("printurl", "https://" + Backend.HOST + "/Public/InvoiceAEPS/" + id);
        o.addProperty("pdfurl", "https://" + Backend.HOST + "/Public/InvoiceAEPS/" + id + "?type=pdf");
        return o;
    }
}
