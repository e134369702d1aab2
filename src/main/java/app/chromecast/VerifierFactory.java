/*
 * A zero-argument function that returns a new DefaultPinRepository on each invoke; its single
 * INSTANCE serves as a lazy initializer.
 */
package app.chromecast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.norvaren.DefaultPinRepository;

public final class VerifierFactory extends Lambda implements Function0 {
  public static final VerifierFactory INSTANCE = new VerifierFactory();

  public VerifierFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new DefaultPinRepository();
  }
}
