/*
 * Immutable record of an id, a start date kept as a string, optional title and text keys, a show
 * flag and country lists; of the two lists, only suppressedCountries may be null.
 */
package com.ralrevex.orionandroid.model.cq.garlelin

data class GarlelinModel(
        val id: String,
        val startDate: String,
        val titleKey: String?,
        val textKey: String?,
        val isShowMessage: Boolean,
        val countries: List<String>,
        val suppressedCountries: List<String>?)
