/*
 * Part of the backend stand-in (see Backend): the home's calls. Provider types from the user's
 * service flags, notifications with their unread count, today's offer, call-back requests, the two
 * banner lists and their pictures, the last ten transactions, moves between the main and BANK
 * wallets, logout, the BC agent's AEPS start, the onboarding KYC OTP and the policy pages, all
 * from the state seeded by stubs/data/home.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Home {
    static final String KYC = "/ws/ekokyc";

    private Home() {
    }

    static void register() {
        Backend.route(Session.V5 + "/providertypes", signedIn(Home::providerTypes));
        Backend.route(Session.V5 + "/notifications_v2", signedIn(Home::notifications));
        Backend.route(Session.V5 + "/getofferdata", signedIn((call, user) -> offer()));
        Backend.route(Session.V5 + "/callme", signedIn(Home::callMe));
        Backend.route(Session.V5 + "/getsliderimages", signedIn((call, user) -> banners("1")));
        Backend.route(Session.V5 + "/getsliderimages2", signedIn((call, user) -> banners("2")));
        Backend.route("/uploads/banner", Home::bannerImage);
        Backend.route(Session.V5 + "/getlasttentxns", signedIn(Home::lastTen));
        Backend.route(Session.V5 + "/movewallet", signedIn((call, user) -> move(call, user, "dmrbalance", "balance")));
        Backend.route(Session.V5 + "/movewallet_main_dmr", signedIn((call, user) -> move(call, user, "balance", "dmrbalance")));
        Backend.route(Session.V5 + "/logout", call -> logout(call, false));
        Backend.route(Session.V5 + "/logoutalldevices", call -> logout(call, true));
        Backend.route(Session.V5 + "/initiatemahagramaeps", signedIn(Home::bcAgent));
        Backend.route(KYC + "/RequestOTP", signedIn(Home::kycOtp));
        Backend.route(KYC + "/VerifyUser", signedIn(Home::kycVerify));
        Backend.route("/*", Home::page);
    }

    /** A policy page (filesdomain + "/terms-conditions" and the like): its text as a plain page. */
    private static Object page(Backend.Call call) {
        JsonElement text = state("pages").get(call.path);
        return text == null ? null : new Backend.Reply(200, "text/html; charset=utf-8",
            ("<html><body><p>" + text.getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    interface UserRoute {
        Object answer(Backend.Call call, JsonObject user) throws Exception;
    }

    /** A call that needs a logged-in user; an unknown token is refused as the login screen expects. */
    static Backend.Route signedIn(UserRoute route) {
        return call -> {
            JsonObject user = call.user();
            return user == null ? Backend.status("FAILED", "Session expired, please login again") : route.answer(call, user);
        };
    }

    static JsonObject state(String key) {
        return Backend.db().getAsJsonObject(key);
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** A profile value of the user: the user's own, else the shared default. */
    static String flag(JsonObject user, String key) {
        JsonElement own = user.get(key);
        return own != null ? own.getAsString() : state("profile").get(key).getAsString();
    }

    private static Object providerTypes(Backend.Call call, JsonObject user) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> type : state("providertypes").entrySet()) {
            if (flag(user, type.getValue().getAsString()).equals("true")) {
                JsonObject row = new JsonObject();
                row.addProperty("providertype", type.getKey());
                row.addProperty("isenabled", "true");
                data.add(row);
            }
        }
        return ok(data);
    }

    private static Object notifications(Backend.Call call, JsonObject user) {
        JsonArray data = new JsonArray();
        int unread = 0;
        for (JsonElement n : Backend.db().getAsJsonArray("notifications")) {
            JsonObject note = n.getAsJsonObject();
            String to = note.get("uid").getAsString();
            if (to.isEmpty() || to.equals(uid(user))) {
                boolean read = note.getAsJsonArray("readby").contains(user.get("uid"));
                unread += read ? 0 : 1;
                JsonObject row = note.deepCopy();
                row.remove("readby");
                row.remove("uid");
                row.addProperty("isread", String.valueOf(read));
                data.add(row);
            }
        }
        JsonObject reply = ok(data);
        reply.addProperty("unread", String.valueOf(unread));
        return reply;
    }

    private static Object offer() {
        JsonObject reply = state("offer").deepCopy();
        reply.addProperty("statuscode", "SUCCESS");
        reply.addProperty("status", "");
        return reply;
    }

    /** One open call-back request a user; a second one while it is open is not recorded again. */
    private static Object callMe(Backend.Call call, JsonObject user) {
        JsonArray requests = Backend.db().getAsJsonArray("callbacks");
        for (JsonElement r : requests) {
            if (r.getAsJsonObject().get("uid").getAsString().equals(uid(user)) && r.getAsJsonObject().get("open").getAsBoolean()) {
                return Backend.status("SUCCESS", "Your call-back request is already with us. Our team will call you shortly.");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("uid", uid(user));
        request.addProperty("time", LocalDateTime.now().withNano(0).toString());
        request.addProperty("open", true);
        requests.add(request);
        String mobile = uid(user);
        return Backend.status("SUCCESS", "Request received. Our team will call you on " + mobile.substring(0, 2) + "xxxxxx" + mobile.substring(mobile.length() - 2) + " shortly.");
    }

    private static Object banners(String position) {
        JsonArray data = new JsonArray();
        for (JsonElement b : state("banners").getAsJsonArray(position)) {
            JsonObject row = new JsonObject();
            row.addProperty("bannerurl", "https://" + Backend.HOST + "/uploads/banner?id=" + b.getAsJsonObject().get("id").getAsString());
            data.add(row);
        }
        return ok(data);
    }

    /** A banner's picture: a PNG in the banner's colour. */
    private static Object bannerImage(Backend.Call call) throws Exception {
        for (Map.Entry<String, JsonElement> list : state("banners").entrySet()) {
            for (JsonElement b : list.getValue().getAsJsonArray()) {
                if (b.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
                    Graphics g = image.getGraphics();
                    g.setColor(Color.decode("#" + b.getAsJsonObject().get("color").getAsString()));
                    g.fillRect(0, 0, 320, 120);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return new Backend.Reply(200, "image/png", png.toByteArray());
                }
            }
        }
        return null;
    }

    private static Object lastTen(Backend.Call call, JsonObject user) {
        JsonArray mine = Session.transactions(uid(user));
        JsonArray data = new JsonArray();
        for (int i = mine.size() - 1; i >= 0 && data.size() < 10; i--) {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"providername", "mn", "amt", "timestamp", "status"}) {
                row.add(k, mine.get(i).getAsJsonObject().get(k));
            }
            data.add(row);
        }
        return ok(data);
    }

    /** Moves amt from one wallet of the user to the other, in one step. */
    private static Object move(Backend.Call call, JsonObject user, String from, String to) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amt"));
        } catch (NumberFormatException e) {
            return Backend.status("FAILED", "Enter a valid amount");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return Backend.status("FAILED", "Enter a valid amount");
        }
        if (!flag(user, "separatedmrbalance").equals("true")) {
            return Backend.status("FAILED", "Your account has one wallet");
        }
        if (new BigDecimal(user.get(from).getAsString()).compareTo(amount) < 0) {
            return Backend.status("FAILED", "Insufficient " + (from.equals("balance") ? "Main" : "BANK") + " wallet balance");
        }
        JsonObject reply = Backend.status("SUCCESS", "\u20B9" + amount.setScale(2) + " moved to " + (to.equals("balance") ? "Main" : "BANK") + " wallet");
        reply.addProperty(from, Session.credit(user, from, amount.negate()));
        reply.addProperty(to, Session.credit(user, to, amount));
        return reply;
    }

    /** Ends this token, or every token of its user; an unknown token is already logged out. */
    private static Object logout(Backend.Call call, boolean everywhere) {
        JsonObject tokens = state("tokens");
        String token = call.param("apiToken");
        if (tokens.has(token)) {
            String uid = tokens.get(token).getAsString();
            for (String t : tokens.keySet().toArray(new String[0])) {
                if (t.equals(token) || everywhere && tokens.get(t).getAsString().equals(uid)) {
                    tokens.remove(t);
                }
            }
        }
        return Backend.status("SUCCESS", everywhere ? "Logged out from all devices" : "Logged out successfully");
    }

    private static Object bcAgent(Backend.Call call, JsonObject user) {
        JsonObject agents = state("bcagents");
        if (!agents.has(uid(user))) {
            return Backend.status("FAILED", "Agent not onboarded");
        }
        JsonObject reply = agents.getAsJsonObject(uid(user)).deepCopy();
        reply.addProperty("statuscode", "SUCCESS");
        reply.addProperty("status", "");
        return reply;
    }

    /** The onboarding KYC OTP: sent (1282) when the user's documents are in, else 1317. */
    private static Object kycOtp(Backend.Call call, JsonObject user) {
        String documents = state("ekokyc").get(uid(user)).getAsString();
        if (documents.equals("missing")) {
            return Backend.status("1317", "Upload your KYC documents first");
        }
        state("otps").addProperty("ekokyc:" + uid(user), Backend.sendOtp("KYC", uid(user)));
        return Backend.status("1282", "OTP sent to your registered mobile");
    }

    /** The OTP issued by RequestOTP: wrong → 302; right → verified (SUCCESS), or 876 while the documents are under review. */
    private static Object kycVerify(Backend.Call call, JsonObject user) {
        JsonObject otps = state("otps");
        String key = "ekokyc:" + uid(user);
        if (!otps.has(key) || !otps.get(key).getAsString().equals(call.param("otp"))) {
            return Backend.status("302", "Invalid OTP, try again");
        }
        otps.remove(key);
        if (state("ekokyc").get(uid(user)).getAsString().equals("pending")) {
            return Backend.status("876", "Documents under review");
        }
        user.addProperty("isekokycapproved", "true");
        return Backend.status("SUCCESS", "KYC verified");
    }

    static JsonObject ok(JsonArray data) {
        JsonObject reply = Backend.status("SUCCESS", "");
        reply.add("data", data);
        return reply;
    }
}
