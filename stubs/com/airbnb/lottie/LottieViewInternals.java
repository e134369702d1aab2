// Reads LottieAnimationView's cacheComposition switch, which the served lottie keeps private (it has only the
// setter), for the app's copies of the view's composition loaders (lottie.AssetCompositionCallable and
// ResourceCompositionCallable).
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
}
