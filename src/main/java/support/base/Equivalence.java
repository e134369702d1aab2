package support.base;

import com.google.errorprone.annotations.ForOverride;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A strategy for determining whether two instances are considered equivalent, and for computing
 * hash codes in a manner consistent with that equivalence.
 */
public abstract class Equivalence<T> {

  /**
   * Returns {@code true} if the given objects are considered equivalent.
   *
   * @param a an object (possibly null) to be tested for equivalence
   * @param b an object (possibly null) to be tested for equivalence
   * @return {@code true} if {@code a} and {@code b} are the same reference, or are both non-null and
   *     considered equivalent by {@link #doEquivalent}, {@code false} in all other cases
   */
  public final boolean equivalent(@NullableDecl T a, @NullableDecl T b) {
    // The same reference, including two nulls, counts as equivalent without calling doEquivalent.
    if (a == b) {
      return true;
    }
    // Exactly one null is never equivalent, so doEquivalent only ever receives two non-null
    // values.
    if (a == null || b == null) {
      return false;
    }
    return doEquivalent(a, b);
  }

  /**
   * Returns {@code true} if the given non-null objects are considered equivalent.
   *
   * <p>The {@link #equivalent} method handles null references and identical references before
   * invoking this method.
   */
  @ForOverride
  public abstract boolean doEquivalent(T a, T b);

  /**
   * Returns a hash code for the non-null {@code t}.
   */
  @ForOverride
  public abstract int hash(T t);

  /**
   * Equivalence by reference identity; identical references are already accepted by
   * {@link #equivalent}.
   */
  public static final class IdentityEquivalence extends Equivalence<Object> implements Serializable {
    /** The singleton instance. */
    public static final Equivalence.IdentityEquivalence INSTANCE = new Equivalence.IdentityEquivalence();

    @Override
    public boolean doEquivalent(Object a, Object b) {
      // Identical references were already accepted by equivalent, so any call that reaches this
      // method has two different references.
      return false;
    }

    @Override
    public int hash(Object o) {
      // The identity hash stays consistent with reference equality even when a class overrides
      // hashCode.
      return System.identityHashCode(o);
    }

    /*
     * Keeps the singleton instance after deserialization.
     */
    private Object readResolve() {
      // Without this, deserialization would create a second instance besides INSTANCE.
      return INSTANCE;
    }

    private static final long serialVersionUID = 1;
  }

  /**
   * Equivalence by {@link Object#equals} and {@link Object#hashCode}.
   */
  public static final class EqualsEquivalence extends Equivalence<Object> implements Serializable {
    /** The singleton instance. */
    public static final Equivalence.EqualsEquivalence INSTANCE = new Equivalence.EqualsEquivalence();

    @Override
    public boolean doEquivalent(Object a, Object b) {
      // When called through equivalent, a is never null.
      return a.equals(b);
    }

    @Override
    public int hash(Object o) {
      return o.hashCode();
    }

    /*
     * Keeps the singleton instance after deserialization.
     */
    private Object readResolve() {
      return INSTANCE;
    }

    private static final long serialVersionUID = 1;
  }
}
