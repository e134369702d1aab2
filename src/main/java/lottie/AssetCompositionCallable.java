package lottie;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieViewInternals;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Loads a composition from an asset using the view's context.
 */
public class AssetCompositionCallable implements Callable<CompositionResult<LottieComposition>> {
    public final LottieAnimationView view;
    public final String assetName;

    public AssetCompositionCallable(LottieAnimationView view, String assetName) {
        this.view = view;
        this.assetName = assetName;
    }

    @Override
    public CompositionResult<LottieComposition> call() throws Exception {
        if (LottieViewInternals.cacheComposition(view)) {
            Context context = view.getContext();
            Map<String, CompositionTask<LottieComposition>> taskCache = CompositionFactory.taskCache;
            // The cache key is the asset name prefixed with "asset_", e.g. "anim.json" becomes
            // "asset_anim.json". When it does not, the key is null.
            return CompositionFactory.loadAsset(context, assetName, "asset_" + assetName);
        } else {
            return CompositionFactory.loadAsset(view.getContext(), assetName, null);
        }
    }
}
