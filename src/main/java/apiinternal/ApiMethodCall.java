/*
 * Wraps an ApiMethod so it can be queued with a priority and run against a connected client. Any
 * runtime failure or failure status becomes a failed result on the wrapped method.
 */
package apiinternal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiDescriptor;
import api.ApiResult;
import common.ApiUtils;
import app.util.text.StringHelper;

public final class ApiMethodCall<A extends ApiMethod<? extends ApiResult, ApiDescriptor.BaseClient>> extends SettingsPresenter {
	public final A method;

	public ApiMethodCall(int priority, A method) {
		super(priority);
		ApiUtils.checkNotNull(method, "Null methods are not runnable.");
		this.method = method;
	}

	@Override
	public final void addTo(DrmSettings settings, boolean z) {
		// Records the pending result and flag in the settings' map, then attaches a
		// ResultRemovalListener to it as a status listener.
		BasePendingResult pendingResult = method;
		settings.pendingResults.put(pendingResult, z);
		pendingResult.addStatusListener(new ResultRemovalListener(settings, pendingResult));
	}

	@Override
	public final void onException(Exception e) {
		String simpleName = e.getClass().getSimpleName();
		String localizedMessage = e.getLocalizedMessage();
		// Builds a message of the form "SimpleName: localized message" from the exception's class
		// name and text.
		String message = StringHelper.newBuilderCapacityThree(StringHelper.lengthPlus(localizedMessage, simpleName.length() + 2), simpleName, ": ", localizedMessage);
		Status status = new Status(10, message);
		// An IllegalStateException from setFailedResult is swallowed, so reporting a failure never
		// escapes this method.
		try {
			method.setFailedResult(status);
		} catch(IllegalStateException unused) {
		}
	}

	@Override
	public final void onStatusFailure(Status status) {
		try {
			method.setFailedResult(status);
		} catch(IllegalStateException unused) {
		}
	}

	@Override
	public final void runOn(ApiManager.ClientConnection<?> api) throws DeadObjectException {
		try {
			ApiMethod<?, ApiDescriptor.BaseClient> apiMethod = method;
			ApiDescriptor.Client client = api.client;
			apiMethod.run(client);
		} catch(RuntimeException e) {
			onException(e);
		}
	}
}
