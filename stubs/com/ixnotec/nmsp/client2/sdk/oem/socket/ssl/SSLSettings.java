// Stand-in for the voice SDK's TLS settings (com.ixnotec.nmsp.client2.sdk.oem.socket.ssl): whether a self-signed
// server certificate is accepted, its name and its PEM data.
package com.ixnotec.nmsp.client2.sdk.oem.socket.ssl;

public class SSLSettings {
    public boolean enableSelfSignedCert;
    public String certSummary;
    public String certData;
}
