/*
 * Reports a conflict only when the item's conflicting type, lowercased first, equals
 * "single_event_episode"; any other value gives false.
 */
package app.recordings3

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem
import recording2.ConflictChecker

class LdvrTunerConflictChecker : ConflictChecker {
    override fun hasConflict(recordingItem: LdvrTunerConflictRecordingItem): Boolean {
        return with(recordingItem.conflictingType.lowercase()) {
            this == "single_event_episode"
        }
    }
}
