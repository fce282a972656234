package com.talvetor.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** A form POST: the params map goes in the body; the reply text goes to the listener. */
public class CustomStringVolleyRequest extends StringRequest {

    private final Map<String, String> params;

    public CustomStringVolleyRequest(String url, Map<String, String> params,
                                     Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params != null ? params : new HashMap<String, String>();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
