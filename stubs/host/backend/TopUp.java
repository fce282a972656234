/*
 * Part of the backend stand-in (see Backend): wallet top-ups through the payment gateways, the UPI
 * apps and QR codes. Each order is made for a user, a wallet (main or dmr) and an amount within the
 * limits of the user's profile. The gateway's word (its post to the callback or the return URLs,
 * or the pay/cancel of its hosted page) or the UPI network's word (paid(): what a UPI app or a
 * QR payer settles) decides it, and a paid order credits its wallet exactly once, less the charge
 * of its mode. The status calls only read the order. The QR images are drawn here from UPI links.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class TopUp {
    private static final String V5 = Session.V5;
    private static final String SITE = "https://" + Backend.HOST;
    private static final String PAYTM_CALLBACK = "/integrations/PayTM/callbackpgapp.ashx";

    private TopUp() {
    }

    static void register() {
        Backend.route(V5 + "/getpaytmpgcharges", TopUp::charges);
        Backend.route(V5 + "/paytmchecksum", call -> paytmOrder(call, false));
        Backend.route(V5 + "/paytmchecksumupiintent", call -> paytmOrder(call, true));
        Backend.route(PAYTM_CALLBACK, TopUp::paytmCallback);
        Backend.route("/ws/getPayUData", TopUp::payuData);
        Backend.route(V5 + "/generatororderpayumoney", TopUp::payuOrder);
        Backend.route("/integrations/PayUMoney/callbackPayUSuccess.ashx", TopUp::payuReturn);
        Backend.route("/integrations/PayUMoney/callbackPayUFail.ashx", TopUp::payuReturn);
        Backend.route(V5 + "/generatororderupinative_v9", TopUp::upiOrder);
        Backend.route(V5 + "/upistatus", TopUp::status);
        Backend.route(V5 + "/generatororderphonepe", TopUp::pageOrder);
        Backend.route("/pg/pay", TopUp::payPage);
        Backend.route("/pg/settle", TopUp::settlePage);
        Backend.route(V5 + "/generatemyqr_phonepe", TopUp::qrOrder);
        Backend.route(V5 + "/qrstatus", TopUp::status);
        Backend.route(V5 + "/generatemyqr_icici", TopUp::myQr);
        Backend.route("/qr.png", TopUp::qrImage);
    }

    private static JsonObject state() {
        return Backend.db().getAsJsonObject("topup");
    }

    private static JsonObject orders() {
        return state().getAsJsonObject("orders");
    }

    /** The order with this id, or null. */
    public static JsonObject order(String id) {
        synchronized (Backend.class) {
            return orders().has(id) ? orders().getAsJsonObject(id) : null;
        }
    }

    /**
     * The UPI network's word that the payer paid amount for the order (the tr of its UPI link):
     * what a UPI app stand-in or a test playing a QR payer calls. A wrong amount settles nothing.
     */
    public static void paid(String orderId, String amount) {
        synchronized (Backend.class) {
            JsonObject order = order(orderId);
            if (order != null && new BigDecimal(amount).compareTo(new BigDecimal(order.get("amount").getAsString())) == 0) {
                settle(order, true);
            }
        }
    }

    /** Why the user may not top up this wallet with this amount now, or null. */
    private static String refusal(JsonObject user, String type, String amt, String limits) {
        if (user == null) {
            return "Session expired, please login again";
        }
        if (!type.equals("main") && !type.equals("dmr")) {
            return "Choose the Main or BANK wallet";
        }
        JsonObject profile = Backend.db().getAsJsonObject("profile");
        BigDecimal min = new BigDecimal(profile.get(limits + "minamt").getAsString());
        BigDecimal max = new BigDecimal(profile.get(limits + "maxamt").getAsString());
        try {
            BigDecimal amount = new BigDecimal(amt);
            if (amount.compareTo(min) >= 0 && amount.compareTo(max) <= 0) {
                return null;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        return "Enter an amount from \u20B9" + min + " to \u20B9" + max;
    }

    private static JsonObject newOrder(String prefix, String id, JsonObject user, String type, String amt, String mode) {
        if (id == null) {
            int n = state().get("lastorder").getAsInt() + 1;
            state().addProperty("lastorder", n);
            id = prefix + n;
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("uid", user.get("uid").getAsString());
        o.addProperty("type", type);
        o.addProperty("amount", new BigDecimal(amt).setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("mode", mode);
        o.addProperty("status", "CREATED");
        orders().add(id, o);
        return o;
    }

    /** Settles an open order: a paid one credits its wallet once, less the charge of its mode. */
    private static void settle(JsonObject order, boolean paid) {
        if (!order.get("status").getAsString().equals("CREATED")) {
            return;
        }
        if (!paid) {
            order.addProperty("status", "FAILED");
            return;
        }
        BigDecimal amount = new BigDecimal(order.get("amount").getAsString());
        JsonObject charges = state().getAsJsonObject("charges");
        String mode = order.get("mode").getAsString();
        BigDecimal pct = charges.has(mode) ? new BigDecimal(charges.get(mode).getAsString()) : BigDecimal.ZERO;
        BigDecimal credit = amount.subtract(amount.multiply(pct).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
        Session.credit(Session.user(order.get("uid").getAsString()), order.get("type").getAsString().equals("dmr") ? "dmrbalance" : "balance", credit);
        order.addProperty("credited", credit.toPlainString());
        order.addProperty("status", "SUCCESS");
    }

    /** The order's state as the status calls tell it. */
    private static JsonObject verdict(JsonObject order) {
        if (order == null) {
            return Backend.status("FAILED", "Order not found");
        }
        switch (order.get("status").getAsString()) {
            case "SUCCESS":
                return Backend.status("SUCCESS", "\u20B9" + order.get("credited").getAsString() + " added to "
                    + (order.get("type").getAsString().equals("dmr") ? "BANK" : "Main") + " wallet");
            case "FAILED":
                return Backend.status("FAILED", "Payment failed");
            default:
                return Backend.status("PENDING", "Payment pending");
        }
    }

    private static String upiLink(JsonObject order) {
        JsonObject m = state().getAsJsonObject("merchant");
        return "upi://pay?pa=" + m.get("vpa").getAsString() + "&pn=" + m.get("name").getAsString() + "&am="
            + order.get("amount").getAsString() + "&tr=" + order.get("orderid").getAsString() + "&cu=INR";
    }

    private static String qrLink(String data) {
        return SITE + "/qr.png?data=" + URLEncoder.encode(data, StandardCharsets.UTF_8);
    }

    private static Object charges(Backend.Call call) {
        if (call.user() == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        JsonObject o = Backend.status("SUCCESS", "");
        for (Map.Entry<String, com.google.gson.JsonElement> e : state().getAsJsonObject("charges").entrySet()) {
            o.addProperty(e.getKey(), e.getValue().getAsString() + "%");
        }
        return o;
    }

    private static Object paytmOrder(Backend.Call call, boolean upiIntent) throws Exception {
        JsonObject user = call.user();
        String refused = refusal(user, call.param("type"), call.param("TXN_AMOUNT"), "pg");
        if (refused != null) {
            return Backend.status("FAILED", refused);
        }
        JsonObject order = newOrder("PT", null, user, call.param("type"), call.param("TXN_AMOUNT"), call.param("mode"));
        String id = order.get("orderid").getAsString();
        Map<String, String> f = new TreeMap<>();
        f.put("MID", state().getAsJsonObject("merchant").get("mid").getAsString());
        f.put("ORDER_ID", id);
        f.put("CUST_ID", user.get("userid").getAsString());
        f.put("MOBILE_NO", user.get("uid").getAsString());
        f.put("EMAIL", user.get("email").getAsString());
        f.put("CHANNEL_ID", "WAP");
        f.put("TXN_AMOUNT", order.get("amount").getAsString());
        f.put("WEBSITE", "DEFAULT");
        f.put("INDUSTRY_TYPE_ID", "Retail");
        f.put("CALLBACK_URL", SITE + PAYTM_CALLBACK + "?ORDERID=" + id);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(state().getAsJsonObject("merchant").get("secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String checksum = hex(mac.doFinal(String.join("|", f.values()).getBytes(StandardCharsets.UTF_8)));
        order.addProperty("checksum", checksum);
        JsonObject o = Backend.status("SUCCESS", "Order created");
        if (upiIntent) {
            JsonObject link = new JsonObject();
            link.addProperty("deepLink", upiLink(order));
            link.addProperty("orderId", id);
            JsonObject body = new JsonObject();
            body.add("deepLinkInfo", link);
            JsonObject intent = new JsonObject();
            intent.add("body", body);
            o.add("paytmintent_response", intent);
            return o;
        }
        f.forEach(o::addProperty);
        o.addProperty("CHECKSUMHASH", checksum);
        return o;
    }

    /** The gateway's post (STATUS, with the order's checksum) settles the order; the app's check (RESPONSE) reads it. */
    private static Object paytmCallback(Backend.Call call) {
        JsonObject order = order(call.param("ORDERID"));
        if (call.params.containsKey("STATUS")) {
            if (order == null || !order.get("checksum").getAsString().equals(call.param("CHECKSUMHASH"))) {
                return Backend.status("FAILED", "Checksum mismatch");
            }
            settle(order, call.param("STATUS").equals("TXN_SUCCESS"));
            return Backend.status("SUCCESS", "Received");
        }
        return verdict(order);
    }

    private static Object payuData(Backend.Call call) throws Exception {
        JsonObject user = Session.userByToken(call.param("udf1"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        String refused = refusal(user, "main", call.param("amount"), "pg");
        if (refused != null || !call.param("udf2").equals(sha512("0|" + call.param("key") + "|" + call.param("udf1")))) {
            o.addProperty("result", refused != null ? refused : "Invalid request");
            return o;
        }
        if (order(call.param("txnid")) != null) {
            o.addProperty("result", "Duplicate transaction");
            return o;
        }
        newOrder("", call.param("txnid"), user, "main", call.param("amount"), "payu");
        o.addProperty("status", "0");
        o.addProperty("result", payuHash(call, "productInfo", "firstName"));
        return o;
    }

    /** The payment hash of the call's fields (the product and first name under the names given) with the merchant salt. */
    private static String payuHash(Backend.Call call, String productInfo, String firstName) throws Exception {
        StringBuilder hash = new StringBuilder();
        for (String k : new String[] {"key", "txnid", "amount", productInfo, firstName, "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            hash.append(call.param(k)).append('|');
        }
        return sha512(hash + "|||||" + Backend.db().getAsJsonObject("profile").get("payumerchantsalt").getAsString());
    }

    private static Object payuOrder(Backend.Call call) {
        JsonObject user = call.user();
        String refused = refusal(user, call.param("type"), call.param("amt"), "pg");
        if (refused != null) {
            return Backend.status("FAILED", refused);
        }
        JsonObject o = Backend.status("SUCCESS", "Order created");
        o.addProperty("orderid", newOrder("PU", null, user, call.param("type"), call.param("amt"), "payu").get("orderid").getAsString());
        return o;
    }

    /**
     * The gateway's post to the success or failure URL: settles the order when the amount is the
     * order's and the payment's hash is made with the merchant salt (else the gateway took no payment).
     */
    private static Object payuReturn(Backend.Call call) throws Exception {
        JsonObject order = order(call.param("txnid"));
        if (order != null && new BigDecimal(order.get("amount").getAsString()).compareTo(new BigDecimal(call.param("amount"))) == 0
            && call.param("hash").equals(payuHash(call, "productinfo", "firstname"))) {
            settle(order, call.param("status").equals("success"));
        }
        return verdict(order);
    }

    private static Object upiOrder(Backend.Call call) {
        JsonObject user = call.user();
        String refused = refusal(user, call.param("type"), call.param("amt"), "pgupinative");
        if (refused != null) {
            return Backend.status("FAILED", refused);
        }
        JsonObject order = newOrder("UP", null, user, call.param("type"), call.param("amt"), "upi");
        JsonObject o = Backend.status("SUCCESS", "");
        o.addProperty("orderid", order.get("orderid").getAsString());
        o.addProperty("deeplink", upiLink(order));
        o.addProperty("callback", SITE + V5 + "/upistatus?orderid=" + order.get("orderid").getAsString());
        return o;
    }

    private static Object status(Backend.Call call) {
        return verdict(order(call.param("orderid")));
    }

    private static Object pageOrder(Backend.Call call) {
        JsonObject user = call.user();
        String refused = refusal(user, call.param("type"), call.param("amt"), "pg");
        if (refused != null) {
            return Backend.status("FAILED", refused);
        }
        String id = newOrder("PP", null, user, call.param("type"), call.param("amt"), "page").get("orderid").getAsString();
        JsonObject o = Backend.status("SUCCESS", "");
        o.addProperty("orderid", id);
        o.addProperty("url", SITE + "/pg/pay?orderid=" + id);
        return o;
    }

    private static Backend.Reply html(String body) {
        return new Backend.Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The gateway's hosted payment page: Pay or Cancel settles the order. */
    private static Object payPage(Backend.Call call) {
        JsonObject order = order(call.param("orderid"));
        if (order == null) {
            return html("<p>Order not found</p>");
        }
        String id = order.get("orderid").getAsString();
        String form = "<form method=\"post\" action=\"/pg/settle?orderid=" + id + "&result=";
        return html("<h3>Pay \u20B9" + order.get("amount").getAsString() + " to PayPortal</h3>"
            + form + "SUCCESS\"><button>Pay</button></form>" + form + "FAILED\"><button>Cancel</button></form>");
    }

    private static Object settlePage(Backend.Call call) {
        JsonObject order = order(call.param("orderid"));
        if (order != null) {
            settle(order, call.param("result").equals("SUCCESS"));
        }
        return html("<p>" + verdict(order).get("status").getAsString() + "</p>");
    }

    private static Object qrOrder(Backend.Call call) {
        JsonObject user = call.user();
        String refused = refusal(user, call.param("type"), call.param("amt"), "pgupinative");
        if (refused != null) {
            return Backend.status("FAILED", refused);
        }
        JsonObject order = newOrder("QR", null, user, call.param("type"), call.param("amt"), "upi");
        String id = order.get("orderid").getAsString();
        JsonObject o = Backend.status("SUCCESS", "");
        o.addProperty("orderid", id);
        o.addProperty("qrcodelink", qrLink(upiLink(order)));
        o.addProperty("callback", SITE + V5 + "/qrstatus?orderid=" + id);
        return o;
    }

    /** The user's own QR of a wallet: the same amount-less UPI link each time. */
    private static Object myQr(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        String type = call.param("type");
        if (!type.equals("main") && !type.equals("dmr")) {
            return Backend.status("FAILED", "Choose the Main or BANK wallet");
        }
        JsonObject o = Backend.status("SUCCESS", "");
        o.addProperty("qrcodelink", qrLink("upi://pay?pa=payportal." + user.get("userid").getAsString() + "." + type
            + "@upi&pn=" + user.get("outletname").getAsString() + "&cu=INR"));
        return o;
    }

    private static Object qrImage(Backend.Call call) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(call.param("data"), BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Reply(200, "image/png", out.toByteArray());
    }

    private static String sha512(String text) throws Exception {
        return hex(java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
