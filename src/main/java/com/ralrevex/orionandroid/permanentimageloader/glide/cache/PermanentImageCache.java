/*
 * Keeps downloaded image bytes as files in one flat directory. Each file is named by its URL after
 * forbidden filename characters are stripped, and get and delete apply the same stripping before
 * looking a name up, so all three operations agree on a key. getCacheDir supplies an "images"
 * directory in the app's private files area. All operations do blocking disk I/O.
 */
package com.ralrevex.orionandroid.permanentimageloader.glide.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

public class PermanentImageCache {
    /**
     * Holds every cached entry directly, with no subdirectories.
     */
    private final File cacheDir;

    public PermanentImageCache(@NonNull File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @NonNull
    public static File getCacheDir(Context context) {
        // Files placed under getFilesDir are not purged by the system the way the cache directory
        // can be, which keeps these images across low-storage cleanups.
        File cacheDir = new File(context.getFilesDir(), "images");
        if (!cacheDir.exists()) {
            // mkdir creates only one level, which works here because the files dir already exists
            // as the parent.
            if (!cacheDir.mkdir()) {
                throw new IllegalStateException("Can't create image cache dir");
            }
        }
        return cacheDir;
    }

    @WorkerThread
    public void cache(String url, byte[] bytes) throws Exception {
        FileOutputStream fos = null;
        try {
            // Two URLs that differ only in stripped characters map to the same file, and the later
            // write replaces the earlier one.
            url = StringUtil.replaceForbiddenFileNameChars(url, "");
            File file = new File(cacheDir, url);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    throw new IllegalStateException("Can't create file \"" + url + "\"");
                }
            }
            // FileOutputStream truncates an existing file, so caching the same URL again
            // overwrites the old bytes.
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    @Nullable
    @WorkerThread
    public File get(String url) {
        return findFile(cacheDir, StringUtil.replaceForbiddenFileNameChars(url, ""));
    }

    @WorkerThread
    public void delete(String url) {
        File file = findFile(cacheDir, StringUtil.replaceForbiddenFileNameChars(url, ""));
        if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    @Nullable
    private File findFile(File dir, String name) {
        // The filter accepts only an exact name match. listFiles returns null if the directory
        // cannot be read.
        File [] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return name.equals(filename);
            }
        });
        // Returns null both when nothing matches and when the listing failed.
        if (files != null && files.length > 0) {
            return files[0];
        }
        return null;
    }
}
