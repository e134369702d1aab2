/*
 * Loads a raw resource as a composition when called. The context is read through a weak reference,
 * with a fallback to a strongly held context once the referenced one has been cleared. Loading is
 * delegated to CompositionFactory.loadRawRes with the given cache key.
 */
package lottie;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class WeakContextCompositionCallable implements Callable<CompositionResult<LottieComposition>> {
    public final WeakReference<Context> contextRef;
    public final Context fallbackContext;
    public final int resId;
    public final String cacheKey;

    public WeakContextCompositionCallable(WeakReference<Context> contextRef, Context fallbackContext, int resId, String cacheKey) {
        this.contextRef = contextRef;
        this.fallbackContext = fallbackContext;
        this.resId = resId;
        this.cacheKey = cacheKey;
    }

    @Override
    public CompositionResult<LottieComposition> call() throws Exception {
        Context context = contextRef.get();
        if (context == null) {
            context = fallbackContext;
        }
        return CompositionFactory.loadRawRes(context, resId, cacheKey);
    }
}
