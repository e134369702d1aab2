/*
 * Serializable model pairing an optional id and promo collection list with an auto-scroll
 * interval.
 */
package com.ralrevex.orionandroid.model.aspot

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel
import java.io.Serializable

data class ASpotModel(val id: String?, val promoCollection: List<PromoCollectionModel>?, val autoScrollInterval: Long) : Serializable
