package com.ralrevex.orionandroid.imageloader.data

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DecodeFormat
import com.ralrevex.orionandroid.imageloader.common.ImageDecodeFormat

/**
 * What one request loads (a url string or any other Glide model), its decode format and its
 * placeholder and error drawables.
 */
class ImageResource(val context: Context) {

    var loadUrl: String? = null
    var loadObject: Any? = null
    var placeholderDrawable: Drawable? = null
    var errorDrawable: Drawable? = null
    var format: ImageDecodeFormat = ImageDecodeFormat.PREFER_ARGB_8888
    var disallowHardwareConfig: Boolean = false

    val isPlaceholderSet: Boolean
        get() = placeholderDrawable != null

    val isErrorSet: Boolean
        get() = errorDrawable != null

    val imageDecodeFormat: DecodeFormat
        get() = format.decodeFormat

    /**
     * The url when one was set, otherwise the other model.
     */
    fun prepareLoad(): Any? = loadUrl ?: loadObject
}
