// Stand-in for Firebase Crashlytics' FileStore under the name the settings readers use: the app's files directory,
// where the cached crash settings are kept.
package crashlytics.persistence;

import android.content.Context;

import java.io.File;

public final class FileDirectory {
    private final Context context;

    public FileDirectory(Context context) {
        this.context = context;
    }

    public File getFilesDir() {
        return this.context.getFilesDir();
    }
}
