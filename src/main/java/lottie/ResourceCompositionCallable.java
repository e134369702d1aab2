package lottie;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieViewInternals;

import java.util.concurrent.Callable;

/**
 * Loads a composition from a raw resource using the view's context.
 */
public class ResourceCompositionCallable implements Callable<CompositionResult<LottieComposition>> {
    public final LottieAnimationView view;
    public final int resId;

    public ResourceCompositionCallable(LottieAnimationView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public CompositionResult<LottieComposition> call() throws Exception {
        // When the view caches compositions, the load uses the resource's rawResKey as its cache key. Otherwise a
        // null key is passed.
        if (LottieViewInternals.cacheComposition(view)) {
            Context context = view.getContext();
            return CompositionFactory.loadRawRes(context, resId, CompositionFactory.rawResKey(context, resId));
        } else {
            return CompositionFactory.loadRawRes(view.getContext(), resId, null);
        }
    }
}
