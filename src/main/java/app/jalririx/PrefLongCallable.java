/*
 * A Callable that reads one long preference by key and returns the supplied default when the key
 * is absent.
 */
package app.jalririx;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefLongCallable implements Callable {
  public final SharedPreferences preferences;
  public final String key;
  public final Long defaultValue;

  public PrefLongCallable(SharedPreferences preferences, String key, Long defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() throws Exception {
    // The Long default is unboxed for getLong, so a null defaultValue throws NullPointerException
    // here.
    return preferences.getLong(key, defaultValue);
  }
}
