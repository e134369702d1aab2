/*
 * Holds pre- and post-padding as Int values, each 0 when omitted.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings

data class RecordingPaddingModel(
   val prePadding: Int = 0,
   val postPadding: Int = 0
)
