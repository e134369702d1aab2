// Stand-in for the voice SDK's TLS socket factory: the platform's, or with a self-signed certificate enabled, one that
// trusts that certificate (PEM data in the settings) only.
package com.ixnotec.nmsp.client2.sdk.oem.socket.ssl;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class NmspSSLSocketFactory {
    private NmspSSLSocketFactory() {
    }

    public static SSLSocketFactory getSocketFactory(SSLSettings settings) {
        if (settings == null || !settings.enableSelfSignedCert || settings.certData == null) {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        try {
            String body = settings.certData.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry(settings.certSummary != null ? settings.certSummary : "server", certificate);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }
}
