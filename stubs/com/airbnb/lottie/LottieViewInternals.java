// Reads LottieAnimationView's cacheComposition switch, which the served lottie keeps private (it has only the
// setter), for the app's copies of the view's composition loaders (lottie.AssetCompositionCallable and
// ResourceCompositionCallable). Also reads a layer's precomp reference id, which the served Layer keeps
// package-private (getRefId), for lottie.CompositionFactory's precomp copy.
package com.airbnb.lottie;

public final class LottieViewInternals {
    private LottieViewInternals() {
    }

    public static boolean cacheComposition(LottieAnimationView view) {
        try {
            java.lang.reflect.Field field = LottieAnimationView.class.getDeclaredField("cacheComposition");
            field.setAccessible(true);
            return field.getBoolean(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String refId(com.airbnb.lottie.model.layer.Layer layer) {
        try {
            java.lang.reflect.Field field = com.airbnb.lottie.model.layer.Layer.class.getDeclaredField("refId");
            field.setAccessible(true);
            return (String) field.get(layer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
