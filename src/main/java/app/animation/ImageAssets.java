/*
 * Keeps an animation's image assets by id and lets bitmaps be attached to them under one
 * class-wide lock. The constructor makes the folder name end in '/', then takes the context, the
 * caller's image map and the delegate from the host view. When the callback is not a View, it logs
 * a warning and falls back to an empty map, with a null context and delegate.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import images.ImageAsset;
import images.ImageDelegate;

import logging.Logger;

import app.util.text.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class ImageAssets {

    /**
     * Static, so every instance shares this lock and putBitmap calls on different instances are
     * serialized too.
     */
    public static final Object lock = new Object();

    public final Map<String, ImageAsset> images;

    public final Context context;
    public ImageDelegate imageDelegate;
    public String imageFolder;

    public ImageAssets(Drawable.Callback callback, String imageFolderName, ImageDelegate delegate, Map<String, ImageAsset> imageMap) {
        this.imageFolder = imageFolderName;

        // A folder "images" becomes "images/"; null, empty and already-terminated names are left
        // as they are.
        if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
            imageFolder = StringHelper.appendStringChar(new StringBuilder(), imageFolder, '/');
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            images = new HashMap<>();
            context = null;
            return;
        }
        context = ((View) callback).getContext();
        images = imageMap;
        imageDelegate = delegate;
    }

    /**
     * Sets the bitmap on the asset registered under id and returns the same bitmap; the id is
     * expected to be a key of images.
     */
    public final Bitmap putBitmap(String id, Bitmap bitmap) {
        synchronized (lock) {
            ImageAsset asset = images.get(id);
            asset.bitmap = bitmap;
            return bitmap;
        }
    }
}
