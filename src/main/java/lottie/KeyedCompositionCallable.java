/*
 * Defers loading a named asset as a composition until call(). It passes the context, asset name
 * and caller-chosen cache key unchanged to CompositionFactory.loadAsset.
 */
package lottie;

import android.content.Context;

import java.util.concurrent.Callable;

public class KeyedCompositionCallable implements Callable<CompositionResult<LottieComposition>> {
    public final Context context;
    public final String assetName;
    public final String cacheKey;

    public KeyedCompositionCallable(Context context, String assetName, String cacheKey) {
        this.context = context;
        this.assetName = assetName;
        this.cacheKey = cacheKey;
    }

    @Override
    public CompositionResult<LottieComposition> call() throws Exception {
        return CompositionFactory.loadAsset(context, assetName, cacheKey);
    }
}
