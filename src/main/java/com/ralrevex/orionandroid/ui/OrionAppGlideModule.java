/*
 * A Glide app module that sends every GlideUrl-to-InputStream load through an OkHttp fetcher whose
 * client comes from a Koin-resolved HttpClientProvider. registerComponents registers
 * StreamModelLoaderFactory, and that factory builds a new StreamModelLoader on each build call.
 * The loader chooses the cached client or the plain client from each load's options. All loaders
 * of a module instance share tvClientLazy.
 */
package com.ralrevex.orionandroid.ui;

import android.content.Context;

import com.bumptech.glide.Registry;

import glide.Glide;

import glidemodule.AppGlideModule;

import app.http3.HttpClientProvider;

import app.image5.ImageLoader;

import imaging.ImageSourceType;

import java.io.InputStream;

import koincore.Koin;
import koin.scope.KoinComponent;

import functional.Lazy;

import app.kotlin.internal.Intrinsics;

import load.Options;

import model.GlideUrl;
import model.ModelLoader;
import com.ralrevex.orionandroid.ui.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import okhttpintegration.OkHttpStreamFetcher;

import utils.AppUtils;

public class OrionAppGlideModule extends AppGlideModule implements KoinComponent {

    /**
     * Looks up the provider in Koin's root scope through the lazy holder. Each loader reads it
     * with getValue() on every request.
     */
    public final Lazy tvClientLazy = AppUtils.lazyValue(new KoinTvClientLookup(getKoin().rootScope, null, null));

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        
        registry.L(GlideUrl.class, InputStream.class, new StreamModelLoaderFactory());
    }

    @Override
    public Koin getKoin() {
        return AppUtils.getKoinContext();
    }

    public final class StreamModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
            return new StreamModelLoader();
        }

        @Override
        public void teardown() {}
    }

    public final class StreamModelLoader implements ModelLoader {
        @Override
        public boolean handles(Object model) {
            Intrinsics.checkNotNullParameter(model, "model");
            // Accepts any model. buildLoadData casts it to GlideUrl, so only GlideUrl models may
            // reach this loader, as the registration above arranges.
            return true;
        }

        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(Object o, int i, int i1, Options options) {
            final GlideUrl model = (GlideUrl) o;
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(options, "options");
            
            final ImageLoader.Companion factory = ImageLoader.COMPANION;
            final ImageSourceType cacheStrategy = options.get(ImageLoader.cacheSubsystemOption);
            
            // Example: options whose cacheSubsystemOption is ImageSourceType.HTTP get
            // getCachedClient(). Any other value falls through to getClient(). Both branches wrap
            // the same GlideUrl in the LoadData.
            if (cacheStrategy == ImageSourceType.HTTP) {
                return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(((HttpClientProvider) tvClientLazy.getValue()).getCachedClient(), model));
            }
            return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(((HttpClientProvider) tvClientLazy.getValue()).getClient(), model));
        }
    }
}
