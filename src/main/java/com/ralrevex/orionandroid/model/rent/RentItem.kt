/*
 * Plain holder for one rented item's identifiers, with type defaulting to UNKNOWN.
 */
package com.ralrevex.orionandroid.model.rent

data class RentItem(
    val entitlementEnd: Long,
    val mediaItemId: String,
    val parentId: String,
    val mediaGroupId: String,
    val rootId: String,
    val type: RentProgramType = RentProgramType.UNKNOWN
)
