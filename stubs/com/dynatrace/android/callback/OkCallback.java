// Stand-in for the Dynatrace OneAgent OkHttp hook (com.dynatrace.android.callback.OkCallback), which no
// registry serves: runs the call unchanged.
package com.dynatrace.android.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class OkCallback {

    private OkCallback() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
