/*
 * Hands out one SharedPreferences instance, built on first request by running a JalriRixLoader
 * through CallableRunner and kept in a static field.
 */
package app.jalririx;

import android.content.Context;
import android.content.SharedPreferences;

import app.cast.session.CallableRunner;

public final class GoogleSdkPrefs {
  public static SharedPreferences preferences;

  public static SharedPreferences getPreferences(Context context) throws Exception {
    SharedPreferences preferences1;
    // Lazily loaded once, guarded by a global lock
    synchronized (SharedPreferences.class) {
      if (preferences == null) {
        // Only a caller that finds the field null builds the instance, so later calls reuse it.
        GoogleSdkPrefs.preferences = CallableRunner.runCallable(new JalriRixLoader(context));
      }

      preferences1 = GoogleSdkPrefs.preferences;
    }
    return preferences1;
  }
}
