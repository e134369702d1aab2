// Stand-in for the voice toolkit's HTTP access (com.ixnotec.dragon.toolkit.oem.api): a GET (method 0) or POST request
// whose response or failure goes to the callback, and release of the requests' queue.
package com.ixnotec.dragon.toolkit.oem.api;

import java.util.Map;

public interface HttpUtil {
    void request(int method, String url, String postParams, String contentType, HttpUtil$ResponseCallback callback,
            Map<String, String> headerParamMap);

    void request(int method, String url, String postParams, String contentType, HttpUtil$ResponseCallback callback);

    void release();
}
