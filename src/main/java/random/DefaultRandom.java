/*
 * Supplies AbstractRandom with a java.util.Random per thread from PerThreadRandom, so threads
 * never share one Random instance.
 */
package random;

import java.util.Random;

public final class DefaultRandom extends AbstractRandom {
    public final PerThreadRandom randomHolder = new PerThreadRandom();

    @Override
    public Random random() {
        Object value = randomHolder.get();
        rf0.Intrinsics.checkNotNullExpressionValue(value, "implStorage.get()");
        return (Random) value;
    }
}
