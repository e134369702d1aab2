package com.ixnotec.dragon.toolkit.oem.impl;

import com.android.volley.Response;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil$ResponseCallback;

/**
 * Hands a request's response body to the toolkit's callback.
 */
final class SuccessResponseListener implements Response.Listener<String> {
    private final HttpUtilOem owner;
    private final HttpUtil$ResponseCallback callback;

    SuccessResponseListener(HttpUtilOem owner, HttpUtil$ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
