/*
 * File helpers for the app's private storage. They delete or log a directory tree recursively, and
 * copy the files bundled under the "drm" asset folder into a ".drm" directory inside the app's
 * files directory. copyDrmAssets streams each asset through copyFile. copyFile does the buffered
 * byte transfer and leaves opening and closing the streams to its caller.
 */
package com.ralrevex.orionandroid.transactions;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import by.eltafen.android.xcore.utils.IOUtils;

import com.ralrevex.orionandroid.CrashSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageHelper {

    public static final int BUFFER_SIZE = 4096;

    /**
     * Remove all files recursively and directories
     *
     * @param dir context dir with file or directory
     */
    public static void removeAllFilesFromDir(File dir) {
        // Works depth first: a child's contents are removed before the child, because File.delete
        // fails on a non-empty directory. The directory passed in is kept, a plain file passed in
        // is left alone, and delete results are ignored.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    removeAllFilesFromDir(file);
                    file.delete();
                }
            }
        }
    }

    /**
     * Print all child files and directories in context dir
     *
     * @param dir context dir with file or directory
     */
    public static void printAllFilesFromDir(File dir) {
        // Each entry is logged after its own contents, so a directory's path appears below the
        // paths of its children.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    printAllFilesFromDir(file);
                    Log.d("files", file.toString());
                }
            }
        }
    }

    public static void copyDrmAssets(Context mContext) {
        AssetManager assetManager = mContext.getAssets();

        String[] files = null;
        try {
            // If listing fails, files stays null and nothing is copied.
            files = assetManager.list("drm");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {
            File drmDir = new File(mContext.getFilesDir(), ".drm");
            drmDir.mkdirs();

            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("drm" + File.separator + filename);
                    File outFile = new File(drmDir, filename);
                    // An existing file of the same name in .drm is overwritten.
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    out.flush();
                } catch (IOException e) {
                    // A failed asset is only logged, and the loop goes on with the next name.
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    try {
                        IOUtils.close(in);
                        IOUtils.close(out);
                    } catch (Exception e) {
                        // Failures while closing are reported through CrashSender and are not
                        // rethrown.
                        CrashSender.logException(e);
                    }
                }
            }
        }
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // read may fill only part of the buffer, so only the bytes read are written. For example,
        // a 10000-byte stream may arrive as 4096, 4096 and 1808 bytes. Neither stream is closed
        // here.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
