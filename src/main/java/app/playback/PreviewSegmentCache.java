/*
 * Stores preview segment bytes on disk as Base64 text, keyed by the decimal hashCode of the
 * segment URL, and decodes byte ranges of a segment into bitmaps. The store is opened once, in the
 * constructor, over a thumbnails_cache directory. If opening fails, cache stays null, so reads
 * report a miss and putBytes writes nothing. getScaledBitmap serves from lastSegment when its key
 * matches; otherwise it loads from the store and replaces lastSegment. getScaledBitmap, hasEntry
 * and putBytes all hold lock, which guards both cache and lastSegment.
 */
package app.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Pair;

import app.bitmap.cache.ThumbnailCache;
import device.info.DeviceInfo;
import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import kotlin.Unit;

public final class PreviewSegmentCache implements ThumbnailCache {

    public static final Companion Companion = new Companion(null);

    public final Object lock = new Object();
    public m5.a cache;
    // Most recently read segment, kept in memory as (key, bytes)
    public Pair<String, byte[]> lastSegment;

    public PreviewSegmentCache(Context context, DeviceInfo orionBuildConfig) {
        Object ex ;
        try {
            File externalCacheDir = context.getExternalCacheDir();
            // The external cache is used when storage is mounted or not removable and
            // getExternalCacheDir returned a directory; otherwise the internal cache dir is used.
            boolean externalStorageAvailable = rf0.Intrinsics.areEqual("mounted", Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable() ;
            File cacheDir = context.getCacheDir();
            boolean usingExternalDir = externalStorageAvailable && externalCacheDir != null;
            String cachePath = usingExternalDir ? externalCacheDir.getPath() : cacheDir.getPath();
            File diskCacheDir = new File(cachePath + File.separator + "thumbnails_cache");

            // The size argument is 30 * 1024 * 1024 = 31,457,280 bytes. If this call throws, the
            // assignment never happens and cache stays null.
            this.cache = m5.a.n(
                    diskCacheDir,
                    orionBuildConfig.getScreenDensity(),
                    1,
                    30 * 1024L * 1024L);
            ex = Unit.INSTANCE;
        }
        catch (Throwable ex3) {
           ex = AppUtils.failureResult(ex3);
        }

        ff0.f.V(ex);
    }

    /**
     * URLs with equal hashCode share one key and one entry. For example, "a" gives "97", and a
     * negative hash keeps its minus sign.
     */
    public final String hashKey(String previewSegmentUrl) {
        return String.valueOf(previewSegmentUrl.hashCode());
    }

    // Decodes the bytes from startOffset through endOffset (inclusive) of the cached segment
    @Override
    public Bitmap getScaledBitmap(String previewSegmentUrl, int startOffset, int endOffset) {
        synchronized(this.lock) {
            String hash = hashKey(previewSegmentUrl);

            // A matching in-memory segment answers the call directly. A decode error on that path
            // returns null and does not fall back to the store.
            Pair segment = lastSegment;
            if(segment!=null){
                Pair segmentFiltered = rf0.Intrinsics.areEqual(segment.first, hash) ? segment : null;
                try{
                    if (segmentFiltered != null) {
                        byte[] img = (byte[]) segmentFiltered.second;
                        // The length counts both ends, so offsets 100 to 199 decode 100 bytes. An
                        // offset or length outside the array throws, and the catch turns that into
                        // null.
                        return BitmapFactory.decodeByteArray(img, startOffset, endOffset - startOffset + 1);
                    }
                }catch (Exception ignore){
                    return null;
                }
            }

            if(cache==null){
                return null;
            }

            try {
                // A null lookup result counts as a miss. Entry index 0 holds the Base64 text that
                // putBytes writes.
                m5.a.e value = cache.k(hash);
                if(value==null){
                    return null;
                }
                byte[] img = Base64.decode(value.V(0), Base64.NO_WRAP);
                // lastSegment is set before decoding, so it is kept even when the requested range
                // fails to decode.
                lastSegment = new Pair<>(hash, img);

                return BitmapFactory.decodeByteArray(img, startOffset, endOffset - startOffset + 1);
            }
            catch (Exception ex) {
                return null;
            }
        }
    }

    @Override
    public boolean hasEntry(String previewSegmentUrl) {
        synchronized (this.lock){
            Object res ;
            try{
                // res holds either the Boolean lookup result or the object built in the catch. A
                // result of type ff0.f.a is reported as false.
                res = (cache != null  && cache.k(hashKey(previewSegmentUrl)) != null) ;
            } catch(Throwable ex){
                res =  AppUtils.failureResult(ex);
            }
            return (boolean)(res instanceof ff0.f.a ? false :res);
        }
    }

    @Override
    public void putBytes(String previewSegmentUrl, byte[] segmentData) {
        synchronized (this.lock) {
            String hash = this.hashKey(previewSegmentUrl);

            Object res = null;
            m5.a.c_2 editor = null;

            try{
                m5.a diskCache = this.cache;
                // Writes happen only for keys the store lacks, so an existing entry is never
                // overwritten and lastSegment never goes stale.
                m5.a cache = (diskCache!=null) && (diskCache.k(hash)==null)
                         ? diskCache : null ;
                editor = cache!=null ? cache.d(hash) : null;

                if(editor==null){
                    return;
                }else {
                    // Flag 2 is Base64.NO_WRAP, which matches the decode in getScaledBitmap.
                    String segBase64 = Base64.encodeToString(segmentData, 2);

                    editor.Z(0, segBase64);
                    // Completes the edit successfully and marks the editor as committed
                    m5.a.I(cache, editor, true);
                    editor.Z = true;
                }
            }
            catch (IOException ex){
                // After an IOException, if an editor was obtained, editor.V() runs and anything it
                // throws is captured in res. Exceptions other than IOException leave the method.
                if(editor!=null){
                    try{
                        editor.V();
                        res = Unit.INSTANCE;
                    }catch (Throwable res2){
                        res = AppUtils.failureResult(res2);
                    }
                }
                Throwable exception = ff0.f.V(res);
                if (exception != null) {
                    exception.getMessage();
                }
            }
        }
    }

    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker marker) {
        }
    }
}
