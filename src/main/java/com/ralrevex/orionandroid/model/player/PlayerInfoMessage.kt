/*
 * Immutable player message: a title and an initial text, plus an optional updated text and delay
 * that Java callers may omit.
 */
package com.ralrevex.orionandroid.model.player

data class PlayerInfoMessage @JvmOverloads constructor(
        val title: String,
        val initialMessage: String,
        val updatedMessage: String = "",
        val updateDelay: Long = 0L
) {
    companion object {
        const val LDVR_UPDATE_MESSAGE_DELAY = 5500L
    }
}
