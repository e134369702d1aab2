/*
 * Bundles an id, a mutable type and three nullable optional fields.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device

class ExternalPlayerParams(
        val id: String,
        var type: Int,
        val extraId: String?,
        val startPosition: Long?,
        val startTime: Long?
)
