// Stands in for Glide's RequestOptions under its obfuscated name (i6.h); S and k hand on to it.
package i6;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class h extends RequestOptions {

    /** diskCacheStrategy */
    public RequestOptions S(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /** set */
    public <T> RequestOptions k(Option<T> option, T value) {
        return set(option, value);
    }
}
