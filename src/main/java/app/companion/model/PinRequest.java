/*
 * Base for PIN requests sent to a companion device. PinEntry carries the entered PIN and an
 * attempt count, and the marker argument is ignored.
 */
package app.companion.model;

import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

public abstract class PinRequest {
  public PinRequest(DefaultConstructorMarker marker) {
  }

  public static final class PinEntry extends PinRequest {
    public final int attempts;
    public final String pin;

    public PinEntry(int attempts, String pin) {
      super((DefaultConstructorMarker) null);
      Intrinsics.checkParameter(pin, "pin");
      this.attempts = attempts;
      this.pin = pin;
    }
  }
}
