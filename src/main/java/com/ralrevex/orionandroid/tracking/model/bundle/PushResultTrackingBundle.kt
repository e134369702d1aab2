package com.ralrevex.orionandroid.tracking.model.bundle

import mqtt2.PullTopics

/**
 * The push result bundle of the push tracker, under the name the EOS controllers use.
 */
typealias PushResultTrackingBundle = app.tracking4.PushResultTrackingBundle

/**
 * The error details a failed push is tracked with: the box's pull topic for the error code, as the
 * companion playback controller tracks it.
 */
fun getFormatterLibraryErrorMessage(errorCode: String): String = PullTopics.pullTopic(errorCode)
