/*
 * Builds query text from a map's entries in the map's iteration order, with each key and value
 * URL-encoded as UTF-8.
 */
package com.talvetor.utils;

import java.net.URLEncoder;
import java.util.Map;

/** Writes a parameter map as URL query text, for the request logs. */
public class MapQuery {

    public static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // The first entry is opened with '?' and later ones with '&', so {a=1, b=null}
                // gives "?a=1&b=".
                query.append(query.length() == 0 ? "?" : "&")
                  .append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                  .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            }
        } catch (Exception e) {
            // On an exception the text built so far is still returned.
            e.printStackTrace();
        }
        return query.toString();
    }
}
