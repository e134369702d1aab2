/*
 * Tests whether a tuner conflict recording item has a conflict.
 */
package recording2;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

public interface ConflictChecker {
	boolean hasConflict(LdvrTunerConflictRecordingItem item);
}
