/*
 * Exposes a range as a start index and an end index.
 */
package app.tracking;

public interface IndexRange {
    int getStartIndex();
    int getEndIndex();
}
