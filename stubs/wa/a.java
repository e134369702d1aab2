// Stands in for library helpers under the obfuscated name wa.a.
package wa;

public final class a {
    private a() {
    }

    /** A boolean theme attribute, or the default (material's MaterialAttributes.resolveBoolean). */
    public static boolean T(android.content.Context context, int attr, boolean defaultValue) {
        return com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }

    /** A colour theme attribute, or the default (material's MaterialColors.getColor). */
    public static int u(android.content.Context context, int attr, int defaultValue) {
        return com.google.android.material.color.MaterialColors.getColor(context, attr, defaultValue);
    }

    /** Guava's checkNonnegative (CollectPreconditions): a negative value is refused. */
    public static int b(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** A colour state list from a styled attribute (material's MaterialResources.getColorStateList). */
    public static android.content.res.ColorStateList w(android.content.Context context, android.content.res.TypedArray attributes, int index) {
        return com.google.android.material.resources.MaterialResources.getColorStateList(context, attributes, index);
    }

    /** A colour theme attribute resolved from the view's context (material's MaterialColors.getColor). */
    public static int v(android.view.View view, int attr) {
        return com.google.android.material.color.MaterialColors.getColor(view, attr);
    }
}
