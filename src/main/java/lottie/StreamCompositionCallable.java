/*
 * Defers parsing a composition from an input stream until call(), then hands the stream and cache
 * key to CompositionFactory.loadStream unchanged.
 */
package lottie;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamCompositionCallable implements Callable<CompositionResult<LottieComposition>> {
    public final InputStream stream;
    public final String cacheKey;

    public StreamCompositionCallable(InputStream stream, String cacheKey) {
        this.stream = stream;
        this.cacheKey = cacheKey;
    }

    @Override
    public CompositionResult<LottieComposition> call() throws Exception {
        return CompositionFactory.loadStream(stream, cacheKey);
    }
}
