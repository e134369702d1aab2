// The app's name for androidx.core's TypefaceCompatUtil: the temporary font file in the cache folder and the copies of
// a font resource or stream into it, handing on.
package app.fontcache;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.graphics.TypefaceCompatUtil;

import java.io.File;
import java.io.InputStream;

public final class FontCache {
    private FontCache() {
    }

    public static File createCacheFile(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean writeResource(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }

    public static boolean writeStream(File file, InputStream stream) {
        return TypefaceCompatUtil.copyToFile(file, stream);
    }
}
