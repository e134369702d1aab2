package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The state of the storage the SDK keeps its files on: the shared external storage, or the
 * absolute root path the client set (useExternal false). refresh() reads it again.
 */
public final class StorageState {
    private static final StorageState instance = new StorageState();

    public String rootPath;
    public boolean useExternal = true;
    private String externalState = Environment.MEDIA_UNMOUNTED;

    public static StorageState getInstance() {
        return instance;
    }

    public synchronized void refresh() {
        externalState = Environment.getExternalStorageState();
    }

    public synchronized boolean isMounted() {
        if (!useExternal) {
            return rootPath != null;
        }
        return Environment.MEDIA_MOUNTED.equals(externalState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalState);
    }

    public synchronized boolean isWritable(Context ctx) {
        if (!useExternal) {
            File root = new File(rootPath);
            while (root != null && !root.exists()) {
                root = root.getParentFile();
            }
            return root != null && root.canWrite();
        }
        return Environment.MEDIA_MOUNTED.equals(externalState);
    }
}
