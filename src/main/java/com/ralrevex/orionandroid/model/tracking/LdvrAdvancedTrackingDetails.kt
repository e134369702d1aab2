/*
 * Holds padding, retention, auto-delete and episode-limit settings; every field is nullable and
 * has no default.
 */
package com.ralrevex.orionandroid.model.tracking

data class LdvrAdvancedTrackingDetails(
        val prepadding: Int?,
        val postPadding: Int?,
        val retentionPeriod: String?,
        val autodeleteProtected: Boolean?,
        val maxNumberOfEpisodesToKeep: Int?,
        val serieExpansionType: String?
)
