/*
 * Error subclass carrying a message, which is checked for null after the superclass constructor
 * runs.
 */
package functional;

import app.kotlin.internal.Intrinsics;

public final class ParameterError extends Error {
  public ParameterError(String str) {
    super(str);
    Intrinsics.checkNotNullParameter(str, "message");
  }
}
