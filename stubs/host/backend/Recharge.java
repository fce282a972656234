/*
 * Part of the backend stand-in (see Backend): settings, operators, recharges, the transaction
 * history, complaints and the R-offer lists. A recharge takes its amount less the operator's
 * commission from the user's balance and records the transaction; a balance short of the amount
 * fails and is recorded as FAILED. A complaint may be filed once on a SUCCESS or PENDING
 * transaction. R-offers are kept per operator code and number. The seed gets, from two rules
 * (seed()), an operator for each provider type it has none of and the generated history.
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
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.imageio.ImageIO;

public final class Recharge {
    private static final String V5 = Session.V5;
    private static final String EXPIRED = "Session expired, please login again";

    private Recharge() {
    }

    static void register() {
        Backend.route(V5 + "/getsettings", call -> reply(Backend.db().getAsJsonObject("settings").deepCopy(), "SUCCESS", ""));
        Backend.route(V5 + "/operators", Recharge::operators);
        Backend.route(V5 + "/recharge", Recharge::recharge);
        Backend.route(V5 + "/transactions", Recharge::transactions);
        Backend.route(V5 + "/complaint", Recharge::complaint);
        Backend.route("/ws/plansv2/roffer", Recharge::roffers);
        Backend.route("/ws/plansv2/dthroffer", Recharge::roffers);
        Backend.route("/uploads/operators/*", Recharge::icon);
    }

    /** An operator's icon (iconpath + providername + ".png"): a disc in a colour of its own. */
    private static Object icon(Backend.Call call) throws Exception {
        String name = URLDecoder.decode(call.path.substring(call.path.lastIndexOf('/') + 1), StandardCharsets.UTF_8).replace(".png", "");
        for (JsonElement op : Backend.db().getAsJsonArray("operators")) {
            if (op.getAsJsonObject().get("providername").getAsString().equals(name)) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
                Graphics g = image.getGraphics();
                g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.7f, 0.8f));
                g.fillOval(0, 0, 48, 48);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new Backend.Reply(200, "image/png", png.toByteArray());
            }
        }
        return null;
    }

    /**
     * Adds "City <type>" for each provider type without an operator, and the history's rows to its
     * user: its operators in turn, SUCCESS, SUCCESS, FAILED, PENDING in turn, 11 hours apart from
     * 1 October 2026, the balances running up to the user's own.
     */
    static void seed() {
        JsonArray ops = Backend.db().getAsJsonArray("operators");
        for (String type : Home.state("providertypes").keySet()) {
            if (ops.asList().stream().noneMatch(op -> op.getAsJsonObject().get("providertype").getAsString().equals(type))) {
                JsonObject op = operator("AWP").deepCopy();
                String name = "City " + type;
                op.addProperty("id", String.valueOf(101 + ops.size()));
                op.addProperty("providername", name);
                op.addProperty("providercode", "C" + (101 + ops.size()));
                op.addProperty("providertype", type);
                op.addProperty("providericon", "https://" + Backend.HOST + "/uploads/operators/" + name + ".png");
                ops.add(op);
            }
        }
        JsonObject rule = Home.state("history");
        JsonArray codes = rule.getAsJsonArray("operators");
        JsonObject[] rows = new JsonObject[rule.get("rows").getAsInt()];
        BigDecimal balance = new BigDecimal(Session.user(rule.get("uid").getAsString()).get("balance").getAsString());
        for (int i = rows.length - 1; i >= 0; i--) {
            JsonObject op = operator(codes.get(i % codes.size()).getAsString());
            String status = new String[] {"SUCCESS", "SUCCESS", "FAILED", "PENDING"}[i % 4];
            String mn = (op.get("providertype").getAsString().equals("DTH") ? "30120" : "98200") + String.format("%05d", i);
            BigDecimal amt = new BigDecimal(100 + 10 * i);
            BigDecimal deduction = status.equals("FAILED") ? new BigDecimal("0.00") : amt.multiply(new BigDecimal("0.98")).setScale(2, RoundingMode.HALF_UP);
            JsonObject t = rows[i] = new JsonObject();
            t.addProperty("uid", rule.get("uid").getAsString());
            t.addProperty("tranid", "SD" + (5001 + i));
            t.addProperty("mn", mn);
            t.addProperty("amt", amt.toPlainString());
            t.addProperty("providername", op.get("providername").getAsString());
            t.addProperty("providertype", op.get("providertype").getAsString());
            t.addProperty("serviceproviderid", op.get("id").getAsString());
            t.addProperty("status", status);
            t.addProperty("deduction", deduction.toPlainString());
            t.addProperty("balance", balance.toPlainString());
            t.addProperty("optranid", status.equals("SUCCESS") ? "OP" + (50001 + i) : "");
            t.addProperty("timestamp", LocalDateTime.of(2026, 10, 1, 9, 0).plusHours(11L * i).toString() + ":00");
            t.addProperty("summary", status.equals("FAILED") ? "Operator down" : "Recharge of ₹" + amt + " to " + mn);
            t.addProperty("isrefundprocessed", status.equals("FAILED") ? "" : "Complain");
            balance = balance.add(deduction);
        }
        for (JsonObject t : rows) {
            Backend.db().getAsJsonArray("transactions").add(t);
        }
    }

    private static JsonObject reply(JsonObject o, String code, String message) {
        o.addProperty("statuscode", code);
        o.addProperty("status", message);
        return o;
    }

    private static Object operators(Backend.Call call) {
        if (call.user() == null) {
            return Backend.status("FAILED", EXPIRED);
        }
        JsonObject o = Backend.status("SUCCESS", "");
        o.add("data", Backend.db().getAsJsonArray("operators").deepCopy());
        return o;
    }

    private static JsonObject operator(String code) {
        for (JsonElement op : Backend.db().getAsJsonArray("operators")) {
            if (op.getAsJsonObject().get("providercode").getAsString().equals(code)) {
                return op.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object recharge(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", EXPIRED);
        }
        JsonObject op = operator(call.param("op"));
        String mn = call.param("mn");
        String type = op == null ? "" : op.get("providertype").getAsString();
        boolean mobileType = type.equals("Prepaid") || type.equals("R-Offer");
        BigDecimal amt;
        try {
            amt = new BigDecimal(call.param("amt"));
        } catch (NumberFormatException e) {
            amt = BigDecimal.ZERO;
        }
        String balance = user.get("balance").getAsString();
        if (op == null || !op.get("isenabled").getAsString().equals("true")) {
            return outcome("FAILED", "1", "Operator not available", balance, null);
        }
        if (!mn.matches(mobileType ? "\\d{10}" : "\\d{4,20}")) {
            return outcome("FAILED", "1", "Invalid number " + mn, balance, null);
        }
        if (amt.signum() <= 0) {
            return outcome("FAILED", "1", "Invalid amount", balance, null);
        }
        BigDecimal deduction = amt.multiply(new BigDecimal(100).subtract(new BigDecimal(op.get("commission").getAsString())))
            .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        JsonArray all = Backend.db().getAsJsonArray("transactions");
        JsonObject t = new JsonObject();
        t.addProperty("uid", user.get("uid").getAsString());
        t.addProperty("tranid", "RC" + (1001 + all.size()));
        t.addProperty("mn", mn);
        t.addProperty("amt", amt.toPlainString());
        t.addProperty("providername", op.get("providername").getAsString());
        t.addProperty("providertype", op.get("providertype").getAsString());
        t.addProperty("serviceproviderid", op.get("id").getAsString());
        t.addProperty("timestamp", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        if (new BigDecimal(balance).compareTo(deduction) < 0) {
            t.addProperty("status", "FAILED");
            t.addProperty("deduction", "0.00");
            t.addProperty("balance", balance);
            t.addProperty("optranid", "");
            t.addProperty("summary", "Insufficient balance");
            t.addProperty("isrefundprocessed", "");
            all.add(t);
            return outcome("FAILED", "2", "Insufficient balance for ₹" + amt.toPlainString(), balance, t);
        }
        balance = Session.credit(user, "balance", deduction.negate());
        t.addProperty("status", "SUCCESS");
        t.addProperty("deduction", deduction.toPlainString());
        t.addProperty("balance", balance);
        t.addProperty("optranid", "OP" + (70001 + all.size()));
        t.addProperty("summary", "Recharge of ₹" + amt.toPlainString() + " to " + mn);
        t.addProperty("isrefundprocessed", "Complain");
        all.add(t);
        return outcome("SUCCESS", "0", "Recharge of ₹" + amt.toPlainString() + " to " + mn + " successful. Ref " + t.get("optranid").getAsString(), balance, t);
    }

    private static JsonObject outcome(String code, String ec, String remark, String balance, JsonObject t) {
        JsonObject o = Backend.status(code, remark);
        o.addProperty("ec", ec);
        o.addProperty("remark", remark);
        o.addProperty("balance", balance);
        o.addProperty("tranid", t == null ? "" : t.get("tranid").getAsString());
        return o;
    }

    /** The user's transactions, newest first, filtered by status, number and dates (dd-MM-yyyy) when given. */
    private static Object transactions(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", EXPIRED);
        }
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        String dt1 = call.param("dt1"), dt2 = call.param("dt2");
        JsonArray mine = Session.transactions(user.get("uid").getAsString());
        JsonArray page = new JsonArray();
        int offset = Integer.parseInt(call.param("offset")), rows = Integer.parseInt(call.param("rows")), seen = 0;
        for (int i = mine.size() - 1; i >= 0 && page.size() < rows; i--) {
            JsonObject t = mine.get(i).getAsJsonObject();
            LocalDate date = LocalDate.parse(t.get("timestamp").getAsString().substring(0, 10));
            if ((call.param("status").isEmpty() || t.get("status").getAsString().equals(call.param("status")))
                && t.get("mn").getAsString().contains(call.param("mn"))
                && (dt1.isEmpty() || !date.isBefore(LocalDate.parse(dt1, day)))
                && (dt2.isEmpty() || !date.isAfter(LocalDate.parse(dt2, day)))
                && seen++ >= offset) {
                JsonObject row = t.deepCopy();
                row.addProperty("opname", t.get("providername").getAsString());
                page.add(row);
            }
        }
        JsonObject o = Backend.status("SUCCESS", "");
        o.add("data", page);
        return o;
    }

    private static Object complaint(Backend.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Backend.status("FAILED", EXPIRED);
        }
        for (JsonElement e : Session.transactions(user.get("uid").getAsString())) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("tranid").getAsString().equals(call.param("reqid"))) {
                String status = t.get("status").getAsString();
                if (!t.get("isrefundprocessed").getAsString().equals("Complain") || !(status.equals("SUCCESS") || status.equals("PENDING"))) {
                    return Backend.status("FAILED", "A complaint can't be registered for " + call.param("reqid"));
                }
                JsonArray complaints = Backend.db().getAsJsonArray("complaints");
                JsonObject c = new JsonObject();
                c.addProperty("id", "C" + (complaints.size() + 1));
                c.addProperty("tranid", call.param("reqid"));
                c.addProperty("reason", call.param("reason"));
                c.addProperty("status", "open");
                complaints.add(c);
                t.addProperty("isrefundprocessed", "Complaint Registered");
                return Backend.status("SUCCESS", "Complaint " + c.get("id").getAsString() + " registered for " + call.param("reqid"));
            }
        }
        return Backend.status("FAILED", "Transaction " + call.param("reqid") + " not found");
    }

    /** The R-offers kept for this operator code (mobile roffer or DTH plan code) and number. */
    private static Object roffers(Backend.Call call) {
        if (call.user() == null) {
            return Backend.status("FAILED", EXPIRED);
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : Backend.db().getAsJsonArray("roffers")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("op").getAsString().equals(call.param("op")) && r.get("mn").getAsString().equals(call.param("mn"))) {
                data.add(r);
            }
        }
        if (data.isEmpty()) {
            return Backend.status("FAILED", "No R-offers found for " + call.param("mn"));
        }
        JsonObject o = Backend.status("SUCCESS", "");
        o.add("data", data);
        return o;
    }
}
