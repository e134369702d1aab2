// Stands in for Glide's RequestBuilder under its obfuscated name (l5.i_2); H, u_4 and z hand on to
// load, apply and into.
package l5;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

public final class i_2<T> {
    public final RequestBuilder<T> builder;

    public i_2(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** load */
    public i_2<T> H(Object model) {
        return new i_2<>(builder.load(model));
    }

    /** apply */
    public i_2<T> u_4(BaseRequestOptions<?> options) {
        return new i_2<>(builder.apply(options));
    }

    /**
     * into(target, listener, options, executor): Glide keeps that form to itself; its public into
     * runs the given options' request with the callbacks on the main thread (Executors.mainThreadExecutor()).
     */
    public <Y extends Target<T>> Y z(Y target, RequestListener<T> listener, i_2<T> options, Executor executor) {
        RequestBuilder<T> request = options.builder;
        if (listener != null) {
            request = request.addListener(listener);
        }
        return request.into(target);
    }
}
