/*
 * Declares an empty generic interface with one type parameter and no members.
 */
package media.model;

public interface Tagged<T> {
}
