/*
 * ThreadLocal that gives each thread its own new java.util.Random on its first get.
 */
package random;

import java.util.Random;

public final class PerThreadRandom extends ThreadLocal {
    @Override
    public Object initialValue() { return new Random(); }
}
