/*
 * Holds font lookup state for an animation drawable: a reusable key pair, two typeface caches and
 * the asset manager of the host view's context. When the callback is not a View, a warning is
 * logged and assets stays null.
 */
package app.animation;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import logging.Logger;

import text.layout.Pair2;

import java.util.HashMap;
import java.util.Map;

public class FontAssets {

    public final Pair2<String> tableNames = new Pair2();
    public final Map<Pair2<String>, Typeface> typefaceByKey = new HashMap();
    public final Map<String, Typeface> typefaceByName = new HashMap();
    public final AssetManager assets;
    public String extension = ".ttf";

    public FontAssets(Drawable.Callback callback) {

        // Without a View there is no Context to reach the asset manager, so code reading assets
        // has to cope with null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();

    }
}
