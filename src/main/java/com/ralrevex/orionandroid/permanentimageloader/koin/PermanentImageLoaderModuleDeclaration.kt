/*
 * Registers three singletons in the given Koin module: an image cache rooted at a directory
 * derived from the Android context, a request queue editor, and the loader bound to its interface
 * type.
 */
package com.ralrevex.orionandroid.permanentimageloader.koin

import app.imagecache.CacheCallback as IPermanentImageLoader
import app.imagecache.PermanentImageQueue as PermanentImageLoader
import permanent.images.PlaceholderHolder as PermanentImageRequestQueueEditor
import com.ralrevex.orionandroid.permanentimageloader.glide.cache.PermanentImageCache

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

internal object PermanentImageLoaderModuleDeclaration : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            single { PermanentImageCache(PermanentImageCache.getCacheDir(androidContext())) }
            single { PermanentImageRequestQueueEditor() }
            // Each single is built on first resolution, so the Koin Android context must be set by
            // then; this one resolves only by the interface type named here.
            single<IPermanentImageLoader> { PermanentImageLoader(androidApplication()) }
        }
    }
}
