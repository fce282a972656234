/*
 * Part of the backend stand-in (see Backend): users, logins, OTP logins and tokens.
 * A login checks the stored password hash; a user marked "otplogin" first gets an OTP (kept in the
 * state as an SMS would deliver it) and logs in through /loginOTP. A token names its user until logout.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public final class Session {
    static final String V5 = "/ws/mobile/v5";

    private Session() {
    }

    static void register() {
        Backend.route(V5 + "/login", Session::login);
        Backend.route(V5 + "/loginOTP", Session::loginOtp);
        Backend.route(V5 + "/verifytoken", Session::verifyToken);
    }

    static JsonObject users() {
        return Backend.db().getAsJsonObject("users");
    }

    /** The user with this id, or null. */
    public static JsonObject user(String uid) {
        return users().has(uid) ? users().getAsJsonObject(uid) : null;
    }

    static JsonObject userByToken(String token) {
        JsonObject tokens = Backend.db().getAsJsonObject("tokens");
        return token.isEmpty() || !tokens.has(token) ? null : user(tokens.get(token).getAsString());
    }

    static String hash(String password) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Object login(Backend.Call call) throws Exception {
        JsonObject user = user(call.param("uid"));
        if (user == null || !hash(call.param("pwd")).equals(user.get("password").getAsString())) {
            return Backend.status("FAILED", "Invalid username or password");
        }
        if (user.get("otplogin").getAsBoolean()) {
            Backend.db().getAsJsonObject("otps").addProperty(call.param("uid"), Backend.sendOtp("login", call.param("uid")));
            return profile(user, "LOGINOTP", "OTP sent to your registered mobile", null);
        }
        return profile(user, "SUCCESS", "Login successful", issueToken(call.param("uid")));
    }

    private static Object loginOtp(Backend.Call call) {
        JsonObject otps = Backend.db().getAsJsonObject("otps");
        String uid = call.param("uid");
        if (!otps.has(uid) || !otps.get(uid).getAsString().equals(call.param("otp"))) {
            return Backend.status("FAILED", "Invalid OTP");
        }
        otps.remove(uid);
        return profile(user(uid), "SUCCESS", "Login successful", issueToken(uid));
    }

    private static Object verifyToken(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        return profile(user, "SUCCESS", "", call.param("apiToken"));
    }

    private static String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Backend.db().getAsJsonObject("tokens").addProperty(token, uid);
        return token;
    }

    /** Adds amount (negative to take) to one of the user's wallets ("balance" or "dmrbalance"). */
    public static String credit(JsonObject user, String wallet, BigDecimal amount) {
        BigDecimal now = new BigDecimal(user.get(wallet).getAsString()).add(amount).setScale(2, RoundingMode.HALF_UP);
        user.addProperty(wallet, now.toPlainString());
        return now.toPlainString();
    }

    /** The login reply: the shared profile defaults, then the user's own fields and the computed ones. */
    static JsonObject profile(JsonObject user, String code, String message, String token) {
        JsonObject o = Backend.db().getAsJsonObject("profile").deepCopy();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("otplogin") && !e.getKey().equals("uid")) {
                o.add(e.getKey(), e.getValue());
            }
        }
        o.addProperty("statuscode", code);
        o.addProperty("status", message);
        o.addProperty("otpstatus", token == null ? "true" : "false");
        o.addProperty("apiToken", token == null ? "" : token);
        o.add("notices", Backend.db().getAsJsonArray("notices").deepCopy());
        JsonElement last = JsonNull.INSTANCE;
        for (JsonElement t : transactions(user.get("uid").getAsString())) {
            JsonObject r = new JsonObject();
            for (String k : new String[] {"providername", "mn", "amt", "timestamp", "status"}) {
                r.add(k, t.getAsJsonObject().get(k));
            }
            last = r;
        }
        o.add("lastrecharge", last);
        return o;
    }

    /** The transactions of the user with this login id, oldest first. */
    public static JsonArray transactions(String uid) {
        JsonArray mine = new JsonArray();
        JsonArray all = Backend.db().has("transactions") ? Backend.db().getAsJsonArray("transactions") : new JsonArray();
        for (JsonElement t : all) {
            if (t.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                mine.add(t);
            }
        }
        return mine;
    }
}
