/*
 * Kotlin property delegate that stores a boolean under a fixed key in SharedPreferences, taking
 * the preferences object from its holder on each access. Reads return the stored value, or the
 * default when the key is absent. Writes go through an editor and apply, which updates the
 * in-memory values at once and writes to disk in the background.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import app.kotlin.internal.j;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BooleanPreference implements ReadWriteProperty {

    public final boolean defaultValue;
    public final String key;
    public final ff0.c_2<SharedPreferences> preferences;

    public BooleanPreference(ff0.c_2<? extends SharedPreferences> preferences, String name,
                             boolean defaultValue) {
        j.C(preferences, "preferences");
        j.C(name, "name");
        this.preferences = (ff0.c_2<SharedPreferences>) preferences;
        this.key = name;
        this.defaultValue = defaultValue;
    }

    public void putValue(Object receiver, KProperty<?> property, boolean value) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        SharedPreferences sp = this.preferences.getValue();
        SharedPreferences.Editor editor = sp.edit();
        j.I(editor, "editor");
        editor.putBoolean(this.key, value);
        editor.apply();
    }

    public Boolean getValue(Object receiver, KProperty property) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        // getBoolean throws ClassCastException when a value of another type is stored under this
        // key.
        return Boolean.valueOf(this.preferences.getValue().getBoolean(this.key, this.defaultValue));
    }

    @Override
    public void setValue(Object obj, KProperty property, Object obj2) {
        // The generic setter unboxes the argument, so a null or non-Boolean value fails with an
        // exception before anything is written.
        putValue(obj, property, ((Boolean) obj2).booleanValue());
    }
}
