// Stand-in for Firebase Crashlytics' CommonUtils.closeOrLog under the name the settings readers use: closes quietly;
// a failure is only logged.
package crashlytics.common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
