package com.ralrevex.orionandroid.tracking.model.bundle

/**
 * The box bundle of the push tracker, under the name the EOS controllers use.
 */
typealias BoxTrackingBundle = app.tracking4.BoxTrackingBundle
