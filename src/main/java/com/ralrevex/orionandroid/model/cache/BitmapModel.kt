/*
 * Holds a bitmap with a last-update timestamp and its size.
 */
package com.ralrevex.orionandroid.model.cache

import android.graphics.Bitmap

data class BitmapModel(val bitmap: Bitmap,
                       val lastTimeUpdate: Long,
                       val sizeOfBitmap: Int)
