/*
 * Kotlin property delegate that stores a non-null string under a fixed key in SharedPreferences.
 * The default must be non-null, reads return the stored string or that default, and a null lookup
 * result is turned into an exception. Writes reject null and are applied asynchronously through an
 * editor.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import app.kotlin.internal.j;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StringPreference implements ReadWriteProperty<Object, String> {
    public final String defaultValue;
    public final String key;
    public final ff0.c_2<SharedPreferences> preferences;

    public StringPreference(ff0.c_2<? extends SharedPreferences> preferences, String name,
                            String defaultValue) {
        j.C(preferences, "preferences");
        j.C(name, "name");
        // Requiring a non-null default here is what lets a lookup of a missing key return a
        // non-null string.
        j.C(defaultValue, "defaultValue");
        this.preferences = (ff0.c_2<SharedPreferences>) preferences;
        this.key = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(Object receiver, KProperty<?> property) {
        try {
            j.C(receiver, "thisRef");
            j.C(property, "property");
            SharedPreferences sp = this.preferences.getValue();
            String value = sp.getString(this.key, this.defaultValue);
            if (value == null) {
                // A checked Exception, passed out through rethrow although getValue declares none.
                throw new Exception("Default value can't be null");
            }
            return value;
        } catch (Throwable th) {
            // The original throwable is rethrown unchanged, including a ClassCastException from a
            // non-string value stored under this key.
            throw rethrow(th);
        }
    }

    @Override
    public void setValue(Object receiver, KProperty<?> property, String value) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        // Null is rejected before an editor is opened, so nothing is written for it.
        j.C(value, "value");
        SharedPreferences sp = this.preferences.getValue();
        SharedPreferences.Editor editor = sp.edit();
        j.I(editor, "editor");
        editor.putString(this.key, value);
        editor.apply();
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
