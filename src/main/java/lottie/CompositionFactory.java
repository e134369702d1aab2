package lottie;

import android.content.Context;
import android.content.res.Configuration;

import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieViewInternals;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.layer.Layer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.ViewCache;
import layers.AnimationLayer;

/**
 * Loads compositions (lottie's LottieCompositionFactory): the served lottie parses the file under
 * the cache key, and its composition is copied into a LottieComposition. Markers, fonts and glyphs
 * are not copied: the served library keeps their names private.
 */
public final class CompositionFactory {
    /** Loads in progress by cache key. */
    public static final Map<String, CompositionTask<LottieComposition>> taskCache = new HashMap<>();

    private CompositionFactory() {
    }

    /** The cache key of a raw resource; day and night versions of one resource differ. */
    public static String rawResKey(Context context, int resId) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return "rawRes" + (nightMode == Configuration.UI_MODE_NIGHT_YES ? "_night_" : "_day_") + resId;
    }

    public static CompositionResult<LottieComposition> loadStream(InputStream stream, String cacheKey) {
        return copy(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static CompositionResult<LottieComposition> loadAsset(Context context, String assetName, String cacheKey) {
        return copy(LottieCompositionFactory.fromAssetSync(context, assetName, cacheKey));
    }

    public static CompositionResult<LottieComposition> loadRawRes(Context context, int resId, String cacheKey) {
        return copy(LottieCompositionFactory.fromRawResSync(context, resId, cacheKey));
    }

    public static CompositionResult<LottieComposition> copy(LottieResult<com.airbnb.lottie.LottieComposition> result) {
        com.airbnb.lottie.LottieComposition source = result.getValue();
        if (source == null) {
            return new CompositionResult<>(result.getException());
        }
        LottieComposition composition = new LottieComposition();
        composition.bounds = source.getBounds();
        composition.startFrame = source.getStartFrame();
        composition.endFrame = source.getEndFrame();
        composition.frameRate = source.getFrameRate();
        composition.layers = new ArrayList<>();
        composition.layerCache = new ViewCache<>();
        for (Layer layer : source.getLayers()) {
            AnimationLayer animationLayer = new AnimationLayer(layer);
            composition.layers.add(animationLayer);
            composition.layerCache.put(layer.getId(), animationLayer);
        }
        composition.images = new HashMap<>();
        for (String id : source.getImages().keySet()) {
            composition.images.put(id, new ContentLocatorSqlType());
        }
        composition.precompLayers = new HashMap<>();
        copyPrecomps(source, source.getLayers(), composition);
        composition.paragraphs = new SparseArrayCompat<>();
        composition.textMetrics = new ArrayList<>();
        composition.labelInfos = new HashMap<>();
        composition.warnings.addAll(source.getWarnings());
        return new CompositionResult<>(composition);
    }

    private static void copyPrecomps(com.airbnb.lottie.LottieComposition source, List<Layer> layers, LottieComposition composition) {
        for (Layer layer : layers) {
            String refId = LottieViewInternals.refId(layer);
            if (layer.getLayerType() != Layer.LayerType.PRE_COMP || refId == null || composition.precompLayers.containsKey(refId)) {
                continue;
            }
            List<Layer> precomp = source.getPrecomps(refId);
            if (precomp == null) {
                continue;
            }
            List<AnimationLayer> copied = new ArrayList<>();
            composition.precompLayers.put(refId, copied);
            for (Layer precompLayer : precomp) {
                AnimationLayer animationLayer = new AnimationLayer(precompLayer);
                copied.add(animationLayer);
                composition.layerCache.put(precompLayer.getId(), animationLayer);
            }
            copyPrecomps(source, precomp, composition);
        }
    }
}
