/*
 * Wraps a MediaCodec.CryptoInfo with public fields that describe an encrypted sample: subsample
 * count and sizes, key, IV, mode and pattern block counts.
 */
package decoder;

import android.media.MediaCodec;

import app.player2.e0_2;

public final class CryptoInfoHolder {

  /** The frameworks {@link MediaCodec.CryptoInfo} object. */
  public final MediaCodec.CryptoInfo cryptoInfo;

  /** Pattern wrapper, only created on API level 24 and above. */
  public final PatternHolder patternHolder;

  public int subSampleCount;

  public int[] clearDataSizes;

  public int[] encryptedDataSizes;

  public byte[] key;

  public byte[] iv;

  public int cryptoMode;

  public int blockSkipByteCount;

  public int blockClearByteCount;

  /** Creates a new instance. */
  public CryptoInfoHolder() {
    cryptoInfo = new MediaCodec.CryptoInfo();
    // PatternHolder is created only when e0_2.V is at least 24, and it stays null otherwise, so
    // callers must check it before use.
    patternHolder = e0_2.V >= 24 ? new PatternHolder(cryptoInfo) : null;
  }

  public static final class PatternHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      frameworkCryptoInfo = cryptoInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
  }
}
