/*
 * Contract for running recording actions and notifying registered ActionCallback listeners of
 * requests, errors, remote status changes, conflicts and successes. It also answers whether a
 * recording is scheduled or an action is allowed, and exposes a conflict checker and a conflict
 * listener.
 */
package recording2;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import java.util.List;

public interface LdvrActionController {
	/**
	 * Callbacks added here receive the ActionCallback events; removeCallback is the matching
	 * unregister.
	 */
	void addCallback(ActionCallback wasCallback);
	void removeCallback(ActionCallback wasCallback);

	void performAction(LdvrActionRequest request);
	/**
	 * Takes a batch of online requests, unlike performAction, which takes a single
	 * LdvrActionRequest.
	 */
	void performActions(List<? extends LdvrOnlineActionRequest> wasActionRequests);

	boolean isScheduled(String wasRecordingId);
	/**
	 * The answer depends on both the recording id and the source of the action.
	 */
	boolean isActionAllowed(String wasRecordingId, ActionSource wasActionSource);

	ConflictChecker getConflictChecker();

	TunerConflictListener getConflictListener();

	interface ActionCallback {
		void onActionRequested(LdvrActionRequest request);
		void onActionError(LdvrActionError error);
		void onRemoteStatusChanged(String deviceId, boolean online);
		/**
		 * Passes the item, the items it conflicts with, one remote device, a list of devices, and
		 * the online request involved.
		 */
		void onConflictDetected(LdvrTunerConflictRecordingItem item, List<LdvrTunerConflictRecordingItem> conflicts, RemoteDeviceModel remoteDevice, List<RemoteDeviceModel> remoteDevices, LdvrOnlineActionRequest request);
		void onActionSuccess(LdvrActionResult result);
	}
}
