/*
 * A Callable that reads one string preference by key and returns the supplied default when the key
 * is absent.
 */
package app.jalririx;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefStringCallable implements Callable {
  public final SharedPreferences preferences;
  public final String key;
  public final String defaultValue;

  public PrefStringCallable(SharedPreferences preferences, String key, String defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() throws Exception {
    // A null default is accepted here, so a missing key then yields null.
    return preferences.getString(key, defaultValue);
  }
}
