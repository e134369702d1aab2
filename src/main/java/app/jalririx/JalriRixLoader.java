/*
 * A Callable that opens the private "google_sdk_flags" preferences file from its stored context;
 * GoogleSdkPrefs runs it to fill its cache.
 */
package app.jalririx;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class JalriRixLoader implements Callable {
  public final Context context;

  public JalriRixLoader(Context context) {
    this.context = context;
  }

  @Override
  public final Object call() throws Exception {
    SharedPreferences preferences =
            context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    return preferences;
  }
}
