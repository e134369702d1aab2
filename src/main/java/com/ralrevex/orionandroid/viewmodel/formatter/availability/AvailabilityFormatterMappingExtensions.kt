package com.ralrevex.orionandroid.viewmodel.formatter.availability

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel

/**
 * The title card details as availability params (a missing start time counts as 0).
 */
fun ITitleCardDetailsModel.toAvailabilityFormatterParams(): AvailabilityFormatterParams =
        AvailabilityFormatterParams(actions, startTime ?: 0L, isLive, isFuture,
                expirationDate = expirationDate,
                stationReplayAvailabilityMs = stationReplayAvailability,
                valueId = listingIdAsString,
                ndvrRecordingId = ndvrRecordingId,
                recordingSummary = ndvrRecordingSummary,
                rentalEntitlementEnd = rentalEntitlementEnd,
                currentVodType = currentVodType)
