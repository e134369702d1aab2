/*
 * Holds one product's price and video location as parsed by Gson, with minPrice read through
 * GarriNixPriceSerializer, and reports whether enough fields are present to play it or to sell it.
 * toEstDescription hands the video location on as an EstDescription.
 */
package com.ralrevex.orionandroid.model.est

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.model.base.EstDescription
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixPriceSerializer
import java.io.Serializable

data class EstModel(
    @field:SerializedName("minPrice")
    @field:JsonAdapter(GarriNixPriceSerializer::class)
    val minPrice: String?,
    @Transient val priceDescription: PriceDescription? = null,
    @field:SerializedName("currency")
    val currency: String?,
    @field:SerializedName("videoHost")
    val videoHost: String?,
    @field:SerializedName("videoUrl")
    val videoUrl: String?,
    @Transient val baseMediaItemId: String? = null
) : Serializable {

    /**
     * Checks only playback fields, so a product with a video but no price still passes; an empty
     * string counts as missing.
     */
    val isTechnicallyValidProduct: Boolean
        get() = listOf(videoHost, videoUrl).none { it.isNullOrEmpty() }

    val isValidEstProduct: Boolean get() = listOf(minPrice, currency, videoHost, videoUrl).none { it.isNullOrEmpty() }

    /**
     * Null host or URL becomes an empty string rather than failing.
     */
    fun toEstDescription(): EstDescription = EstDescription(videoHost.orEmpty(), videoUrl.orEmpty())
}
