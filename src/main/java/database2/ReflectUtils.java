package database2;

/**
 * The app's copy of xcore's reflection helper: builds the component initializers named in the
 * module list.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** A new instance of clazz through its no-arg constructor; any failure is thrown unchecked. */
    public static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
