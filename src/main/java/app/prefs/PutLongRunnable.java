/*
 * Writes one long preference through the owner's SharedPreferences and commits it synchronously.
 */
package app.prefs;

public class PutLongRunnable implements Runnable {
    public final SharedPrefsCache owner;
    public final String key;
    public final Long value;

    public PutLongRunnable(final SharedPrefsCache owner, final String key, final Long value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // The boxed value is unboxed here, so a null value throws NullPointerException.
        this.owner.preferences.edit().putLong(this.key, this.value).commit();
    }
}
