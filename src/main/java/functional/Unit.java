/*
 * Singleton result for functions with nothing to return, printed under a fixed name.
 */
package functional;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
