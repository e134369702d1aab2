/*
 * Immutable holder for three ints, set once in the constructor and exposed as public final fields.
 */
package core.geometry;

public final class IntTriple {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
