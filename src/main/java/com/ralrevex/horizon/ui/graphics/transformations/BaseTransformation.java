package com.ralrevex.horizon.ui.graphics.transformations;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation of the renderer: its cache key is its class, as its equals compares the
 * class (and, where it holds one, the Rendering).
 */
public abstract class BaseTransformation extends BitmapTransformation {

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(Charset.forName("UTF-8")));
    }
}
