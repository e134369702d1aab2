// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

/** Reflection helpers. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** A new instance of clazz as the interface, or null when clazz does not implement it or has no no-arg constructor. */
    public static <T> T getInstanceInterface(Class<?> clazz, Class<T> interfaceClass) {
        if (!interfaceClass.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            return interfaceClass.cast(clazz.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
