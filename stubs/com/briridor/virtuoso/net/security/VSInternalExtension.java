// Stand-in for the download SDK's security library (com.briridor.virtuoso.net.security), which is not in
// the tree: the downloader's TLS socket factory is the SDK's shared one (CommonUtil.getSocketFactory).
package com.briridor.virtuoso.net.security;

import com.briridor.virtuososdk.utility.CommonUtil;

import java.security.KeyStoreException;

import javax.net.ssl.SSLSocketFactory;

public final class VSInternalExtension {

    public VSInternalExtension(String keystoreDirPath, String clientId) throws KeyStoreException {
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return CommonUtil.getSocketFactory();
    }
}
