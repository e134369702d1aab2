/*
 * Stores thumbnail preview segments on disk as Base64 text in a DiskLruCache, keyed by the hash of
 * the URL, and keeps the last segment read in a single-entry memory slot. putPreviewSegmentData
 * writes only when no entry exists for the key. getBitmap serves from the memory slot when the key
 * matches; otherwise it loads from disk, refreshes the slot and decodes the requested byte range.
 * Every cache access holds one lock. If the disk cache failed to open, reads return null or false
 * and writes do nothing.
 */
package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class ThumbnailsCacheService implements IThumbnailsCacheService {

    private final Object lock = new Object();
    private DiskLruCache diskCache;
    /**
     * Holds only the most recently read segment; each disk hit replaces it.
     */
    private Pair<String, byte[]> memoryCache;

    public ThumbnailsCacheService() {
        Context context = ContextHolder.get();
        File externalDir = context.getExternalCacheDir();
        File internalDir = context.getCacheDir();

        // Since && binds tighter than ||, the internal cache dir is used when external storage is
        // unmounted and removable, or when there is no external dir at all.
        String externalFilesDir = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable() || externalDir == null
                ? internalDir.getPath() : externalDir.getPath();

        File diskCacheDir = new File(externalFilesDir + File.separator + "thumbnails_cache");
        try {
            // App version 1, one value per entry, and a 30 MB cap, that is 31,457,280 bytes.
            diskCache = DiskLruCache.open(diskCacheDir, 1, 1, 30 * 1024 * 1024);
        } catch (IOException e) {
            // the disk cache stays unavailable
        }
    }

    @Override
    @Nullable
    public Bitmap getBitmap(final String url, final int startIndex, final int endIndex) {
        synchronized (lock) {
            // The key is the decimal hashCode string, so two URLs with equal hash codes share one
            // entry.
            String key = String.valueOf(url.hashCode());
            try {
                if (memoryCache != null && memoryCache.first.equals(key)) {
                    // The range is inclusive: start 100 and end 199 decode 100 bytes. A bad range,
                    // bad Base64 or a disk error is caught and returns null.
                    return BitmapFactory.decodeByteArray(memoryCache.second, startIndex, endIndex - startIndex + 1);
                } else if (diskCache != null) {
                    DiskLruCache.Value diskEntry = diskCache.get(key);
                    if (diskEntry == null) {
                        return null;
                    }
                    String value = diskEntry.getString(0);
                    byte[] segment = Base64.decode(value, Base64.NO_WRAP);
                    memoryCache = new Pair<>(key, segment);
                    return BitmapFactory.decodeByteArray(segment, startIndex, endIndex - startIndex + 1);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void putPreviewSegmentData(String url, byte[] segmentData) {
        synchronized (lock) {
            DiskLruCache.Editor editor = null;
            String key = String.valueOf(url.hashCode());
            try {
                // An existing entry is never overwritten, so the first segment stored for a key is
                // kept.
                if (diskCache != null && diskCache.get(key) == null) {
                    editor = diskCache.edit(key);
                    if (editor != null) {
                        editor.set(0, Base64.encodeToString(segmentData, Base64.NO_WRAP));
                        editor.commit();
                    }
                }
            } catch (IOException e) {
                // On a write failure the editor is aborted so the entry is not left half written.
                try {
                    if (editor != null) {
                        editor.abort();
                    }
                } catch (IOException err) {
                    // nothing left to clean up
                }
            }
        }
    }

    @Override
    public boolean isContainSegmentData(String url) {
        synchronized (lock) {
            String key = String.valueOf(url.hashCode());
            try {
                // Checks the disk only; the memory slot is not consulted.
                return diskCache != null && diskCache.get(key) != null;
            } catch (IOException e) {
                return false;
            }
        }
    }

    @Override
    public String getAppServiceKey() {
        // A fixed key under which this service is registered.
        return "app:service:thumbnail_disk_cache";
    }
}
