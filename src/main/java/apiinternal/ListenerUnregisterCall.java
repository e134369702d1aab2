/*
 * Task call that uses a listener's key to remove it from a client connection and runs that
 * listener's unregister call. When no listener is registered under the key, it completes the task
 * with false.
 */
package apiinternal;

import android.os.RemoteException;

import tasks.TaskSource;

public final class ListenerUnregisterCall extends TaskCall<Boolean> {
	public final ProgressAttachListener.ListenerKey<?> key;

	public ListenerUnregisterCall(ProgressAttachListener.ListenerKey<?> key, TaskSource<Boolean> source) {
		super(4, source);
		this.key = key;
	}

	@Override
	public final void runCall(ApiManager.ClientConnection<?> api) throws RemoteException {
		// remove both looks up and detaches the entry, so a second unregister for the same key
		// finds null and yields false.
		RegisteredListener remove = api.listeners.remove(this.key);
		if(remove != null) {
			ActionBase action = (ActionBase) remove.unregisterMethod;
			action.methods.unregisterCall.accept(api.client, taskSource);
			// Clears the holder's listener and key after the unregister call has been issued.
			remove.registerMethod.holder.listener = null;
			remove.registerMethod.holder.listenerKey = null;
			return;
		}
		taskSource.setResult(Boolean.FALSE);
	}

	@Override
	public final boolean autoResolvesMissingFeatures(ApiManager.ClientConnection<?> api) {
		RegisteredListener registered = api.listeners.get(this.key);
		return registered != null && registered.registerMethod.autoResolveMissingFeatures;
	}

	@Override
	public final connection.ApiFeature[] getRequiredFeatures(ApiManager.ClientConnection<?> api) {
		RegisteredListener registered = api.listeners.get(this.key);
		if(registered == null) {
			return null;
		}
		return registered.registerMethod.features;
	}

	@Override
	public final void addTo(DrmSettings settings, boolean z) {
	}
}
