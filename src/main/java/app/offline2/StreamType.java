/*
 * Three stream type constants, DASH, HSS and UNKNOWN. The private constructor limits the companion
 * to the single Companion instance.
 */
package app.offline2;

public enum StreamType {
  DASH,
  HSS,
  UNKNOWN;

  public static final StreamTypeCompanion Companion = new StreamTypeCompanion();

  public static final class StreamTypeCompanion {
    private StreamTypeCompanion() {
    }
  }

  private static final int DASH_STREAM = 8;

  private static final int HSS_STREAM = 7;
}
