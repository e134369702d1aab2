package com.ixnotec.dragon.toolkit.oem.impl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Set as the default verifier while a self-signed server certificate is enabled. The trust in
 * that certificate lies in the socket factory; host names are still checked as the platform's
 * verifier checks them (the owner's settings are private to it).
 */
final class SelfSignedHostnameVerifier implements HostnameVerifier {
    private final HttpUtilOem owner;
    private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    SelfSignedHostnameVerifier(HttpUtilOem owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return this.platformVerifier.verify(hostname, session);
    }
}
