/*
 * Kotlin property delegate that stores a float under a fixed key in SharedPreferences. Reads fall
 * back to the default when the key is absent; writes are applied asynchronously through an editor,
 * so the new value is visible in memory before it reaches disk.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import app.kotlin.internal.j;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class FloatPreference implements ReadWriteProperty {

    public final float defaultValue;
    public final String key;
    public final ff0.c_2<SharedPreferences> preferences;

    public FloatPreference(ff0.c_2<? extends SharedPreferences> preferences, String name,
                           float defaultValue) {
        j.C(preferences, "preferences");
        j.C(name, "name");
        this.preferences = (ff0.c_2<SharedPreferences>) preferences;
        this.key = name;
        this.defaultValue = defaultValue;
    }

    public void putValue(Object receiver, KProperty<?> property, float value) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        SharedPreferences sp = this.preferences.getValue();
        SharedPreferences.Editor editor = sp.edit();
        j.I(editor, "editor");
        editor.putFloat(this.key, value);
        editor.apply();
    }

    public Float getValue(Object receiver, KProperty property) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        // getFloat throws ClassCastException when a non-float value is stored under this key.
        return Float.valueOf(this.preferences.getValue().getFloat(this.key, this.defaultValue));
    }

    @Override
    public void setValue(Object obj, KProperty property, Object obj2) {
        // Any Number is accepted and narrowed to float: a Double 0.1 is stored as the nearest
        // float, and null fails before writing.
        putValue(obj, property, ((Number) obj2).floatValue());
    }
}
