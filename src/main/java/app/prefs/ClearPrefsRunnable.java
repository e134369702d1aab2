/*
 * Erases every stored preference of the owning cache and commits the change synchronously.
 */
package app.prefs;

public class ClearPrefsRunnable implements Runnable {
    public final SharedPrefsCache owner;

    public ClearPrefsRunnable(final SharedPrefsCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.preferences.edit().clear().commit();
    }
}
