package com.ralrevex.orionandroid.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.ralrevex.orionandroid.imageloader.common.ImageDecodeFormat
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy

/**
 * Image request builder: setters return the loader for chaining; into and get load.
 */
interface IImageLoader {

    fun successListener(listener: (bitmap: Bitmap, imageUrl: Any?) -> Unit): IImageLoader

    fun errorListener(listener: (throwable: Throwable) -> Unit): IImageLoader

    fun url(url: Any?): IImageLoader

    fun placeholder(placeholderDrawable: Drawable?): IImageLoader

    fun errorDrawable(errorDrawable: Drawable?): IImageLoader

    fun decodeFormat(imageDecodeFormat: ImageDecodeFormat): IImageLoader

    fun dissalowHardwareConfig(): IImageLoader

    fun skipMemoryCache(skip: Boolean): IImageLoader

    fun diskCacheStrategy(strategy: StorageCacheStrategy): IImageLoader

    fun centerCrop(): IImageLoader

    fun dontAnimate(): IImageLoader

    fun crossFade(): IImageLoader

    fun sizeMultiplier(value: Float): IImageLoader

    fun colorTransformation(@ColorInt color: Int): IImageLoader

    fun roundCornerTransformation(radius: Int): IImageLoader

    fun grayTransformation(): IImageLoader

    fun removeViewId(viewId: Int): IImageLoader

    fun appWidgetId(appWidgetId: Int): IImageLoader

    fun into(imageView: ImageView)

    fun get(): Bitmap?

    fun get(width: Int, height: Int): Bitmap?

    fun resume()

    fun pause()

    fun trimMemory(level: Int)

    fun clearMemory()

    fun setLowMemoryCategory()
}
