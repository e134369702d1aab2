/*
 * Immutable message with an optional title and text; the default-constructed model has both null
 * and its presence flag false.
 */
package com.ralrevex.orionandroid.model.cq.garlelin

data class GarlelinMessageModel(val title: String? = null,
                                  val text: String? = null,
                                  val isPresentMessage: Boolean = false)
