package com.ixnotec.dragon.toolkit.oem.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A Volley string request with the toolkit's body, content type and headers.
 */
public class HttpRequestOem extends StringRequest {
    private final String postParams;
    private final String contentType;
    private final Map<String, String> headers;

    public HttpRequestOem(int method, String url, String postParams, String contentType, Map<String, String> headers,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.postParams = postParams;
        this.contentType = contentType;
        this.headers = headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return this.postParams == null ? null : this.postParams.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return this.contentType != null ? this.contentType : super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.headers != null ? this.headers : Collections.<String, String>emptyMap();
    }
}
