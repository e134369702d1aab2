// Stand-in for Google Play services' internal Objects helper (com.google.android.gms.common.internal.Objects)
// under its obfuscated name: p(a, b) is Objects.equal; y(c) is CollectionUtils.isEmpty (null or empty);
// L(s, message) is Preconditions.checkNotEmpty.
package g9;

public final class i_2 {

    public static boolean p(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static boolean y(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String L(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
