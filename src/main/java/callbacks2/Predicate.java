/*
 * Single-method test returning true or false for one input.
 */
package callbacks2;

public interface Predicate<T> {
    boolean apply(T input);
}
