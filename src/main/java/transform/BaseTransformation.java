package transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide bitmap transformation whose disk cache key is B(); Z does the work of transform.
 */
public abstract class BaseTransformation extends BitmapTransformation {

    public abstract String B();

    public abstract Bitmap Z(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Z(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(B().getBytes(Charset.forName("UTF-8")));
    }
}
