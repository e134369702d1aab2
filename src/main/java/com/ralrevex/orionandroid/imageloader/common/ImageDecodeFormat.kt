package com.ralrevex.orionandroid.imageloader.common

import com.bumptech.glide.load.DecodeFormat

/**
 * Bitmap decode formats, each standing for Glide's DecodeFormat of the same name.
 */
enum class ImageDecodeFormat(val decodeFormat: DecodeFormat) {
    PREFER_ARGB_8888(DecodeFormat.PREFER_ARGB_8888),
    PREFER_RGB_565(DecodeFormat.PREFER_RGB_565)
}
