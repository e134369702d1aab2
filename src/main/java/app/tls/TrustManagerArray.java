package app.tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Generates a TrustManager array. It shadows one from a standard factory.
 */
public class TrustManagerArray {
  /** The trust manager array. */
  public final TrustManager [] trustManagers;

  /**
   * Generate an array that shadows a built-in trust manager array built with a
   * default factory.
   *
   * @param trustStore The keystore for the shadow trust manager.
   * @throws KeyStoreException
   * @throws NoSuchAlgorithmException
   */
  public TrustManagerArray(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
    // The platform managers stay primary; the given trust store is consulted only when they reject
    // a chain.
    TrustManagerFactory builtIn = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    builtIn.init((KeyStore)null);

    TrustManager defaultManager = null;

    TrustManager [] builtInMangers = builtIn.getTrustManagers();

    int count = builtInMangers.length;
    // An empty platform result is reported as NoSuchAlgorithmException.
    if(count == 0) {
      throw new NoSuchAlgorithmException("no trust manager found");
    }

    // Only the first X509TrustManager from the trust store is used. With no store or no such
    // manager, the fallback stays null and chaining adds nothing.
    if(trustStore != null) {
      TrustManagerFactory shadowTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      shadowTmf.init(trustStore);

      TrustManager [] tm = shadowTmf.getTrustManagers();
      for(int i = 0; i < tm.length; i++) {
        TrustManager manager = tm[i];
        if(manager instanceof X509TrustManager) {
          defaultManager = tm[i];
          break;
        }
      }
    }

    // Same positions as the platform array; only X509 managers are wrapped.
    trustManagers = new TrustManager[count];
    for(int i = 0; i < count; i++) {
      TrustManager manager = builtInMangers[i];

      if(manager instanceof X509TrustManager) {
        X509TrustManager x509TrustManager = (X509TrustManager)manager;
        manager = new ChainedTrustManager(x509TrustManager, (X509TrustManager)defaultManager);
      }

      trustManagers[i] = manager;
    }
  }
}
