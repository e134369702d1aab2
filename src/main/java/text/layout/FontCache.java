/*
 * One eagerly created shared instance holding a String-to-LottieComposition cache constructed with
 * argument 20.
 */
package text.layout;

import com.airbnb.lottie.LottieComposition;

public class FontCache {
    public static final FontCache instance;
    public final h1.f<String, LottieComposition> cache;

    static {
        instance = new FontCache();
    }

    public FontCache() {
        cache = new h1.f<>(20);
    }
}
