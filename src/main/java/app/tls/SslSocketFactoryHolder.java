/*
 * Creates the socket factory for TLS connections from the stores of a KeyStoreHolder built on the
 * given root and authority. A non-empty trust store leads to an SslContextBuilder over the client
 * store, the authority digest and that trust store. Otherwise a TLSv1.2 context with default key
 * managers and the holder's default trust managers is built.
 */
package app.tls;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketFactoryHolder {
  public final KeyStoreHolder keyStores;

  public SslSocketFactoryHolder(String root, String authority) throws KeyStoreException {
    this.keyStores = new KeyStoreHolder(root, authority);
  }

  public SocketFactory createSocketFactory() throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException {
    SocketFactory factory;

    KeyStore trustStore = keyStores.trustStore;
    // A trust store of size 0, such as the empty store made when the trust file is absent, takes
    // the default path just as a null one does.
    if (trustStore != null && trustStore.size() > 0) {
      String authority = keyStores.digestAuthority(false);
      SslContextBuilder sslContextBuilder = new SslContextBuilder(keyStores.clientStore, authority, trustStore);

      SSLContext sslContext = sslContextBuilder.sslContext;
      factory = sslContext.getSocketFactory();
    }
    else {
      SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

      KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagerFactory.init(null, null);

      TrustManagerFactory trustManagerFactory = keyStores.getTrustManagerFactory();

      sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());

      // Side effect: later SSLContext.getDefault callers in the process receive this context.
      SSLContext.setDefault(sslContext);

      SSLSocketFactory ssf = sslContext.getSocketFactory();

      factory = ssf;
    }

    return factory;
  }
}
