/*
 * Holds an immutable width and height pair, both in pixels.
 */
package com.ralrevex.orionandroid.basedialogfragment.model

import androidx.annotation.Px

data class LayoutDimens(@Px val width: Int, @Px val height: Int)
