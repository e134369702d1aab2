/*
 * File-system helpers: recursive deletion and logging of a directory's contents, and copying every
 * file listed under the "drm" assets folder into a ".drm" directory in the app's files dir through
 * a shared stream-copy loop. Failures in these helpers are logged rather than thrown, except
 * copyFile, which passes IOException to its caller.
 */
package com.ralrevex.orionandroid.editmodel;

import android.content.Context;
import android.content.res.AssetManager;

import by.eltafen.android.xcore.utils.IOUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.CrashSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageHelper {

    public static final int BUFFER_SIZE = 4096;

    /**
     * Deletes depth-first so each child directory is emptied before its own delete; path itself is
     * kept, a non-directory argument does nothing, and failed deletes are ignored.
     */
    public static void removeAllFilesFromDir(File path) {
        if (path.isDirectory()) {
            String[] listFiles = path.list();
            // list() returns null on an I/O error, in which case nothing is deleted.
            if (listFiles != null) {
                for (String aChildren : listFiles) {
                    File fileToDelete = new File(path, aChildren);
                    removeAllFilesFromDir(fileToDelete);
                    fileToDelete.delete();
                }
            }
        }
    }

    /**
     * Logs descendants before their parent directory; path itself is not logged.
     */
    public static void printAllFilesFromDir(File path) {
        if (path.isDirectory()) {
            String[] listFiles = path.list();
            if (listFiles != null) {
                for (String aChildren : listFiles) {
                    File fileToPrint = new File(path, aChildren);
                    printAllFilesFromDir(fileToPrint);
                    Log.d("files", fileToPrint.toString());
                }
            }
        }
    }

    /**
     * Copies the drm assets into the .drm folder of the app's files dir.
     */
    public static void copyDrmAssets(final Context context) {
        final AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // If listing fails, files stays null and the copy below is skipped.
            files = assetManager.list("drm");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        if (files != null) {
            final File file = new File(context.getFilesDir(), ".drm");
            // Creates the target folder and any missing parents; the result is not checked, so if
            // it cannot be made each file open fails and is logged.
            file.mkdirs();
            // Each file has its own try block, so one failed copy does not stop the rest; an
            // existing file of the same name is overwritten.
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("drm" + File.separator + filename);
                    File outFile = new File(file, filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    out.flush();
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    // Both streams are closed for every file, including after a failed open;
                    // errors while closing go to CrashSender.
                    try {
                        IOUtils.close(in);
                        IOUtils.close(out);
                    } catch (Exception e) {
                        CrashSender.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Copies until end of stream in 4096-byte chunks, writing only the bytes actually read; 10000
     * bytes give writes of 4096, 4096 and 1808. Neither stream is flushed or closed here, so the
     * caller owns both.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
