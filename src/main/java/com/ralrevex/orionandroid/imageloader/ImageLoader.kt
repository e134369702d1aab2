/*
 * Builds and runs bitmap loads through Glide with a fluent, chainable setup. Each setter writes
 * into one of four holders: image source and drawables, cache flags, transformations, or widget
 * ids. A load method then reads those holders at call time to build a fresh Glide request, so
 * every setter must be called before the load method. Results go to ImageViews, RemoteViews,
 * blocking returns or the stored success and error lambdas. The shared bitmapRequestListener links
 * Glide's callbacks to those lambdas for requests made by buildRequest.
 */
package com.ralrevex.orionandroid.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralrevex.orionandroid.imageloader.common.ImageDecodeFormat
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy
import com.ralrevex.orionandroid.imageloader.data.ImageCache
import com.ralrevex.orionandroid.imageloader.data.ImageResource
import com.ralrevex.orionandroid.imageloader.data.ImageTransformation
import com.ralrevex.orionandroid.imageloader.data.RemoteViewsResource
import com.ralrevex.orionandroid.imageloader.data.Transformations
import com.ralrevex.orionandroid.imageloader.util.addDissalowHardwareOptionIf
import com.ralrevex.orionandroid.imageloader.util.addDontAnimateIf
import com.ralrevex.orionandroid.imageloader.util.addErrorIf
import com.ralrevex.orionandroid.imageloader.util.addPlaceholderIf
import com.ralrevex.orionandroid.imageloader.util.addTransitionIf
import com.ralrevex.orionandroid.imageloader.util.applyTransformations
import java.util.concurrent.ExecutionException

class ImageLoader(private val context: Context) : IImageLoader {

    companion object {

        private val TAG = ImageLoader::class.java.simpleName

        const val LIVE_IMAGE_SIZE_MULTIPLIER = 0.7f

        /**
         * Returns a new loader on each call, so settings from one chain never leak into another.
         */
        @JvmStatic
        fun with(context: Context): ImageLoader {
            return ImageLoader(context)
        }
    }

    /**
     * The four holders below are the only per-request state; buildRequest and the other load
     * methods read them but never reset them.
     */
    private val imageResource = ImageResource(context)
    private val imageCache = ImageCache()
    private val imageTransformation = ImageTransformation()
    private val remoteViewsResource = RemoteViewsResource()

    /**
     * Receives the decoded bitmap and the model it came from; getBitmap and saveImage pass null
     * for the model.
     */
    private var bitmapSuccessListener: ((bitmap: Bitmap, imageUrl: Any?) -> Unit)? = null
    private var bitmapErrorListener: ((throwable: Throwable) -> Unit)? = null

    //Set load callbacks
    override fun successListener(listener: (bitmap: Bitmap, imageUrl: Any?) -> Unit): ImageLoader {
        bitmapSuccessListener = listener
        return this
    }

    override fun errorListener(listener: (throwable: Throwable) -> Unit): ImageLoader {
        bitmapErrorListener = listener
        return this
    }


    //Set requested url
    override fun url(url: Any?): ImageLoader {
        // A String is stored as the URL and any other value, null included, as a load object.
        when (url) {
            is String -> imageResource.loadUrl = url
            else -> imageResource.loadObject = url
        }
        return this
    }


    //Set additional resources like custom placeholder and error
    override fun placeholder(placeholderDrawable: Drawable?): ImageLoader {
        imageResource.placeholderDrawable = placeholderDrawable
        return this
    }

    override fun errorDrawable(errorDrawable: Drawable?): ImageLoader {
        imageResource.errorDrawable = errorDrawable
        return this
    }

    override fun decodeFormat(imageDecodeFormat: ImageDecodeFormat): ImageLoader {
        imageResource.format = imageDecodeFormat
        return this
    }

    override fun dissalowHardwareConfig(): ImageLoader {
        imageResource.disallowHardwareConfig = true
        return this
    }


    //Set cache strategy
    override fun skipMemoryCache(skip: Boolean): ImageLoader {
        imageCache.skipMemoryCache = skip
        return this
    }

    override fun diskCacheStrategy(strategy: StorageCacheStrategy): ImageLoader {
        imageCache.strategy = strategy
        return this
    }


    //Set additional transformations
    override fun centerCrop(): ImageLoader {
        imageTransformation.centerCrop = true
        return this
    }

    override fun dontAnimate(): ImageLoader {
        imageTransformation.dontAnimate = true
        return this
    }

    override fun crossFade(): ImageLoader {
        // Stores a 300 ms bitmap cross-fade, which buildRequest applies only when the
        // transformation holder reports a transition as set.
        imageTransformation.imageTransitionOptions = BitmapTransitionOptions().crossFade(300)
        return this
    }

    override fun sizeMultiplier(value: Float): ImageLoader {
        imageTransformation.sizeMultiplier = value
        return this
    }

    override fun colorTransformation(@ColorInt color: Int): ImageLoader {
        // The transformation setters share one field, so the last of color, round corner or gray
        // called wins.
        imageTransformation.transformation = Transformations.Color(color)
        return this
    }

    override fun roundCornerTransformation(radius: Int): ImageLoader{
        imageTransformation.transformation = Transformations.RoundCorner(radius)
        return this
    }

    override fun grayTransformation(): ImageLoader {
        imageTransformation.transformation = Transformations.Gray()
        return this
    }


    //Set information for load to widget
    override fun removeViewId(viewId: Int): ImageLoader {
        remoteViewsResource.remoteViewId = viewId
        return this
    }

    override fun appWidgetId(appWidgetId: Int): ImageLoader {
        remoteViewsResource.appWidgetId = appWidgetId
        return this
    }


    //Load methods
    override fun into(imageView: ImageView) {
        buildRequest().into(imageView)
    }

    /**
     * Not part of IImageLoader. Neither branch uses buildRequest, so placeholders, transformations
     * and the stored listeners do not apply here.
     */
    fun into(remoteViews: RemoteViews) {

        // With widget ids set, the load runs asynchronously and AppWidgetTarget pushes the bitmap
        // into the widget view when it is ready.
        if (remoteViewsResource.isLoadForWidget) {
            Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(imageResource.prepareLoad())
                    .apply(RequestOptions()
                            .diskCacheStrategy(imageCache.diskCacheStrategy)
                            .skipMemoryCache(imageCache.skipMemoryCache))
                    .into(AppWidgetTarget(context,
                            remoteViewsResource.remoteViewId,
                            remoteViews,
                            remoteViewsResource.appWidgetId))
        } else {
            // Otherwise this branch blocks the calling thread until the bitmap is decoded, then
            // sets it on the view. On interruption or load failure the view is left unchanged.
            try {
                val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(imageResource.prepareLoad())
                        .submit()
                        .get()
                remoteViews.setImageViewBitmap(remoteViewsResource.remoteViewId, bitmap)
            } catch (e: InterruptedException) {
                e.message
            } catch (e: ExecutionException) {
                e.message
            }
        }
    }


    override fun get(): Bitmap? {
        // SIZE_ORIGINAL for both sides requests the image at its source dimensions.
        return get(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    /**
     * Blocks until the request completes. For example, get(200, 100) submits a request sized 200
     * by 100. Interruption or a failed load yields null, and any other exception is rethrown.
     */
    override fun get(width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = buildRequest().submit(width, height).get()
        } catch (e: Exception) {
            when (e) {
                is InterruptedException,
                is ExecutionException -> e.message

                else -> throw e
            }
        }
        return bitmap
    }


    /**
     * Builds a new request from the current settings on every call. The transition is added before
     * the options are applied, and the listener is attached last so every load started from here
     * reports to the success and error lambdas.
     */
    private fun buildRequest() = addTransitionIf(Glide.with(context)
            .asBitmap()
            .load(imageResource.prepareLoad()), imageTransformation.isTransitionSet, imageTransformation.imageTransitionOptions)
            .apply(RequestOptions()
                    .format(imageResource.imageDecodeFormat)
                    .diskCacheStrategy(imageCache.diskCacheStrategy)
                    .addPlaceholderIf(imageResource.isPlaceholderSet) { imageResource.placeholderDrawable }
                    .addErrorIf(imageResource.isErrorSet) { imageResource.errorDrawable }
                    .addDissalowHardwareOptionIf(imageResource.disallowHardwareConfig)
                    .sizeMultiplier(imageTransformation.sizeMultiplier)
                    .skipMemoryCache(imageCache.skipMemoryCache)
                    .addDontAnimateIf(imageTransformation.dontAnimate)
                    .applyTransformations(imageTransformation.prepareTransformations())
            ).listener(bitmapRequestListener)


    /**
     * Acts on the request manager for this context; the paused check keeps resume from being
     * called when nothing is paused.
     */
    override fun resume() {
        val requestManager = Glide.with(context)
        if (requestManager.isPaused) {
            requestManager.resumeRequests()
        }
    }

    override fun pause() {
        val requestManager = Glide.with(context)
        if (!requestManager.isPaused) {
            requestManager.pauseRequests()
        }
    }

    /**
     * Forwards a memory-trim level, such as one received in onTrimMemory, straight to Glide's
     * caches.
     */
    override fun trimMemory(level: Int) {
        Glide.get(context).trimMemory(level)
    }

    override fun clearMemory() {
        Glide.get(context).clearMemory()
    }

    override fun setLowMemoryCategory() {
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW)
    }


    /**
     * The returned future is dropped, so the bitmap is seen only through the stored listeners and
     * Glide's caches.
     */
    fun loadAsBitmapBySize(maxWidth: Int, maxHeight: Int) {
        buildRequest().submit(maxWidth, maxHeight)
    }

    /**
     * Delivers the bitmap through a target whose callback passes null as the model.
     */
    fun getBitmap() {
        buildRequest().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmapSuccessListener?.invoke(resource, null)
            }
        })
    }

    /**
     * Uses only the source and disk cache strategy, not placeholders, transformations or the
     * shared listener. Glide's into must run on the main thread.
     */
    @MainThread
    fun saveImage() {
        val glide = Glide.with(context)
                .asBitmap()
                .load(imageResource.prepareLoad())
                .apply(RequestOptions()
                        .diskCacheStrategy(imageCache.diskCacheStrategy))
        glide.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmapSuccessListener?.invoke(resource, null)
            }

            // The target's failure callback gets no exception, so a generic IllegalStateException
            // stands in for it when the error lambda is called.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                bitmapErrorListener?.invoke(IllegalStateException("Load failed"))
            }
        })
    }


    private val bitmapRequestListener: RequestListener<Bitmap> = object : RequestListener<Bitmap> {

        // A failure with a null exception is not reported. Returning false lets Glide go on to the
        // target's own failure handling, such as showing the error drawable.
        override fun onLoadFailed(e: GlideException?,
                                  model: Any?,
                                  target: Target<Bitmap>?,
                                  isFirstResource: Boolean): Boolean {
            if (e != null) {
                bitmapErrorListener?.invoke(e)
            }
            return false
        }

        // Returning true stops Glide from handing the bitmap to the target. A recycled bitmap is
        // therefore withheld from both the target and the success lambda, while a usable one
        // reaches both.
        override fun onResourceReady(resource: Bitmap,
                                     model: Any?,
                                     target: Target<Bitmap>?,
                                     dataSource: DataSource?,
                                     isFirstResource: Boolean): Boolean {
            val isRecycled = resource.isRecycled
            if (!isRecycled) {
                bitmapSuccessListener?.invoke(resource, model)
            }
            return isRecycled
        }

    }
}
