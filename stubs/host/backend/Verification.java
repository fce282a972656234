/*
 * Part of the backend stand-in (see Backend): the verification services. Each looks the given id up in
 * its own records (stubs/data/verification.json: people, vehicles, companies, bank branches and
 * accounts, card BINs) and answers in the provider's reply shape with what the record holds, taking
 * the service fee from the caller's main wallet ("pool"); an unknown id gets the provider's not-found
 * answer and costs nothing. The Aadhaar OTP is "delivered" by printing it and keeping it in the state.
 */
package backend;

import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

public final class Verification {
    static final String V5 = Session.V5;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Verification() {
    }

    static void register() {
        lookup("/verifyvoterid", "id_number", "people", "voterid", "epicNumber:voterid", "name", "gender", "dateOfBirth:dob", "district:address.dist", "state:address.state");
        lookup("/verifydl", "id_number", "people", "dl", "dlNumber:dl", "name", "dateOfBirth:dob", "validUpto:dlValidUpto", "vehicleClass:dlClass", "state:address.state");
        lookup("/verifyrc", "id_number", "vehicles", "rc", "rcNumber:rc", "ownerName:owner", "maker", "model", "fuelType:fuel", "registrationDate:registered", "insuranceUpto");
        lookup("/verifycardbin", "binNumber", "bins", "bin", "binDetails.bin:bin", "binDetails.cardNetwork:cardNetwork", "binDetails.cardType:cardType",
                "binDetails.cardLevel:cardLevel", "binDetails.isoCountryName:isoCountryName", "binDetails.isoCountryA2:isoCountryA2", "binDetails.issuerBank:issuerBank",
                "binDetails.issuerWebsite:issuerWebsite", "binDetails.issuerPhone:issuerPhone", "binDetails.cardTransfer:cardTransfer");
        lookup("/verifycompany", "companyIdentityNumber", "companies", "cin", "cin", "companyName:name", "status", "dateOfIncorporation:incorporated", "address", "directors");
        lookup("/searchifscdetails", "ifsc", "branches", "ifsc", "ifsc", "bank", "branch", "address", "city", "state", "micr");
        lookup("/searchgstinbypan", "pan", "companies", "pan", "pan", "gstin", "legalName:name", "gstStatus", "state");
        lookup("/verifyudyogaadhaar", "udyamNumber", "companies", "udyam", "udyamNumber:udyam", "enterpriseName:name", "enterpriseType:udyamType", "registrationDate:udyamDate", "state");
        lookup("/verifygstin", "gstNumber", "companies", "gstin", "gstNumber:gstin", "legalName:name", "status:gstStatus", "registrationDate:gstSince", "address", "state");
        Backend.route(V5 + "/verifyaadhaarsendotp", Verification::sendOtp);
        Backend.route(V5 + "/verifyaadhaarverifyotp", Verification::verifyOtp);
        Backend.route(V5 + "/verifyaadhaardemographic", call -> answer(call, person("aadhaar", call.param("aadhaarNumber")), p -> {
            JsonObject data = new JsonObject();
            String[][] rows = {{"Name", p.get("name").getAsString().equalsIgnoreCase(call.param("name").trim()) ? "Matched" : "Not Matched"},
                {"Gender", text(p, "gender")}, {"Year of Birth", text(p, "dob").substring(0, 4)}, {"State", text(p, "address.state")}};
            for (int i = 0; i < rows.length; i++) {
                data.addProperty("optional" + (i + 1) + "Label", rows[i][0]);
                data.addProperty("optional" + (i + 1), rows[i][1]);
            }
            return data;
        }));
        Backend.route(V5 + "/verifyaadhaarpanstatus", call -> answer(call, person("aadhaar", call.param("aadhaarNumber")), p -> {
            boolean linked = text(p, "pan").equals(call.param("pan"));
            JsonObject data = new JsonObject();
            data.addProperty("linkingStatus", linked ? "LINKED" : "NOT LINKED");
            data.addProperty("linkingDescription", linked ? "Aadhaar is linked with this PAN" : "Aadhaar is not linked with this PAN");
            return data;
        }));
        Backend.route(V5 + "/verifydin", call -> answer(call, person("din", call.param("id_number")), p -> {
            JsonObject data = project(p, "din", "name", "dateOfBirth:dob");
            StringBuilder names = new StringBuilder();
            for (JsonElement c : records("companies")) {
                if (text(c.getAsJsonObject(), "directors").contains(text(p, "name"))) {
                    names.append(names.length() > 0 ? ", " : "").append(text(c.getAsJsonObject(), "name"));
                }
            }
            data.addProperty("directorOf", names.toString());
            return data;
        }));
        Backend.route(V5 + "/verifypan", call -> {
            JsonObject found = person("pan", call.param("pan"));
            return answer(call, found != null ? found : find("companies", "pan", call.param("pan")), r -> {
                JsonObject data = project(r, "pan", "name");
                // The fourth character of a PAN gives the holder's type, and 'P' marks an
                // individual; this stub calls every other letter "Company", while the PAN scheme
                // also uses letters such as 'H', 'F' and 'T' for other kinds of holder.
                data.addProperty("category", call.param("pan").charAt(3) == 'P' ? "Individual" : "Company");
                return data;
            });
        });
        Backend.route(V5 + "/searchcompany", call -> {
            JsonArray matches = new JsonArray();
            for (JsonElement c : records("companies")) {
                if (call.param("companyName").length() > 2 && text(c.getAsJsonObject(), "name").toLowerCase().contains(call.param("companyName").toLowerCase())) {
                    matches.add(project(c.getAsJsonObject(), "companyName:name", "companyID:cin"));
                }
            }
            return answer(call, matches.isEmpty() ? null : new JsonObject(), r -> matches);
        });
        Backend.route(V5 + "/verifybankac", call -> {
            JsonObject found = null;
            for (JsonElement a : records("accounts")) {
                JsonObject r = a.getAsJsonObject();
                if (text(r, "account").equals(call.param("accountNumber")) && (text(r, "ifsc").isEmpty() || text(r, "ifsc").equals(call.param("bankIfsc")))) {
                    found = r;
                }
            }
            return answer(call, found, r -> {
                JsonObject data = new JsonObject();
                data.add("payee", project(r, "name", "account"));
                JsonObject payer = new JsonObject();
                payer.addProperty("name", text(call.user(), "outletname"));
                payer.addProperty("account", text(call.user(), "userid"));
                data.add("payer", payer);
                data.addProperty("txnReferenceId", String.valueOf(100000 + RANDOM.nextInt(900000)));
                data.addProperty("isCached", "false");
                return data;
            });
        });
    }

    /** A service that answers with the fields (specs "replyKey:recordPath") of the record whose field equals the parameter. */
    private static void lookup(String path, String param, String collection, String field, String... specs) {
        Backend.route(V5 + path, call -> answer(call, find(collection, field, call.param(param)), r -> project(r, specs)));
    }

    private interface Data {
        JsonElement of(JsonObject record);
    }

    /** The reply: session expired, not found, or the record's data with the fee taken (its "pool"). */
    private static JsonObject answer(Backend.Call call, JsonObject record, Data data) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        if (record == null) {
            return envelope("RNF", "No record found for the given details", null);
        }
        BigDecimal fee = new BigDecimal(Backend.db().getAsJsonObject("verification").get("fee").getAsString());
        String opening = text(user, "balance");
        if (new BigDecimal(opening).compareTo(fee) < 0) {
            return envelope("IAB", "Insufficient wallet balance", null);
        }
        JsonElement found = data.of(record);
        JsonObject pool = new JsonObject();
        pool.addProperty("referenceId", UUID.randomUUID().toString().substring(0, 12));
        pool.addProperty("account", text(user, "userid"));
        pool.addProperty("mode", "DR");
        pool.addProperty("openingBalance", opening);
        pool.addProperty("amount", fee.toPlainString());
        pool.addProperty("closingBalance", Session.credit(user, "balance", fee.negate()));
        if (found.isJsonObject()) {
            found.getAsJsonObject().add("pool", pool);
            found.getAsJsonObject().add("poolReferenceId", pool.get("referenceId"));
        }
        return envelope("TXN", "Transaction Successful", found);
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject o = Backend.status(code, message);
        o.addProperty("actcode", "");
        o.addProperty("orderid", "VR" + System.nanoTime());
        o.addProperty("ipay_uuid", UUID.randomUUID().toString());
        o.addProperty("timestamp", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        o.addProperty("environment", "LIVE");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** The OTP goes to the mobile linked with the Aadhaar number (printed and kept in the state). */
    private static Object sendOtp(Backend.Call call) {
        JsonObject p = person("aadhaar", call.param("aadhaarNumber"));
        if (call.user() == null || p == null) {
            return answer(call, null, null);
        }
        String otp = Backend.sendOtp("Aadhaar", text(p, "mobile"));
        JsonObject sent = new JsonObject();
        sent.addProperty("otpReferenceID", UUID.randomUUID().toString());
        sent.addProperty("hash", Integer.toHexString((otp + sent.get("otpReferenceID")).hashCode()));
        sent.addProperty("aadhaar", "XXXXXXXX" + text(p, "aadhaar").substring(8));
        JsonObject kept = sent.deepCopy();
        kept.addProperty("otp", otp);
        kept.addProperty("aadhaarNumber", text(p, "aadhaar"));
        Backend.db().getAsJsonObject("verification").getAsJsonObject("otps").add(text(sent, "otpReferenceID"), kept);
        return envelope("TXN", "OTP sent to the mobile linked with the Aadhaar", sent);
    }

    private static Object verifyOtp(Backend.Call call) {
        JsonObject otps = Backend.db().getAsJsonObject("verification").getAsJsonObject("otps");
        JsonObject kept = otps.has(call.param("otpReferenceID")) ? otps.getAsJsonObject(call.param("otpReferenceID")) : null;
        if (call.user() != null && (kept == null || !text(kept, "otp").equals(call.param("otp")) || !text(kept, "hash").equals(call.param("hash"))
                || !text(kept, "aadhaarNumber").equals(call.param("aadhaarNumber")))) {
            return envelope("IOV", "Invalid OTP", null);
        }
        otps.remove(call.param("otpReferenceID"));
        JsonObject answer = answer(call, person("aadhaar", call.param("aadhaarNumber")), p -> {
            JsonObject data = project(p, "fullName:name", "gender", "dateOfBirth:dob");
            data.addProperty("shortAadhaarNumber", "XXXX" + text(p, "aadhaar").substring(8));
            data.add("address", p.get("address").deepCopy());
            data.addProperty("isEmailVerified", String.valueOf(!text(p, "email").isEmpty()));
            data.addProperty("isMobileVerified", "true");
            return data;
        });
        if (answer.has("data")) {
            JsonObject data = answer.getAsJsonObject("data");
            JsonObject pool = data.getAsJsonObject("pool");
            data.add("openingBalance", pool.get("openingBalance"));
            data.add("transactionValue", pool.get("amount"));
            data.add("payableValue", pool.get("amount"));
            data.add("closingBalance", pool.get("closingBalance"));
            data.add("ipayId", pool.get("referenceId"));
        }
        return answer;
    }

    private static JsonArray records(String collection) {
        return Backend.db().getAsJsonObject("verification").getAsJsonArray(collection);
    }

    private static JsonObject person(String field, String value) {
        return find("people", field, value);
    }

    private static JsonObject find(String collection, String field, String value) {
        for (JsonElement r : records(collection)) {
            if (!value.isEmpty() && text(r.getAsJsonObject(), field).equalsIgnoreCase(value.trim())) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record's fields by specs "replyKey:recordPath" (just "key" when both are the same); dots nest. */
    private static JsonObject project(JsonObject record, String... specs) {
        JsonObject data = new JsonObject();
        for (String spec : specs) {
            String[] kv = spec.split(":");
            JsonObject into = data;
            String[] path = kv[0].split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                if (!into.has(path[i])) {
                    into.add(path[i], new JsonObject());
                }
                into = into.getAsJsonObject(path[i]);
            }
            into.addProperty(path[path.length - 1], text(record, kv.length > 1 ? kv[1] : kv[0]));
        }
        return data;
    }
}
