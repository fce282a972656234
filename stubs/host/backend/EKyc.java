/*
 * Part of the backend stand-in (see Backend): the eKYC module's merchant onboarding and biometric
 * eKYC. A merchant record per user ("ekycmerchants") is stored by the onboarding form, checked
 * against the states list ("ekycstates"); an OTP is issued for an onboarded merchant ("ekycotps",
 * printed as an SMS would deliver it), verified, and then closed by a fingerprint capture, which
 * marks the merchant's eKYC done.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

public final class EKyc {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EKyc() {
    }

    static void register() {
        Backend.route(Session.V5 + "/ekyc_states", call -> answer(call, c -> {
            JsonObject data = new JsonObject();
            data.add("states", Backend.db().get("ekycstates"));
            return data;
        }));
        Backend.route(Session.V5 + "/ekyc_checkonboarding", call -> answer(call, c -> {
            JsonObject merchant = merchant(c);
            return merchant == null ? refusal("Merchant is not onboarded") : merchant;
        }));
        Backend.route(Session.V5 + "/ekyc_onboardingdata", call -> answer(call, c -> {
            JsonObject user = c.user();
            JsonObject data = new JsonObject();
            data.addProperty("firstname", user.get("firstname").getAsString());
            data.addProperty("lastname", user.get("lastname").getAsString());
            data.addProperty("merchantPhoneNumber", user.get("uid").getAsString());
            data.addProperty("emailId", user.get("email").getAsString());
            data.addProperty("enable_file_aadhaar_front", true);
            data.addProperty("enable_file_aadhaar_back", true);
            return data;
        }));
        Backend.route(Session.V5 + "/ekyc_onboard", call -> answer(call, EKyc::onboard));
        Backend.route(Session.V5 + "/ekyc_sendotp", call -> answer(call, EKyc::sendOtp));
        Backend.route(Session.V5 + "/ekyc_verifyotp", call -> answer(call, c -> {
            JsonObject otp = otp(c);
            if (otp == null || !otp.get("otp").getAsString().equals(c.param("otp"))) {
                return refusal("Invalid OTP");
            }
            otp.addProperty("verified", true);
            return new JsonObject();
        }));
        Backend.route(Session.V5 + "/ekyc_biometric", call -> answer(call, c -> {
            JsonObject otp = otp(c);
            if (otp == null || !otp.get("verified").getAsBoolean()) {
                return refusal("Verify the OTP first");
            }
            if (!"0".equals(c.param("errCode")) || c.param("sessionKey").isEmpty() || c.param("hmac").isEmpty() || c.param("Piddata").isEmpty()) {
                return refusal("Fingerprint data is not valid");
            }
            Backend.db().getAsJsonObject("ekycotps").remove(c.param("encodeFPTxnId"));
            merchant(c).addProperty("ekyc", true);
            return new JsonObject();
        }));
    }

    interface Step {
        JsonObject data(Backend.Call call) throws Exception;
    }

    /** The envelope: SUCCESS with the step's data, or FAILED with its refusal ("status" in the data). */
    private static Object answer(Backend.Call call, Step step) throws Exception {
        if (call.user() == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        JsonObject data = step.data(call);
        if (data.has("refusal")) {
            return Backend.status("FAILED", data.get("refusal").getAsString());
        }
        JsonObject o = Backend.status("SUCCESS", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject refusal(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("refusal", message);
        return o;
    }

    private static JsonObject merchant(Backend.Call call) {
        JsonObject all = Backend.db().getAsJsonObject("ekycmerchants");
        String uid = call.user().get("uid").getAsString();
        return all.has(uid) ? all.getAsJsonObject(uid) : null;
    }

    private static JsonObject otp(Backend.Call call) {
        JsonObject all = Backend.db().getAsJsonObject("ekycotps");
        JsonObject otp = all.has(call.param("encodeFPTxnId")) ? all.getAsJsonObject(call.param("encodeFPTxnId")) : null;
        boolean mine = otp != null && otp.get("uid").equals(call.user().get("uid")) && otp.get("primaryKeyId").getAsString().equals(call.param("primaryKeyId"));
        return mine ? otp : null;
    }

    private static JsonObject onboard(Backend.Call call) {
        boolean knownState = false;
        for (JsonElement s : Backend.db().getAsJsonArray("ekycstates")) {
            knownState |= s.getAsJsonObject().get("stateId").getAsString().equals(call.param("merchantState"));
        }
        if (call.param("firstname").isEmpty() || call.param("lastname").isEmpty() || call.param("merchantAddress").isEmpty()) {
            return refusal("Enter the merchant's name and address");
        } else if (!knownState) {
            return refusal("Select the state");
        } else if (!call.param("merchantPinCode").matches("\\d{6}")) {
            return refusal("Enter a 6-digit PIN code");
        } else if (!call.param("aadhaarNumber").matches("\\d{12}")) {
            return refusal("Enter a 12-digit Aadhaar number");
        } else if (!call.param("userPan").matches("[A-Z]{5}\\d{4}[A-Z]")) {
            return refusal("Enter a valid PAN");
        } else if (!call.param("merchantLoginPin").matches("\\d{4}")) {
            return refusal("Enter a 4-digit login PIN");
        }
        JsonObject user = call.user();
        JsonObject m = new JsonObject();
        for (String k : new String[] {"firstname", "middlename", "lastname", "merchantCityName", "merchantDistrictName", "merchantPinCode", "merchantLoginPin"}) {
            m.addProperty(k, call.param(k));
        }
        m.addProperty("merchantPhoneNumber", user.get("uid").getAsString());
        m.addProperty("emailId", user.get("email").getAsString());
        JsonObject address = new JsonObject();
        address.addProperty("merchantAddress", call.param("merchantAddress"));
        address.addProperty("merchantState", call.param("merchantState"));
        m.add("merchantAddress", address);
        JsonObject kyc = new JsonObject();
        for (String k : new String[] {"aadhaarNumber", "userPan", "aadhaarcopyfront", "aadhaarcopyback"}) {
            kyc.addProperty(k, call.param(k));
        }
        m.add("kyc", kyc);
        m.addProperty("merchantLoginId", "FM" + user.get("userid").getAsString());
        m.addProperty("superMerchantId", Backend.db().get("ekycsupermerchantid").getAsString());
        m.addProperty("ekyc", false);
        Backend.db().getAsJsonObject("ekycmerchants").add(user.get("uid").getAsString(), m);
        return new JsonObject();
    }

    private static JsonObject sendOtp(Backend.Call call) {
        if (merchant(call) == null) {
            return refusal("Merchant is not onboarded");
        } else if (call.param("matmSerialNumber").isEmpty()) {
            return refusal("Enter the micro-ATM serial number");
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("uid", call.user().get("uid").getAsString());
        otp.addProperty("otp", Backend.sendOtp("eKYC", otp.get("uid").getAsString()));
        otp.addProperty("primaryKeyId", String.valueOf(1 + Backend.db().getAsJsonObject("ekycotps").size()));
        otp.addProperty("verified", false);
        String txn = "FP" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Backend.db().getAsJsonObject("ekycotps").add(txn, otp);
        JsonObject data = new JsonObject();
        data.addProperty("encodeFPTxnId", txn);
        data.addProperty("primaryKeyId", otp.get("primaryKeyId").getAsString());
        return data;
    }
}
