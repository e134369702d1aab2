/*
 * Builds a TLS SSLContext whose key managers come from WrappedKeyManagers over the key store and
 * password, and whose trust managers come from TrustManagerArray over the trust store. Both
 * constructors set the fields first and then call buildContext, which reads them, so the
 * no-argument form builds with null stores and a null password. Any failure surfaces as an
 * IOException.
 */
package app.tls;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

/** An <code>SSLContext</code> from a key store and a trust store.
 *
 */
public class SslContextBuilder {
  public SSLContext sslContext = null;

  public KeyStore keyStore = null;
  public String password = null;
  public KeyStore trustStore = null;

  public SslContextBuilder() throws IOException {
    sslContext = buildContext();
  }

  public SslContextBuilder(KeyStore keyStore, String password, KeyStore trustStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, IOException {
    this.keyStore = keyStore;
    this.password = password;

    this.trustStore = trustStore;


    sslContext = buildContext();
  }

  public final SSLContext buildContext() throws IOException {
    SSLContext ctx;

    try {
      ctx = SSLContext.getInstance("TLS");

      WrappedKeyManagers wkm = new WrappedKeyManagers(keyStore, password);
      TrustManagerArray tm = new TrustManagerArray(trustStore);
      // A null SecureRandom lets the context use its default source of randomness.
      ctx.init(wkm.keyManagers, tm.trustManagers, null);
    }
    catch (Exception e) {
      CnCLogger logger = CnCLogger.Log;
      CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
      if (logger.r(level)) {
        logger.D(level, "This exception was caught and handled.  Throwing new IOException.", e);
      }

      // Only the message is carried over; the original exception's type and cause are dropped
      // after the optional debug log.
      throw new IOException(e.getMessage());

    }

    return ctx;
  }

  @Override
  public boolean equals(Object object) {
    // Every instance equals any other object whose class is exactly SslContextBuilder, whatever
    // stores it holds. hashCode returns one shared value to match.
    return object != null &&
        object.getClass().equals(SslContextBuilder.class);

  }

  @Override
  public int hashCode() {
    return SslContextBuilder.class.hashCode();
  }
}
