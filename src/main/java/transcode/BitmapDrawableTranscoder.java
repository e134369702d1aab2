/*
 * Wraps a bitmap resource as a BitmapDrawable resource bound to a Resources instance, taken either
 * from a Context or passed in directly.
 */
package transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.Objects;

import load.ContentLocatorSqlType;

import engine.FilterRule;

import bitmap.BitmapDrawableResource;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(Context context) {
        // The Context constructor throws NullPointerException if getResources returns null; the
        // Resources constructor stores its argument unchecked.
        resources = Objects.requireNonNull(context.getResources(), "Argument must not be null");
    }

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = resources;
    }

    @Override
    public FilterRule<BitmapDrawable> transcode(FilterRule<Bitmap> toTranscode, ContentLocatorSqlType options) {
        // The options argument is ignored; all work is passed to BitmapDrawableResource.obtain.
        return BitmapDrawableResource.obtain(resources, toTranscode);
    }
}
