/*
 * Maps recording status strings to enum values and answers lifecycle questions about them.
 * resolveBy looks up a key, and isPlayable chains that lookup with the playable check. recalculate
 * advances a stored PLANNED or ONGOING state by comparing the current time with the start and end
 * times.
 */
package com.ralrevex.orionandroid.model.dvr

enum class RecordingState(val stringKey: String) {
    PLANNED("planned"),
    ONGOING("ongoing"),
    RECORDED("recorded"),
    PARTIALLY_RECORDED("partiallyRecorded"),
    FAILED("failed"),
    REPLACED("replaced"),
    BLACKOUT("blackout"),
    QUOTA_EXCEEDED("quotaExceeded"),
    UNDEFINED("");

    companion object {

        private const val BOOKING_PENDING = "bookingPending"

        @JvmStatic
        fun isPlayable(state: String?): Boolean {
            return resolveBy(state).isPlayableRecordingState()
        }

        @JvmStatic
        @JvmOverloads
        fun resolveBy(state: String?, fallback: RecordingState = UNDEFINED): RecordingState {
            // Checked before the lookup, so a pending booking is UNDEFINED even when a non-default
            // fallback is given.
            if (state == BOOKING_PENDING) {
                return UNDEFINED
            }
            // Null or unknown keys give the fallback, e.g. resolveBy("deleted", FAILED) returns
            // FAILED.
            return values().firstOrNull { it.isEqualState(state) } ?: fallback
        }
    }

    fun isEqualState(state: String?): Boolean {
        return stringKey == state
    }

    fun isPlayableRecordingState(): Boolean {
        return arrayOf(ONGOING, PARTIALLY_RECORDED, RECORDED).contains(this)
    }

    fun isRecordingFinishedState(): Boolean {
        return this != PLANNED && this != ONGOING
    }

    fun isRecordingStartedState(): Boolean {
        return this != PLANNED
    }

    fun recalculate(startTimeMs: Long?, endTimeMs: Long?, currentTimeMs: Long?): RecordingState {

        // Without all three times nothing can be compared, so the stored state is kept.
        if (startTimeMs == null || endTimeMs == null || currentTimeMs == null) {
            return this
        }
        return when (this) {
            PLANNED -> {
                when {
                    // Start is inclusive and end exclusive: with start 1000 and end 2000, time
                    // 1000 gives ONGOING and time 2000 gives RECORDED.
                    isPlayingNow(currentTimeMs, startTimeMs, endTimeMs) -> {
                        ONGOING
                    }
                    isPast(currentTimeMs, endTimeMs) -> {
                        RECORDED
                    }
                    else -> {
                        this
                    }
                }
            }
            ONGOING -> {
                if (isPast(currentTimeMs, endTimeMs)) {
                    RECORDED
                } else {
                    this
                }
            }
            else -> {
                this
            }
        }
    }

    /**
     * Returns the key, so the text round-trips through resolveBy.
     */
    override fun toString(): String {
        return stringKey
    }

    private fun isPast(currentTimeMs: Long, endTimeMs: Long): Boolean {
        return currentTimeMs >= endTimeMs
    }

    private fun isPlayingNow(currentTimeMs: Long, startTimeMs: Long, endTimeMs: Long): Boolean {
        return startTimeMs <= currentTimeMs && currentTimeMs < endTimeMs
    }
}
