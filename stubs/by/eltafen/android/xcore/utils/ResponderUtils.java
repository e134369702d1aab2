// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

/** Finds who answers for a fragment: the nearest parent fragment, then the activity, that is of the wanted type. */
public final class ResponderUtils {

    private ResponderUtils() {
    }

    public static <T> T findFirstResponderFor(androidx.fragment.app.Fragment fragment, Class<T> clazz) {
        for (androidx.fragment.app.Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent);
            }
        }
        return clazz.isInstance(fragment.getActivity()) ? clazz.cast(fragment.getActivity()) : null;
    }
}

