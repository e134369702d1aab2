/*
 * Queued call that runs a remote call against a connected client and reports the outcome through a
 * task completion source. The remote call supplies the result itself, while remote and runtime
 * failures and failure statuses become exceptions on the task. addTo records the source in the
 * settings and attaches a completion listener to its task.
 */
package apiinternal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import api.ApiDescriptor;
import common.ApiUtils;
import tasks.CallbackExecutors;
import tasks.SourceTask;
import tasks.TaskSource;

public final class TaskApiCall<ResultT> extends PaddingsItemModel {
	public final SavedContentProviders<ApiDescriptor.BaseClient, ResultT> call;
	public final TaskSource<ResultT> taskCompletionSource;
	public final StatusExceptionMapper mapper;

	public TaskApiCall(int priority, SavedContentProviders<ApiDescriptor.BaseClient, ResultT> call, TaskSource<ResultT> taskCompletionSource, StatusExceptionMapper mapper) {
		super(priority);
		this.taskCompletionSource = taskCompletionSource;
		this.call = call;
		this.mapper = mapper;
		// Priority 2 combined with auto-resolving missing features is rejected at construction, so
		// such a call never reaches the queue.
		if(priority == 2 && call.autoResolveMissingFeatures) {
			throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
		}
	}

	@Override
	public final void addTo(DrmSettings settings, boolean z) {
		TaskSource<ResultT> source = this.taskCompletionSource;
		settings.taskSources.put(source, z);
		SourceTask<ResultT> task = source.task;
		TargetManager listener = new TargetManager(settings, source);
		Objects.requireNonNull(task);
		task.addCompletionListener(CallbackExecutors.DEFAULT, listener);
	}

	@Override
	public final void onException(Exception exc) {
		this.taskCompletionSource.setException(exc);
	}

	@Override
	public final boolean autoResolvesMissingFeatures(ApiManager.ClientConnection<?> api) {
		return this.call.autoResolveMissingFeatures;
	}

	@Override
	public final void onStatusFailure(Status status) {
		StatusExceptionMapper statusMapper = this.mapper;
		TaskSource<ResultT> source = this.taskCompletionSource;
		Objects.requireNonNull(statusMapper);
		// Failure statuses are turned into exceptions with ApiUtils.toException before the task is
		// completed.
		source.setException(ApiUtils.toException(status));
	}

	@Override
	public final connection.ApiFeature[] getRequiredFeatures(ApiManager.ClientConnection<?> api) {
		return this.call.features;
	}

	@Override
	public final void runOn(ApiManager.ClientConnection<?> api) throws DeadObjectException {
		try {
			SavedContentProviders<ApiDescriptor.BaseClient, ResultT> taskCall = this.call;
			ApiDescriptor.Client client = api.client;
			TaskSource<ResultT> source = this.taskCompletionSource;
			((BuilderTaskCall) taskCall).builder.remoteCall.accept(client, source);
		} catch(DeadObjectException e) {
			throw e;
		} catch(RemoteException e2) {
			Status status = SettingsPresenter.toStatus(e2);
			StatusExceptionMapper statusMapper = this.mapper;
			TaskSource<ResultT> source2 = this.taskCompletionSource;
			Objects.requireNonNull(statusMapper);
			source2.setException(ApiUtils.toException(status));
		} catch(RuntimeException e3) {
			this.taskCompletionSource.setException(e3);
		}
	}
}
