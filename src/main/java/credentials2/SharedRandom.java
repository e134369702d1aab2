/*
 * Holds one static Random instance for any code that reads SharedRandom.random.
 */
package credentials2;

import java.util.Random;

public final class SharedRandom {
    public static final Random random = new Random();
}
