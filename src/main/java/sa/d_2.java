/*
 * Options type whose equals and hashCode always throw NoSuchMethodError.
 */
package sa;

public final class d_2 implements q9.a.d_2 {

    @Override
    public final boolean equals(Object object) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
