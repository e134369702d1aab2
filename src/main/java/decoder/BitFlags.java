/*
 * Holds an int of bit flags for subclasses; hasFlag is true only when every bit in the mask is
 * set, and addFlag ORs bits in.
 */
package decoder;

public abstract class BitFlags {

  public int flags;

  public final boolean hasFlag(int bit) {
    return (flags & bit) == bit;
  }

  public final void addFlag(int bit) {
    flags |= bit;
  }

  public final boolean hasFlagBit28() {
    return hasFlag(1<<28);
  }

  public final boolean hasFlagSignBit() {
    return hasFlag(1<<31);
  }

  public final boolean hasFlagBit2() {
    return hasFlag(1<<2);
  }

  public final boolean hasFlagBit0() {
    return hasFlag(1);
  }
}
