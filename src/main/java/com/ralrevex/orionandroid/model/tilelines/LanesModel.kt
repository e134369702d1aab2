/*
 * Pairs a language string with a nullable list of lanes as a Serializable value.
 */
package com.ralrevex.orionandroid.model.tilelines

import java.io.Serializable

data class LanesModel(val language: String, val lanes: List<LaneModel>?) : Serializable
