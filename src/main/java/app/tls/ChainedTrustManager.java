/*
 * Decides whether a certificate chain is trusted by asking the primary X509 trust manager first
 * and asking the optional fallback only when the primary rejects it with a CertificateException.
 * With no fallback, the primary's rejection reaches the caller unchanged. Otherwise the fallback's
 * verdict is final, so a chain passes if either manager accepts it. getAcceptedIssuers merges both
 * managers' issuer lists into one array.
 */
package app.tls;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** An <code>X509TrustManager</code> that chains another (the fall back) in case the certificate is not trusted.
 *
 */
public class ChainedTrustManager implements X509TrustManager {
  public final X509TrustManager primary;
  /**
   * May be null, and then every method behaves exactly as the primary alone.
   */
  public final X509TrustManager fallback;

  public ChainedTrustManager(X509TrustManager primary, final X509TrustManager fallback) throws NoSuchAlgorithmException, KeyStoreException {
    this.primary = primary;
    this.fallback = fallback;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    try {
      primary.checkClientTrusted(chain, authType);
    } catch (CertificateException e) {
      // Only a CertificateException from the primary leads here; any other exception propagates
      // directly.
      if (fallback == null) {
        throw e;
      }
      fallback.checkClientTrusted(chain, authType);
    }
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    try {
      primary.checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      if (fallback == null) {
        throw e;
      }
      fallback.checkServerTrusted(chain, authType);
    }
  }

  @Override
  public java.security.cert.X509Certificate[] getAcceptedIssuers() {
    // Holds the primary manager's issuers. It is returned as is when there is no fallback, or when
    // both lists are null or empty.
    X509Certificate [] fallbackAcceptedIssuers = primary.getAcceptedIssuers();

    // get the accepted issuers from the fallback manager and put them before the primary ones
    if (fallback != null) {
      X509Certificate[] primaryfallbackAcceptedIssuers = fallback.getAcceptedIssuers();
      int size = 0;
      if (primaryfallbackAcceptedIssuers != null) {
        size += primaryfallbackAcceptedIssuers.length;
      }
      if (fallbackAcceptedIssuers != null) {
        size += fallbackAcceptedIssuers.length;
      }
      // Example: the fallback returns 2 issuers and the primary returns 3, so size is 5, the
      // fallback's issuers fill indexes 0–1 and the primary's fill 2–4; a size of 0 instead falls
      // through to return the primary's array, which may be null or empty.
      if (size > 0) {
        X509Certificate[] result = new X509Certificate[size];
        int offset = 0;
        if (primaryfallbackAcceptedIssuers != null) {
          for (int i = 0; i < primaryfallbackAcceptedIssuers.length; i++) {
            result[offset + i] = primaryfallbackAcceptedIssuers[i];
          }
          offset += primaryfallbackAcceptedIssuers.length;
        }
        if (fallbackAcceptedIssuers != null) {
          for (int i = 0; i < fallbackAcceptedIssuers.length; i++) {
            result[offset + i] = fallbackAcceptedIssuers[i];
          }
        }
        return result;
      }
    }

    return fallbackAcceptedIssuers;
  }
}
