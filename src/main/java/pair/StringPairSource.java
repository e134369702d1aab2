/*
 * Exposes two strings as a first and second value.
 */
package pair;

public interface StringPairSource {
    String getSecond();

    String getFirst();
}
