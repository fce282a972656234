/*
 * Part of the backend stand-in (see Backend): the AEPS module's calls and the host's AEPS settings
 * (getsettingsaeps: notes, terms, timeouts and the RD device list, from "aepssettings" in the state).
 */
package backend;

import com.google.gson.JsonObject;

public final class Aeps {
    private Aeps() {
    }

    static void register() {
        Backend.route(Session.V5 + "/getsettingsaeps", Aeps::settings);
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
}
