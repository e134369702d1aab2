// Stands in for Gson's type utilities (com.google.gson.internal.$Gson$Types) under the name the app's TypeToken copy uses; hands on to Gson.
package app.typeutil;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class TypeHelpers {
    private TypeHelpers() {}

    public static Type normalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> rawClassOf(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean sameType(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String describe(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
