/*
 * Runs the owning cache's one-time load of all preferences into its in-memory map.
 */
package app.prefs;

public class LoadPrefsRunnable implements Runnable {
    public final SharedPrefsCache owner;

    public LoadPrefsRunnable(final SharedPrefsCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadAll();
    }
}
