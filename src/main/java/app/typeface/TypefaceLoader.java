/*
 * Creates Typeface objects from font resources or streams by copying the bytes to a temporary
 * cache file and loading that file, and picks the closest font variant for a requested style. Both
 * file-based helpers follow one sequence: create the cache file, write to it, load it, then delete
 * it, returning null if any step fails.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import app.fontcache.FontCache;
import app.fontresources.FontFamilyEntry;

public class TypefaceLoader {

    public ConcurrentHashMap<Long, FontFamilyEntry> cache = new ConcurrentHashMap<>();

    public static interface FontCandidate<T> {
        public int getWeight(T obj);

        public boolean isItalic(T obj);
    }

    /**
     * Scores each candidate as twice its weight distance from the target plus 1 for an italic
     * mismatch, and returns the lowest score; doubling the weight term makes any weight difference
     * count for more than italics. Example: BOLD targets weight 700 upright, so fonts of weight
     * 700 italic, 600 upright and 400 upright score 1, 200 and 600, and the 700 italic wins. On a
     * tie the earlier font is kept, and an empty array yields null.
     */
    public static <T> T selectBestMatch(T[] arr, int style, FontCandidate<T> config) {
        T result = null;
        final int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;
        int bestScore = Integer.MAX_VALUE;
        for (final T font : arr) {
            final int score =
                    2 * Math.abs(config.getWeight(font) - targetWeight)
                            + (config.isItalic(font) == targetItalic ? 0 : 1);
            if (result == null || bestScore > score) {
                result = font;
                bestScore = score;
            }
        }
        return result;
    }

    public Typeface createFromFontFamilyEntry(Context context, final FontFamilyEntry entry,
                                              Resources resources, int style) {
        throw null;
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                FontsContractCompat.FontInfo[] fonts, int style) {
        throw null;
    }

    public Typeface createFromResourcesFile(Context context, Resources resources, int rid, String path,
                                     int style) {
        File tmpFile = FontCache.createCacheFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!FontCache.writeResource(tmpFile, resources, rid)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temporary file is deleted on every path, success included, once createFromFile
            // has been called on it.
            tmpFile.delete();
        }
    }

    public Typeface createFromInputStream(Context context, InputStream stream) {
        File tmpFile = FontCache.createCacheFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!FontCache.writeStream(tmpFile, stream)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }
}
