/*
 * Declares an empty marker interface, which IdentifiedTask's constructor takes as an argument.
 */
package concurrent.pool;

public interface Tag {
}
