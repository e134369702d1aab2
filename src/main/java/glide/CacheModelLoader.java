/*
 * Glide model loader that turns a PermanentImageModelRequest into an InputStream load. Each
 * request with a URL gets a UrlDataFetcher keyed by the request object itself, and the nested
 * factory returns a new loader on each build.
 */
package glide;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import app.image.model.PermanentImageModelRequest;

public class CacheModelLoader implements ModelLoader<PermanentImageModelRequest, InputStream> {

    public static class Factory implements ModelLoaderFactory<PermanentImageModelRequest, InputStream> {
        @Override
        public ModelLoader<PermanentImageModelRequest, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CacheModelLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PermanentImageModelRequest permanentImageModelRequest, int width, int height, Options options) {
        // With no URL there is no load data for the model, even though handles claims every model.
        if (permanentImageModelRequest.url == null) {
            return null;
        }
        // ObjectKey relies on the request's equals and hashCode as the cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(permanentImageModelRequest), new UrlDataFetcher(permanentImageModelRequest));
    }

    @Override
    public boolean handles(PermanentImageModelRequest permanentImageModelRequest) {
        return true;
    }
}
