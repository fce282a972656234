package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * Loads the app settings into the session (the whole reply, the provider names and flags, the
 * tariff operators and the plan URL templates), then tells the listener "SETTINGS", or "ERROR"
 * with a message.
 */
public class AutoSettingsRequest extends ServerRequest {
    public static AutoSettingsRequest mInstance;

    private AutoSettingsRequest(Context context) {
        super(context);
    }

    public static AutoSettingsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoSettingsRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        if (reply.getString("statuscode").equals("SUCCESS")) {
            session.setSettings(body);
            session.setPrefSettingsWhatsappNo(reply.optString("whatsappno"));
            session.setPrefSettingsIPayName(name(reply, "ipaydmr"));
            session.setPrefSettingsEkoName(name(reply, "ekodmr"));
            session.setPrefSettingsClareName(name(reply, "claredmr"));
            session.setPrefSettingsCheckgst(reply.optString("checkgst"));
            session.setPrefSettingsForcegst(reply.optString("forcegst"));
            session.setEnablePinCode(reply.optString("enablepincode"));
            JSONObject tariffs = reply.getJSONObject("tariffs");
            session.setTariffsMOBILE_OP(tariffs.getJSONArray("mobileop").toString());
            session.setTariffsDTH_OP(tariffs.getJSONArray("dthop").toString());
            session.setTariffsURL_ROFFER(tariffs.getString("url_roffer"));
            session.setTariffsURL_DTHROFFER(tariffs.getString("url_dthroffer"));
        }
        tell(listener, reply, "SETTINGS");
    }

    /** The "name" of a money-transfer provider of the settings, "" when there is none. */
    private static String name(JSONObject settings, String provider) {
        JSONObject entry = settings.optJSONObject(provider);
        return entry == null ? "" : entry.optString("name");
    }
}
