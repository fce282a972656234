/*
 * Part of the backend stand-in (see Backend): the field officers' credit ledger (stubs/data/outstanding.json).
 * Each entry is credit given by an upline ("parent") to a user, or cash received back from that user with
 * the count of each note. The reports add the entries of a date range up: per user for a user and its
 * downline (/getoutstandingsfos), entry by entry with the running pending amount for one user
 * (/getoutstandingdetailfos). Only the user itself or its upline may read them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Outstanding {
    private static final String[] NOTES = {"two_thousand", "one_thousand", "five_hundred", "two_hundred", "one_hundred", "fifty", "twenty", "ten", "five", "two", "one"};

    private Outstanding() {
    }

    static void register() {
        Backend.route(Session.V5 + "/getoutstandingsfos", call -> report(call, false));
        Backend.route(Session.V5 + "/getoutstandingdetailfos", call -> report(call, true));
    }

    private static Object report(Backend.Call call, boolean details) {
        JsonObject caller = call.user();
        if (caller == null) {
            return Backend.status("FAILED", "Session expired, please login again");
        }
        String username = call.param("username");
        String me = Backend.text(caller, "uid");
        List<JsonObject> entries = new ArrayList<>();
        boolean allowed = username.equals(me);
        LocalDate from;
        LocalDate to;
        try {
            DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            from = LocalDate.parse(call.param("dt1"), format);
            to = LocalDate.parse(call.param("dt2"), format);
        } catch (Exception e) {
            return Backend.status("FAILED", "Enter valid dates");
        }
        for (JsonElement e : Backend.db().getAsJsonArray("outstanding")) {
            JsonObject entry = e.getAsJsonObject();
            allowed |= entry.get("user").getAsString().equals(username) && entry.get("parent").getAsString().equals(me);
            LocalDate day = LocalDate.parse(entry.get("timestamp").getAsString().substring(0, 10));
            boolean mine = entry.get("user").getAsString().equals(username) || (!details && entry.get("parent").getAsString().equals(username));
            if (mine && !day.isBefore(from) && !day.isAfter(to)) {
                entries.add(entry);
            }
        }
        if (!allowed) {
            return Backend.status("FAILED", "Not your downline");
        }
        if (entries.isEmpty()) {
            return Backend.status("FAILED", "No records found");
        }
        entries.sort((a, b) -> a.get("timestamp").getAsString().compareTo(b.get("timestamp").getAsString()));
        JsonObject reply = Backend.status("SUCCESS", "");
        JsonArray data = new JsonArray();
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject entry : entries) {
            boolean given = entry.get("type").getAsString().equals("given");
            BigDecimal amount = new BigDecimal(entry.get("amount").getAsString());
            total[given ? 0 : 1] = total[given ? 0 : 1].add(amount);
            if (details) {
                JsonObject row = new JsonObject();
                row.addProperty("tranid", entry.get("tranid").getAsString());
                row.addProperty("timestamp", entry.get("timestamp").getAsString());
                row.addProperty("amtgiven", (given ? amount : BigDecimal.ZERO).setScale(2).toPlainString());
                row.addProperty("amtreceived", (given ? BigDecimal.ZERO : amount).setScale(2).toPlainString());
                row.addProperty("amtpending", total[0].subtract(total[1]).setScale(2).toPlainString());
                for (String note : NOTES) {
                    row.addProperty(note, Backend.text(entry, "notes." + note));
                }
                data.add(row);
                continue;
            }
            JsonObject row = rows.computeIfAbsent(entry.get("user").getAsString(), user -> {
                JsonObject r = new JsonObject();
                r.addProperty("rolename", entry.get("rolename").getAsString());
                r.addProperty("user", user);
                r.addProperty("parent", entry.get("parent").getAsString());
                r.addProperty("amtgiven", "0.00");
                r.addProperty("amtreceived", "0.00");
                return r;
            });
            String key = given ? "amtgiven" : "amtreceived";
            row.addProperty(key, new BigDecimal(row.get(key).getAsString()).add(amount).setScale(2).toPlainString());
            row.addProperty("amtoutstanding", new BigDecimal(row.get("amtgiven").getAsString())
                    .subtract(new BigDecimal(row.get("amtreceived").getAsString())).setScale(2).toPlainString());
        }
        rows.values().forEach(data::add);
        reply.addProperty("totalamtgiven", total[0].setScale(2).toPlainString());
        reply.addProperty("totalamtreceived", total[1].setScale(2).toPlainString());
        reply.addProperty("totalamtoutstanding", total[0].subtract(total[1]).setScale(2).toPlainString());
        reply.add("data", data);
        return reply;
    }
}
