/*
 * Immutable pair of a string label and an integer count, stored exactly as given.
 */
package app.model.tuple;

public final class StringIntTuple {

    public final String label;

    public final int count;

    public StringIntTuple(String str, int i) {
        this.label = str;
        this.count = i;
    }
}
