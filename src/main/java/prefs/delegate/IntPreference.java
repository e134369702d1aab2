/*
 * Kotlin property delegate that stores an int under a fixed key in SharedPreferences. Reads fall
 * back to the default when the key is absent; writes are applied asynchronously through an editor,
 * so readers see the new value in memory before it is persisted.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import app.kotlin.internal.j;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class IntPreference implements ReadWriteProperty {

    public final int defaultValue;
    public final String key;
    public final ff0.c_2<SharedPreferences> preferences;

    public IntPreference(ff0.c_2<? extends SharedPreferences> preferences, String name,
                         int defaultValue) {
        j.C(preferences, "preferences");
        j.C(name, "name");
        this.preferences = (ff0.c_2<SharedPreferences>) preferences;
        this.key = name;
        this.defaultValue = defaultValue;
    }

    public void putValue(Object receiver, KProperty<?> property, int value) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        SharedPreferences sp = this.preferences.getValue();
        SharedPreferences.Editor editor = sp.edit();
        j.I(editor, "editor");
        editor.putInt(this.key, value);
        editor.apply();
    }

    public Integer getValue(Object receiver, KProperty property) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        // getInt throws ClassCastException when a non-int value is stored under this key.
        return Integer.valueOf(this.preferences.getValue().getInt(this.key, this.defaultValue));
    }

    @Override
    public void setValue(Object obj, KProperty property, Object obj2) {
        // Any Number is narrowed to int, so overflow wraps: a Long 5,000,000,000 is stored as
        // 705,032,704.
        putValue(obj, property, ((Number) obj2).intValue());
    }
}
