package com.ralrevex.orionandroid.model.layout

import com.ralrevex.orionandroid.model.aspot.ASpotModel

import java.io.Serializable

/**
 * Serializable, so serializing succeeds only if aSpot itself is serializable.
 */
data class ASpotLaneModel(
        val orderPosition: Int,
        val aSpot: ASpotModel) : Serializable
