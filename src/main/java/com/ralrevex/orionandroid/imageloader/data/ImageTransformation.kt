package com.ralrevex.orionandroid.imageloader.data

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Transition, size multiplier and transformations of one request.
 */
class ImageTransformation {

    var centerCrop: Boolean = false
    var dontAnimate: Boolean = false
    var imageTransitionOptions: BitmapTransitionOptions? = null
    var sizeMultiplier: Float = 1f
    var transformation: Transformations? = null

    val isTransitionSet: Boolean
        get() = imageTransitionOptions != null

    /**
     * Center crop first, then the extra transformation.
     */
    fun prepareTransformations(): List<Transformation<Bitmap>> {
        val transformations = ArrayList<Transformation<Bitmap>>()
        if (centerCrop) {
            transformations.add(CenterCrop())
        }
        transformation?.let { transformations.add(it.toGlideTransformation()) }
        return transformations
    }
}
