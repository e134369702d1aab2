/*
 * Serializable holder for a nullable name and a nullable photo string.
 */
package com.ralrevex.orionandroid.model.titlecard

import java.io.Serializable

data class CastAndCrewItem(
        val name: String?,
        val photo: String?
) : Serializable
