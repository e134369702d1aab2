/*
 * A Callable that reads one int preference by key and returns the supplied default when the key is
 * absent.
 */
package app.jalririx;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefIntCallable implements Callable {
  public final SharedPreferences preferences;
  public final String key;
  public final Integer defaultValue;

  public PrefIntCallable(SharedPreferences preferences, String key, Integer defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() throws Exception {
    // The Integer default is unboxed for getInt, so a null defaultValue throws
    // NullPointerException here.
    return preferences.getInt(key, defaultValue);
  }
}
