/*
 * Single-key getters that fall back to zero, false or an empty string when the key is absent.
 */
package com.ralrevex.orionandroid.extensions

import android.content.SharedPreferences

fun SharedPreferences.getInt(pKey: String): Int = this.getInt(pKey, 0)


fun SharedPreferences.getFloat(pKey: String): Float = this.getFloat(pKey, 0F)


fun SharedPreferences.getLong(pKey: String): Long = this.getLong(pKey, 0L)


/**
 * The !! asserts a non-null result backed by the non-null default.
 */
fun SharedPreferences.getString(pKey: String): String = this.getString(pKey, "")!!


fun SharedPreferences.getBoolean(pKey: String): Boolean = this.getBoolean(pKey, false)
