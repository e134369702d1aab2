package com.ralrevex.orionandroid.imageloader.data

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import transform.ColorFilterTransformation
import transform.GrayscaleTransformation

/**
 * The one extra transformation a request may carry.
 */
sealed class Transformations {

    abstract fun toGlideTransformation(): Transformation<Bitmap>

    class Color(val color: Int) : Transformations() {
        override fun toGlideTransformation(): Transformation<Bitmap> = ColorFilterTransformation(color)
    }

    class RoundCorner(val radius: Int) : Transformations() {
        override fun toGlideTransformation(): Transformation<Bitmap> = RoundedCorners(radius)
    }

    class Gray : Transformations() {
        override fun toGlideTransformation(): Transformation<Bitmap> = GrayscaleTransformation()
    }
}
