/*
 * Loads a client key store and a trust store from files named client and trust in one directory,
 * and keeps them current by reloading them from an Android FileObserver on that directory. The
 * client store is opened with a password derived from the authority by digestAuthority, and the
 * trust store is opened with none. loadStore opens the file and readStore builds the KeyStore; any
 * failure is logged and leaves the field null. getTrustManagerFactory separately supplies a lazily
 * built factory over the platform's default trust anchors.
 */
package app.tls;

import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Base64;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.util.text.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManagerFactory;

/**
 * This class loads a key store and a trust store from local files. It also looks
 * after any update to these stores. It generates a trust manager factory for
 * any HTTPS socket factory.
 *
 */
public class KeyStoreHolder {
  /**
   * Null when the root is empty or loading failed. An absent file instead yields an empty store,
   * because KeyStore.load accepts a null stream.
   */
  public KeyStore clientStore;
  public KeyStore trustStore;

  public final String directory;
  public final String authority;

  /**
   * When other code sets one of these flags, the next matching observer event for that file is
   * ignored and the flag is reset, so one write can happen without a reload.
   */
  public boolean skipClientReload = false;
  public boolean skipTrustReload = false;

  public TrustManagerFactory trustManagerFactory = null;

  // Held so the observer stays reachable and keeps watching for the holder's lifetime.
  private FileObserver storeObserver;

  public KeyStoreHolder(String root, final String authority) throws KeyStoreException {
    // The authority seeds the client store password. The check runs before any field is assigned.
    if(TextUtils.isEmpty(authority)) {
      throw new IllegalArgumentException("Invalid authority");
    }

    this.authority = authority;

    // An empty root leaves directory empty, both stores null and no observer running.
    if(TextUtils.isEmpty(root)) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Invalid root directory");
      directory = "";
    }
    else {
      // Adds a trailing slash so file names can be appended: root data/certs becomes data/certs/,
      // and the stores are read from data/certs/client and data/certs/trust.
      String sb = StringHelper.newBuilder(root).append(!root.endsWith("/") ? "/" : "").toString();

      directory = sb;

      clientStore = loadStore(false);
      trustStore = loadStore(true);

      // reload the stores when their files are written or deleted
      storeObserver = new FileObserver(sb, FileObserver.CLOSE_WRITE | FileObserver.DELETE | FileObserver.DELETE_SELF) {
        @Override
        public void onEvent(int event, String path) {
          // Event code 1024 reloads both stores.
          if (event == 1024) {
            try {
              clientStore = loadStore(false);
              trustStore = loadStore(true);
            } catch (KeyStoreException e) {
              CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem reloading KeyStore", e);
            }

          } else if (event == 8 || event == 512) {
            // For codes 8 and 512, only the store whose path ends in trust or client is reloaded.
            // Any other path leaves doMyLoad false and loads nothing.
            boolean doMyLoad = false;
            boolean isTrustStoreRequest = false;

            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level)) {
              logger.D(level, "Handling keystore observer event");
            }

            if (path.endsWith("trust")) {
              isTrustStoreRequest = true;
              // A pending skip consumes exactly this one event instead of reloading.
              if (skipTrustReload) {
                skipTrustReload = false;
              } else {
                doMyLoad = true;
              }
            } else if (path.endsWith("client")) {
              if (skipClientReload) {
                skipClientReload = false;
              } else {
                doMyLoad = true;
              }
            }

            if (doMyLoad) {
              try {
                if (isTrustStoreRequest) {
                  trustStore = loadStore(true);
                } else {
                  clientStore = loadStore(false);
                }
              } catch (KeyStoreException e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem reloading KeyStore", e);
              }
            }
          }

        }
      };
      storeObserver.startWatching();
    }
  }

  public final KeyStore loadStore(boolean isTrustStoreRequest) throws KeyStoreException {
    // A missing file leaves fin null, which readStore turns into a new empty store rather than an
    // error.
    File aFile = new File(directory + (isTrustStoreRequest ? "trust" : "client"));
    KeyStore myKeyStore;
    FileInputStream fin = null;

    try {
      if(aFile.exists()) {
        fin = new FileInputStream(aFile);
      }

      // Each checked failure below is logged and mapped to a null result; only a KeyStoreException
      // from KeyStore.getInstance escapes to the caller.
      myKeyStore = readStore(fin, isTrustStoreRequest);
    } catch (NoSuchAlgorithmException e) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "alg problem loading", e);
      myKeyStore = null;
    } catch (CertificateException e) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "ce problem loading", e);
      myKeyStore = null;
    } catch (FileNotFoundException e) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "fnf problem loading", e);
      myKeyStore = null;
    } catch (IOException e) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "io problem loading", e);

      if(!isTrustStoreRequest) {
        try {
          String pass = digestAuthority(isTrustStoreRequest);
          char[] userPass = pass.toCharArray();
        }
        catch (Exception ee) {
          // nop
        }
      }

      myKeyStore = null;
    }
    finally {
      if(fin != null) {
        try {
          fin.close();
        } catch (IOException e) {
          CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem closing fin", e);
        }
      }

    }

    return myKeyStore;
  }

  /**
   * Returns null for a trust store request. For a client request it hex-encodes the MD5 digest of
   * the authority's default-charset bytes, or, if MD5 is unavailable, the bytes of their unpadded
   * Base64 form.
   */
  public final String digestAuthority(boolean isTrustStoreRequest) {
    String digestedAuthority = null;
    if (!isTrustStoreRequest && authority != null) {
      byte[] digest;
      try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(authority.getBytes());
        digest = md.digest();
      } catch (NoSuchAlgorithmException e) {
        digest = Base64.encode(authority.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
      }

      // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
      StringBuilder sb = new StringBuilder(digest.length << 1);
      byte[] bytes = digest;
      int length = digest.length;

      for(int i = 0; i < length; ++i) {
        byte b = bytes[i];
        int unsignedB = b & 255;
        // Pads single-digit values: byte 0x0A is unsigned 10, giving 0 then a, so 0a; byte -1
        // masks to 255 and gives ff.
        if(unsignedB < 16) {
          sb.append("0");
        }

        sb.append(Integer.toHexString(unsignedB));
      }

      digestedAuthority = sb.toString();
    }

    return digestedAuthority;
  }

  public final KeyStore readStore(InputStream fin, boolean isTrustStorePresent) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    String type = KeyStore.getDefaultType();

    // The trust store is loaded without a password, while the client store needs the digest
    // string. A null fin makes load create an empty store of the default type.
    char[] pass = isTrustStorePresent ? null : digestAuthority(isTrustStorePresent).toCharArray();
    CnCLogger logger = CnCLogger.Log;
    CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
    if (logger.r(level)) {
      logger.D(level,
          StringHelper.logAndBuild(logger, level, StringHelper.concatStrings("requested KeyStore Type is: ", type), new Object[0],
          "Default KeyStore Type is: ").append(KeyStore.getDefaultType()).toString());
    }
    try {
      KeyStore ks = KeyStore.getInstance(type);
      ks.load(fin, pass);
      return ks;
    } finally {
      if(fin != null) {
        try {
          fin.close();
        } catch (IOException e) {
          CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem closing input on load", e);
        }
      }

    }
  }

  public TrustManagerFactory getTrustManagerFactory() {
    // The factory is initialised with a null KeyStore, so it uses the platform's default trust
    // anchors, not the trustStore field. If getInstance fails, the field stays null, null is
    // returned, and the next call tries again.
    if (trustManagerFactory == null) {
      try {
        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
      } catch (NoSuchAlgorithmException | KeyStoreException e) {
        // nop
      }
    }

    return trustManagerFactory;
  }
}
