package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import app.kotlin.Pair;

import java.io.Serializable;

/**
 * The app's bundleOf (as androidx core-ktx's): one Bundle entry per key/value pair.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair<String, ?> pair : pairs) {
            String key = pair.first;
            Object value = pair.second;
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof CharSequence && !(value instanceof Serializable)) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                // Boxed primitives, String and enums: Bundle's typed getters read them back as stored.
                bundle.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }
}
