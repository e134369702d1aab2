// Stand-in for Google Play services' internal Objects helper (com.google.android.gms.common.internal.Objects)
// under its obfuscated name: p(a, b) is Objects.equal; y(c) is CollectionUtils.isEmpty (null or empty);
// L(s, message) is Preconditions.checkNotEmpty. i0, e0 and D0 are SafeParcelWriter's beginObjectHeader,
// writeString and finishObjectHeader, handed on to the app's own copy (app.cast.session.PlatformVersion).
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

    public static int i0(android.os.Parcel parcel, int id) {
        return app.cast.session.PlatformVersion.beginObjectHeader(parcel, id);
    }

    public static void e0(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        app.cast.session.PlatformVersion.writeString(parcel, id, value, writeNull);
    }

    public static void D0(android.os.Parcel parcel, int start) {
        app.cast.session.PlatformVersion.endObjectHeader(parcel, start);
    }
}
