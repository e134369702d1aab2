/*
 * Passes each X509KeyManager call unchanged to the wrapped delegate and returns its result, adding
 * no behaviour of its own. A subclass can override single methods to change how client or server
 * aliases and keys are chosen, and it still inherits the forwarding for the rest.
 */
package app.tls;

import java.io.IOException;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * A simple key manager that forwards calls to another. This can be extended to
 * modify client authentication.
 *
 */
public class ForwardingKeyManager implements X509KeyManager {
  public final X509KeyManager delegate;

  /**
   * The key manager this object delegates to.
   *
   * @param delegate
   * @throws NoSuchAlgorithmException
   * @throws CertificateException
   * @throws IOException
   */
  public ForwardingKeyManager(X509KeyManager delegate) throws NoSuchAlgorithmException, CertificateException, IOException {
    // Only the reference is stored; nothing declared in the throws clause can be raised by this
    // body.
    this.delegate = delegate;
  }

  @Override
  public X509Certificate[] getCertificateChain(final String alias) {
    return delegate.getCertificateChain(alias);
  }

  @Override
  public String [] getClientAliases(final String keyType, final Principal [] issuers) {
    return delegate.getClientAliases(keyType, issuers);
  }

  @Override
  public PrivateKey getPrivateKey(final String alias) {
    return delegate.getPrivateKey(alias);
  }

  @Override
  public String [] getServerAliases(final String keyType, final Principal [] issuers) {
    return delegate.getServerAliases(keyType, issuers);
  }

  /**
   * Whatever alias the delegate chooses, including null, is returned untouched. The certificate
   * chain and private key looked up later for that alias therefore come from the same delegate.
   */
  @Override
  public String chooseClientAlias(String[] keyTypes, Principal [] issuers, Socket socket) {
    return delegate.chooseClientAlias(keyTypes, issuers, socket);
  }

  @Override
  public String chooseServerAlias(String keyType, Principal [] principals, Socket socket) {
    return delegate.chooseServerAlias(keyType, principals, socket);
  }
}
