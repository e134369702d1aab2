/*
 * View extensions that read a view's position into a Point, either on screen or within its window.
 */
package com.ralrevex.orionandroid.extensions

import android.graphics.Point
import android.graphics.PointF
import android.view.View

val View.locationOnScreen: Point
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

val View.locationInWindow: Point
    get() {
        val location = IntArray(2)
        getLocationInWindow(location)
        return Point(location[0], location[1])
    }

val View.locationOnScreenBottom: Point
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Shifts the top edge down by the view's height; for example, a top of 100 and a height of
        // 40 give y 140.
        return Point(location[0], location[1] + height)
    }

fun Point.toPointF(): PointF = PointF(x.toFloat(), y.toFloat())
