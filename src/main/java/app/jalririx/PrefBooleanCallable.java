/*
 * A Callable that reads one boolean preference by key and returns the supplied default when the
 * key is absent.
 */
package app.jalririx;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefBooleanCallable implements Callable {
  public final SharedPreferences preferences;
  public final String key;
  public final Boolean defaultValue;

  public PrefBooleanCallable(SharedPreferences preferences, String key, Boolean defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() throws Exception {
    // The Boolean default is unboxed for getBoolean, so a null defaultValue throws
    // NullPointerException here.
    return preferences.getBoolean(key, defaultValue);
  }
}
