/*
 * A single-method interface that maps one int to another int, usable as a lambda.
 */
package util.intmap;

public interface IntMapper {
    int map(int i);
}
