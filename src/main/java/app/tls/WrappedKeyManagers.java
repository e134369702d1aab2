/*
 * Builds key managers from a default-algorithm KeyManagerFactory initialised with the given store
 * and password. Each X509KeyManager is wrapped in a ForwardingKeyManager, and the result keeps the
 * factory's order and length. A null password stays null rather than becoming an empty array.
 */
package app.tls;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

public class WrappedKeyManagers {
  public final KeyManager[] keyManagers;

  public WrappedKeyManagers(KeyStore keyStore, String clientStorePass) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException {
    char[] pass = null;
    if (clientStorePass != null) {
      pass = clientStorePass.toCharArray();
    }

    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagerFactory.init(keyStore, pass);

    KeyManager[] managers = keyManagerFactory.getKeyManagers();
    int count = managers.length;
    // An empty factory result is reported as NoSuchAlgorithmException, so callers never receive an
    // empty array.
    if(count == 0) {
      throw new NoSuchAlgorithmException("no manager found");
    }

    keyManagers = new KeyManager[count];
    for(int i = 0; i < count; i++) {
      KeyManager manager = managers[i];

      // Managers of any other type are copied unwrapped.
      if(manager instanceof X509KeyManager) {
        X509KeyManager x509KeyManager = (X509KeyManager)manager;
        manager = new ForwardingKeyManager(x509KeyManager);
      }

      keyManagers[i] = manager;
    }
  }
}
