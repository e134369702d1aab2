/*
 * Sends HTTP GET or POST requests through one Volley request queue whose HTTPS connections use a
 * socket factory built from the SSL settings given to the constructor. The constructor fills those
 * settings, optionally installs a hostname verifier, and creates the queue. Each request call
 * wraps the caller's callback in a success listener and an error listener and enqueues a request
 * object, so results arrive asynchronously. The queue lives until release stops it.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil$ResponseCallback;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.nmsp.client2.sdk.oem.socket.ssl.NmspSSLSocketFactory;
import com.ixnotec.nmsp.client2.sdk.oem.socket.ssl.SSLSettings;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class provides utility for doing HTTP requests using Volley library.
 *
 */
public class HttpUtilOem implements HttpUtil {

    private RequestQueue requestQueue;
    private SSLSettings sslSettings;

    public HttpUtilOem(boolean selfSignedCertificate, String certName, String certData, NMTContext nmtContext) {
        sslSettings = new SSLSettings();
        Context context = ((Context) nmtContext.getNativeContext());
        sslSettings.enableSelfSignedCert = selfSignedCertificate;
        sslSettings.certSummary = certName;
        sslSettings.certData = certData;
        
        // HttpsURLConnection.setDefaultHostnameVerifier changes the default for every
        // HttpsURLConnection created afterwards in the process, not only this queue's, and release
        // does not reset it.
        if(sslSettings.enableSelfSignedCert) {
            HttpsURLConnection.setDefaultHostnameVerifier(new SelfSignedHostnameVerifier(this));
        }

        // Volley.newRequestQueue starts the queue right away, so requests can be added as soon as
        // the constructor returns; the null first argument to HurlStack means no URL rewriter.
        requestQueue = Volley.newRequestQueue(context, new HurlStack(null, NmspSSLSocketFactory.getSocketFactory(sslSettings)));
    }


    @Override
    public void request(int method, String url, String postParams, String contentType, HttpUtil$ResponseCallback callback, Map<String, String> headerParamMap) {
		
        // Both listeners get the same callback, so that one callback receives either the success
        // outcome or the error outcome of this request.
        SuccessResponseListener listener = new SuccessResponseListener(this, callback);
        ErrorResponseListener errorListener = new ErrorResponseListener(this, callback);
        // 0 selects GET, anything else POST
        HttpRequestOem request = new HttpRequestOem((method == 0) ? Request.Method.GET : Request.Method.POST, url, postParams, contentType, headerParamMap, listener, errorListener);
            
        requestQueue.add(request);
    
    }

    @Override
    public void request(int method, String url, String postParams, String contentType, HttpUtil$ResponseCallback callback) {
		// Passing null means no extra headers are sent.
		request(method, url, postParams, contentType, callback, null);
    }

    @Override
    public void release() {
		// Stops the queue's dispatcher threads; nothing in this class restarts the queue, so
		// requests added after release are not dispatched here.
		requestQueue.stop();
    }

}
