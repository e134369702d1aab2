package com.ixnotec.dragon.toolkit.oem.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil$ResponseCallback;

/**
 * Hands a request's failure to the toolkit's callback: the status code (0 without a response)
 * and the error's message.
 */
final class ErrorResponseListener implements Response.ErrorListener {
    private final HttpUtilOem owner;
    private final HttpUtil$ResponseCallback callback;

    ErrorResponseListener(HttpUtilOem owner, HttpUtil$ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.callback != null) {
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            this.callback.onFailure(statusCode, error.getMessage());
        }
    }
}
