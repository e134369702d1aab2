/*
 * Kotlin property delegate that stores a long under a fixed key in SharedPreferences. Reads fall
 * back to the default when the key is absent; writes are applied asynchronously through an editor,
 * updating memory at once and disk later.
 */
package prefs.delegate;

import android.content.SharedPreferences;

import app.kotlin.internal.j;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LongPreference implements ReadWriteProperty {

    public final long defaultValue;
    public final String key;
    public final ff0.c_2<SharedPreferences> preferences;

    public LongPreference(ff0.c_2<? extends SharedPreferences> preferences, String name, long defaultValue) {
        j.C(preferences, "preferences");
        j.C(name, "name");
        this.preferences = (ff0.c_2<SharedPreferences>) preferences;
        this.key = name;
        this.defaultValue = defaultValue;
    }

    public void putValue(Object receiver, KProperty<?> property, long value) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        SharedPreferences sp = this.preferences.getValue();
        SharedPreferences.Editor editor = sp.edit();
        j.I(editor, "editor");
        editor.putLong(this.key, value);
        editor.apply();
    }

    public Long getValue(Object receiver, KProperty property) {
        j.C(receiver, "thisRef");
        j.C(property, "property");
        // getLong throws ClassCastException when a non-long value is stored under this key.
        return Long.valueOf(this.preferences.getValue().getLong(this.key, this.defaultValue));
    }

    @Override
    public void setValue(Object obj, KProperty property, Object obj2) {
        // Any Number is converted to long, so a Double 2.9 is stored as 2, and null fails before
        // writing.
        putValue(obj, property, ((Number) obj2).longValue());
    }
}
