/*
 * Holds an entity's tracking fields, which default to UNKNOWN or empty strings.
 */
package com.ralrevex.orionandroid.model.tracking

data class EntityTrackingBundle(
        val type: EntityType = EntityType.UNKNOWN,
        val contentId: String = "",
        val assetName: String = "",
        val show: String = ""
)
