package com.ralrevex.orionandroid.imageloader.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions

fun addTransitionIf(request: RequestBuilder<Bitmap>, condition: Boolean, options: BitmapTransitionOptions?): RequestBuilder<Bitmap> =
        if (condition && options != null) request.transition(options) else request

fun RequestOptions.addPlaceholderIf(condition: Boolean, drawable: () -> Drawable?): RequestOptions =
        if (condition) placeholder(drawable()) else this

fun RequestOptions.addErrorIf(condition: Boolean, drawable: () -> Drawable?): RequestOptions =
        if (condition) error(drawable()) else this

fun RequestOptions.addDissalowHardwareOptionIf(condition: Boolean): RequestOptions =
        if (condition) disallowHardwareConfig() else this

fun RequestOptions.addDontAnimateIf(condition: Boolean): RequestOptions =
        if (condition) dontAnimate() else this

fun RequestOptions.applyTransformations(transformations: List<Transformation<Bitmap>>): RequestOptions =
        when (transformations.size) {
            0 -> this
            1 -> transform(transformations[0])
            else -> transform(MultiTransformation(transformations))
        }
