/*
 * Holds one media box entry: its identifiers, an optional name and description, and flags for
 * which badges show and which features are available.
 */
package com.ralrevex.orionandroid.model.boxes

data class MyMediaBoxesModel(
  val smartCardId: String,
  val boxType: String,
  val physicalDeviceId: String,
  val boxName: String? = null,
  val description: String? = null,
  val isRemoteControlBadgeVisible: Boolean,
  val isPushToTvBadgeVisible: Boolean,
  val isRecordingBadgeVisible: Boolean,
  val isRemoteControlAvailable: Boolean,
  val isPushToTvAvailable: Boolean,
  val isRecordingAvailable: Boolean = true
)
