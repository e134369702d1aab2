// Stand-in for the voice toolkit's HTTP callback: the response body, or the failure's status code (0 without a
// response) and message.
package com.ixnotec.dragon.toolkit.oem.api;

public interface HttpUtil$ResponseCallback {
    void onSuccess(String response);

    void onFailure(int statusCode, String message);
}
