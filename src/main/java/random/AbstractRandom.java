package random;

import java.util.Random;

/**
 * Every draw is delegated to the java.util.Random that the subclass returns from random().
 */
public abstract class AbstractRandom extends RandomSource {
    @Override
    public long nextLong() { return random().nextLong(); }

    @Override
    public int nextInt() { return random().nextInt(); }

    // Upper bitCount bits of a random int; zero when bitCount is 0.
    @Override
    public int nextBits(int bitCount) { return -bitCount >> 31 & random().nextInt() >>> 32 - bitCount; }

    public abstract Random random();
}
