/*
 * Serializable details for pushing playback to a TV: address fields, start position and optional
 * language settings.
 */
package com.ralrevex.orionandroid.model.titlecard

import com.ralrevex.orionandroid.interfaces.titlecard.IPushToTvDetails
import java.io.Serializable

data class PushToTvDetails(
        val url: String,
        val ip: String,
        private val boxType: String,
        val playPosition: Long? = 0L,
        val lang: String? = null,
        val subLang: String? = null
): Serializable, IPushToTvDetails {

    /**
     * Exposes the private boxType through the IPushToTvDetails getter.
     */
    override fun getBoxType(): String = boxType
}
