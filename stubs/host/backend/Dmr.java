/*
 * Part of the backend stand-in (see Backend): money transfer, the remitter and beneficiary calls of
 * both providers (/ws/ipaydmrv2/ for "IPAY", /ws/dmr6/ for "DMR6", the same calls on one state "dmr").
 * A remitter lookup mints the reference key of that remitter's flow; an unknown mobile gets the
 * registration form's fields and an OTP, and registers with both; a provider that asks for the
 * remitter's biometric KYC ("providers") holds the remitter at "KYC" until a fingerprint capture is
 * sent with the device's location and the KYC charge is taken from the retailer's main wallet.
 * Beneficiaries are added, validated and removed with OTPs; a failed transfer of the retailer's
 * (seeded, "transfers") is refunded to its wallet once, with an OTP. An OTP is "delivered" by
 * printing it and is kept in the state ("otps") with its reference and the key its flow sends back.
 */
package backend;

import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Dmr {
    private static final Pattern PID = Pattern.compile("<Resp errCode=\"0\".*<Skey[^>]*>[^<]+</Skey>.*<Hmac>[^<]+</Hmac>.*<Data[^>]*>[^<]+</Data>", Pattern.DOTALL);

    private Dmr() {
    }

    /** A call of a logged-in retailer to one provider. */
    private interface Handler {
        Object answer(String provider, Backend.Call call, JsonObject user) throws Exception;
    }

    static void register() {
        for (String[] p : new String[][] {{"/ws/ipaydmrv2/", "IPAY"}, {"/ws/dmr6/", "DMR6"}}) {
            route(p[0] + "remitter_details", p[1], Dmr::details);
            route(p[0] + "remitter", p[1], Dmr::registration);
            route(p[0] + "beneficiary_register", p[1], Dmr::addBeneficiary);
            route(p[0] + "beneficiary_resend_otp", p[1], Dmr::resendBeneficiaryOtp);
            route(p[0] + "beneficiary_register_validate", p[1], Dmr::confirmBeneficiary);
            route(p[0] + "beneficiary_remove", p[1], Dmr::removeBeneficiary);
            route(p[0] + "beneficiary_remove_validate", p[1], Dmr::confirmRemoval);
            route(p[0] + "gethistoryipaydmr", p[1], Dmr::history);
            route(p[0] + "sendrefundotp", p[1], Dmr::sendRefundOtp);
            route(p[0] + "verifyrefundotp", p[1], Dmr::refund);
        }
        route("/ws/ipaydmrv2/remitter_kyc", "IPAY", Dmr::kyc);
    }

    private static void route(String path, String provider, Handler handler) {
        Backend.route(path, call -> call.user() == null ? error("Session expired, please login again") : handler.answer(provider, call, call.user()));
    }

    /** The OTP last issued for purpose:subject ("remitter:IPAY:mobile", "ben:id", "del:id", "refund:txnid"), as the SMS shows it. */
    public static String otp(String key) {
        return table("otps").getAsJsonObject(key).get("otp").getAsString();
    }

    private static JsonObject table(String name) {
        return Backend.db().getAsJsonObject("dmr").getAsJsonObject(name);
    }

    private static JsonObject error(String message) {
        return Backend.status("ERR", message);
    }

    private static String next(String prefix) {
        JsonObject dmr = Backend.db().getAsJsonObject("dmr");
        int n = dmr.get("serial").getAsInt() + 1;
        dmr.addProperty("serial", n);
        return prefix + n;
    }

    private static String key() {
        return "RK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static JsonObject issueOtp(String purpose, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("otp", Backend.sendOtp(purpose, subject));
        o.addProperty("reference", next("OR"));
        o.addProperty("referenceKey", key());
        table("otps").add(purpose + ":" + subject, o);
        return o;
    }

    /** True, and the OTP used up, when it is the one issued for purpose:subject with that reference or key. */
    private static boolean checkOtp(String purpose, String subject, String otp, String keyName, String keyValue) {
        JsonObject o = table("otps").getAsJsonObject(purpose + ":" + subject);
        if (o == null || !text(o, "otp").equals(otp) || (keyName != null && !text(o, keyName).equals(keyValue))) {
            return false;
        }
        table("otps").remove(purpose + ":" + subject);
        return true;
    }

    private static JsonObject provider(String provider) {
        return table("providers").getAsJsonObject(provider);
    }

    private static boolean kycPending(String provider, JsonObject remitter) {
        return provider(provider).get("remitterkyc").getAsBoolean() && !text(remitter, "kyc").equals("DONE");
    }

    /** The remitter whose flow the reference key was minted for, if it is of this provider. */
    private static JsonObject remitterOf(String provider, String referenceKey) {
        String key = text(table("refkeys"), referenceKey);
        return key.startsWith(provider + ":") ? table("remitters").getAsJsonObject(key) : null;
    }

    /** A beneficiary of the provider's remitter with this id. */
    private static JsonObject beneficiary(String provider, String remitterId, String id) {
        JsonObject b = table("beneficiaries").getAsJsonObject(id);
        for (Map.Entry<String, JsonElement> r : table("remitters").entrySet()) {
            if (b != null && r.getKey().startsWith(provider + ":") && text(r.getValue().getAsJsonObject(), "id").equals(remitterId)
                && text(b, "remitter").equals(remitterId)) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject bean(JsonObject beneficiary) {
        JsonObject o = beneficiary.deepCopy();
        o.remove("remitter");
        o.remove("active");
        return o;
    }

    private static JsonObject kycReply(String provider, JsonObject remitter) {
        JsonObject o = Backend.status("KYC", "Complete the remitter's biometric KYC");
        o.addProperty("isverified", "1");
        o.addProperty("aadhaarnumber", text(remitter, "aadhaar_number"));
        o.addProperty("kyccharge", text(provider(provider), "kyccharge"));
        return o;
    }

    private static Object details(String provider, Backend.Call call, JsonObject user) {
        String mobile = call.param("mobile");
        if (!mobile.matches("[0-9]{10}")) {
            return error("Enter a valid mobile number");
        }
        String referenceKey = key();
        table("refkeys").addProperty(referenceKey, provider + ":" + mobile);
        JsonObject r = table("remitters").getAsJsonObject(provider + ":" + mobile);
        JsonObject o;
        if (r == null) {
            issueOtp("remitter", provider + ":" + mobile);
            o = Backend.status("RNF", "Remitter not found. An OTP is sent to " + mobile + " to register");
            o.addProperty("isverified", "0");
            o.add("registrationfields", Backend.db().getAsJsonObject("dmr").get("registrationfields").deepCopy());
        } else if (kycPending(provider, r)) {
            o = kycReply(provider, r);
        } else {
            BigDecimal total = new BigDecimal(text(provider(provider), "monthlylimit"));
            BigDecimal consumed = new BigDecimal(text(r, "consumedlimit"));
            JsonObject remitter = new JsonObject();
            for (String k : new String[] {"id", "mobile", "name", "surname"}) {
                remitter.addProperty(k, text(r, k));
            }
            remitter.addProperty("isverified", "1");
            remitter.addProperty("totallimit", total.toPlainString());
            remitter.addProperty("consumedlimit", consumed.toPlainString());
            remitter.addProperty("remaininglimit", total.subtract(consumed).toPlainString());
            remitter.addProperty("aadhaarnumber", "XXXXXXXX" + text(r, "aadhaar_number").substring(8));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> b : table("beneficiaries").entrySet()) {
                JsonObject ben = b.getValue().getAsJsonObject();
                if (text(ben, "remitter").equals(text(r, "id")) && ben.get("active").getAsBoolean()) {
                    list.add(bean(ben));
                }
            }
            o = Backend.status("TXN", "Remitter found");
            o.addProperty("kyccharge", "0.00");
            o.add("remitter", remitter);
            o.add("beneficiaries", list);
        }
        o.addProperty("referenceKey", referenceKey);
        return o;
    }

    /** Registers the remitter with the form's fields (each checked by its rules) and the OTP sent at the lookup. */
    private static Object registration(String provider, Backend.Call call, JsonObject user) {
        String key = provider + ":" + call.param("mobile");
        if (!key.equals(text(table("refkeys"), call.param("referenceKey")))) {
            return error("Look the remitter up again");
        }
        JsonObject r = table("remitters").getAsJsonObject(key);
        if (r == null) {
            r = new JsonObject();
            for (JsonElement e : Backend.db().getAsJsonObject("dmr").getAsJsonArray("registrationfields")) {
                JsonObject f = e.getAsJsonObject();
                String value = call.param(text(f, "parametername")), regex = text(f, "validationregex");
                int min = f.get("minlength").getAsInt(), max = f.get("maxlength").getAsInt();
                if (!f.get("enabled").getAsBoolean()) {
                    continue;
                }
                if ((f.get("ismandatory").getAsBoolean() && (value.length() < min || (max > 0 && value.length() > max)))
                    || (!value.isEmpty() && !regex.isEmpty() && !value.matches(regex))) {
                    return error("Invalid " + text(f, "title"));
                }
                r.addProperty(text(f, "parametername"), value);
            }
            if (!checkOtp("remitter", key, call.param("otp"), null, null)) {
                return error("Invalid OTP");
            }
            r.addProperty("id", next("RM"));
            r.addProperty("mobile", call.param("mobile"));
            r.addProperty("kyc", "NONE");
            r.addProperty("consumedlimit", "0.00");
            table("remitters").add(key, r);
        }
        if (kycPending(provider, r)) {
            JsonObject o = kycReply(provider, r);
            o.addProperty("referenceKey", call.param("referenceKey"));
            return o;
        }
        return Backend.status("TXN11", "Remitter registered");
    }

    /** The remitter's biometric KYC: a fingerprint capture, the device's location, the charge from the main wallet. */
    private static Object kyc(String provider, Backend.Call call, JsonObject user) {
        JsonObject r = remitterOf(provider, call.param("referenceKey"));
        if (r == null || !text(r, "mobile").equals(call.param("mobile"))) {
            return error("Look the remitter up again");
        }
        if (!kycPending(provider, r)) {
            return error("The remitter's KYC is already done");
        }
        if (!text(r, "aadhaar_number").equals(call.param("aadhaarnumber"))) {
            return error("The Aadhaar number is not the remitter's");
        }
        if (!call.param("latlong").matches("-?[0-9.]+,-?[0-9.]+")) {
            return error("The device's location is needed");
        }
        if (!PID.matcher(call.param("capturedata")).find()) {
            return error("Fingerprint data is not valid");
        }
        BigDecimal charge = new BigDecimal(text(provider(provider), "kyccharge"));
        if (new BigDecimal(text(user, "balance")).compareTo(charge) < 0) {
            return error("Insufficient balance for the KYC charge");
        }
        Session.credit(user, "balance", charge.negate());
        r.addProperty("kyc", "DONE");
        r.addProperty("kyclatlong", call.param("latlong"));
        return Backend.status("TXN", "KYC completed");
    }

    /** A new beneficiary (or one not yet confirmed, again) waits for the OTP sent to the remitter. */
    private static Object addBeneficiary(String provider, Backend.Call call, JsonObject user) {
        JsonObject r = remitterOf(provider, call.param("referenceKey"));
        String name = call.param("benificiary_name"), mobile = call.param("benificiary_mobile");
        String account = call.param("benificiary_account_no"), ifsc = call.param("benificiary_ifsc").toUpperCase();
        JsonObject bank = table("banks").getAsJsonObject(ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? ifsc.substring(0, 4) : "");
        if (r == null) {
            return error("Look the remitter up again");
        } else if (name.isEmpty() || !mobile.matches("[0-9]{10}") || !account.matches("[0-9]{9,18}")) {
            return error("Enter the beneficiary's name, mobile and account number");
        } else if (bank == null) {
            return error("Unknown IFSC " + ifsc);
        }
        JsonObject b = null;
        for (Map.Entry<String, JsonElement> e : table("beneficiaries").entrySet()) {
            JsonObject ben = e.getValue().getAsJsonObject();
            if (text(ben, "remitter").equals(text(r, "id")) && text(ben, "account").equals(account) && text(ben, "ifsc").equals(ifsc)) {
                if (ben.get("active").getAsBoolean()) {
                    return error("This account is already a beneficiary");
                }
                b = ben;
            }
        }
        if (b == null) {
            b = new JsonObject();
            b.addProperty("id", next("BN"));
            b.addProperty("remitter", text(r, "id"));
            b.addProperty("name", name);
            b.addProperty("mobile", mobile);
            b.addProperty("account", account);
            b.addProperty("ifsc", ifsc);
            b.addProperty("bank", text(bank, "name"));
            b.addProperty("bankid", text(bank, "bankid"));
            b.addProperty("isvalidated", "0");
            b.addProperty("active", false);
            table("beneficiaries").add(text(b, "id"), b);
        }
        JsonObject otp = issueOtp("ben", text(b, "id"));
        JsonObject o = Backend.status("ADD", "OTP sent to the remitter");
        o.addProperty("beneficiary_id", text(b, "id"));
        o.addProperty("referenceKey", text(otp, "referenceKey"));
        return o;
    }

    private static JsonObject sent(JsonObject otp, String message) {
        JsonObject o = Backend.status("SEND", message);
        o.addProperty("otpreference", text(otp, "reference"));
        o.addProperty("referenceKey", text(otp, "referenceKey"));
        return o;
    }

    /** The OTP of a beneficiary again (the registration's own fields, without an id, add it again). */
    private static Object resendBeneficiaryOtp(String provider, Backend.Call call, JsonObject user) {
        if (call.param("beneficiary_id").isEmpty()) {
            return addBeneficiary(provider, call, user);
        }
        JsonObject b = beneficiary(provider, call.param("remitter_id"), call.param("beneficiary_id"));
        return b == null ? error("Beneficiary not found") : sent(issueOtp("ben", text(b, "id")), "OTP sent to the remitter");
    }

    /** The beneficiary's OTP: a new one is added, a listed one validated. */
    private static Object confirmBeneficiary(String provider, Backend.Call call, JsonObject user) {
        JsonObject b = beneficiary(provider, call.param("remitter_id"), call.param("beneficiary_id"));
        if (b == null) {
            return error("Beneficiary not found");
        }
        if (!checkOtp("ben", text(b, "id"), call.param("otp"), "referenceKey", call.param("referenceKey"))) {
            return error("Invalid OTP");
        }
        JsonObject o;
        if (b.get("active").getAsBoolean()) {
            b.addProperty("isvalidated", "1");
            o = Backend.status("TXN", "Beneficiary validated");
        } else {
            b.addProperty("active", true);
            o = Backend.status("TXN", "Beneficiary added");
        }
        o.add("beneficiary", bean(b));
        return o;
    }

    private static Object removeBeneficiary(String provider, Backend.Call call, JsonObject user) {
        JsonObject b = beneficiary(provider, call.param("remitter_id"), call.param("beneficiary_id"));
        return b == null ? error("Beneficiary not found") : sent(issueOtp("del", text(b, "id")), "OTP sent to the remitter to remove the beneficiary");
    }

    private static Object confirmRemoval(String provider, Backend.Call call, JsonObject user) {
        JsonObject b = beneficiary(provider, call.param("remitter_id"), call.param("beneficiary_id"));
        if (b == null) {
            return error("Beneficiary not found");
        }
        if (!checkOtp("del", text(b, "id"), call.param("otp"), "referenceKey", call.param("referenceKey"))) {
            return error("Invalid OTP");
        }
        table("beneficiaries").remove(text(b, "id"));
        return Backend.status("TXN", "Beneficiary removed");
    }

    /** The retailer's transfer of this provider with this id. */
    private static JsonObject transfer(String provider, JsonObject user, String txnid) {
        JsonObject t = table("transfers").getAsJsonObject(txnid);
        return t != null && text(t, "uid").equals(text(user, "uid")) && text(t, "provider").equals(provider) ? t : null;
    }

    private static Object history(String provider, Backend.Call call, JsonObject user) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> e : table("transfers").entrySet()) {
            JsonObject t = transfer(provider, user, e.getKey());
            if (t != null && text(t, "remitter").equals(call.param("remitter_id"))) {
                JsonObject o = t.deepCopy();
                o.remove("uid");
                o.remove("provider");
                data.add(o);
            }
        }
        JsonObject o = Backend.status("TXN", "");
        o.add("data", data);
        return o;
    }

    private static String refundable(JsonObject t) {
        return t == null ? "Transfer not found" : text(t, "status").equals("REFUNDED") ? "This transfer is already refunded"
            : !text(t, "status").equals("FAILED") ? "Only a failed transfer can be refunded" : null;
    }

    private static Object sendRefundOtp(String provider, Backend.Call call, JsonObject user) {
        JsonObject t = transfer(provider, user, call.param("txnid"));
        String refused = refundable(t);
        return refused != null ? error(refused) : sent(issueOtp("refund", text(t, "txnid")), "OTP sent to the remitter");
    }

    /** Refunds a failed transfer once: its amount and charge back to the wallet the retailer pays transfers from. */
    private static Object refund(String provider, Backend.Call call, JsonObject user) {
        JsonObject t = transfer(provider, user, call.param("txnid"));
        String refused = t != null && !text(t, "uniqueRefId").equals(call.param("uniqueRefId")) ? "Transfer not found" : refundable(t);
        if (refused != null) {
            return error(refused);
        }
        if (!checkOtp("refund", text(t, "txnid"), call.param("otp"), "reference", call.param("tranid"))) {
            return error("Invalid OTP");
        }
        boolean separate = "true".equals(user.has("separatedmrbalance") ? text(user, "separatedmrbalance")
            : text(Backend.db().getAsJsonObject("profile"), "separatedmrbalance"));
        BigDecimal amount = new BigDecimal(text(t, "amount")).add(new BigDecimal(text(t, "charge")));
        Session.credit(user, separate ? "dmrbalance" : "balance", amount);
        t.addProperty("status", "REFUNDED");
        return Backend.status("TXN", "\u20b9" + amount.toPlainString() + " refunded to the wallet");
    }
}
