/*
 * Holds a Cast device's id and display name as an immutable value.
 */
package com.ralrevex.orionandroid.chromecastcore.model

data class ChromeCastDevice(
    val id: String,
    val name: String
)
