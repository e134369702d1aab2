/*
 * Receives the item whose tuner conflict was resolved, together with three boolean choices.
 */
package recording2;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

public interface TunerConflictListener {
	void onConflictResolved(LdvrTunerConflictRecordingItem item, boolean always, boolean back, boolean avoid);
}
