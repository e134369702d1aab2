package credentials;

import android.app.Activity;
import android.content.Context;

import app.cast.session.PlatformVersion;
import app.credentials.CredentialRequest;
import app.credentials.CredentialResult;
import app.credentials.CredentialsApi;
import app.credentials.CredentialsClient;
import app.credentials.CredentialsApiOptions;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import functional.BroadcastSlot;
import functional.Unit;
import app.results.PendingResults;
import app.status.ApiClient;
import app.tasks.CallbackExecutors;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskImpl;

import auth.signin.AuthApi;

import com.google.android.gms.auth.api.credentials.Credential;

import credentials2.DeleteOperation;
import credentials2.NoOpCallbacks;
import credentials2.RequestOperation;
import credentials2.SaveOperation;

/**
 * Keeps one name/password pair in memory for deletion. Each call builds a new client for the
 * credentials API.
 */
public final class SmartLockCredentialStore implements CredentialStore {
    public final Context context;
    public final CredentialsApiOptions credentialsClient;
    public BroadcastSlot<String, String> pendingCredential;

    public SmartLockCredentialStore(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Auto sign-in is on for every client built from these options.
        CredentialsApiOptions.Builder builder = new CredentialsApiOptions.Builder();
        builder.autoSignInEnabled = Boolean.TRUE;
        this.credentialsClient = new CredentialsApiOptions(builder, null);
    }

    public void requestCredentials(Function1<? super CredentialResult, Unit> status) {
        Intrinsics.checkNotNullParameter(status, "status");
        String[] stringArr = new String[]{};
        // The result reaches status as a CredentialResult through StatusResultCallback.
        CredentialRequest request = new CredentialRequest(4, true, stringArr, null, null, false, null, null, false);
        CredentialsApi credentialsApi = AuthApi.credentialsApiImpl;
        ApiClient apiClient = new CredentialsClient(this.context, this.credentialsClient).apiClient;
        ((NoOpCallbacks) credentialsApi).getClass();
        PlatformVersion.checkNotNull(apiClient, "client must not be null");
        PlatformVersion.checkNotNull(request, "request must not be null");
        apiClient.enqueue(new RequestOperation(apiClient, request)).setResultCallback(new StatusResultCallback(status));
    }

    public void saveCredential(Activity activity, int resolutionRequest, String name, String password, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(name, "name");
        // An empty password returns without saving and without calling the callback. A null
        // password is still sent.
        if (password != null && password.length() == 0) {
            return;
        }
        Credential credential = new Credential(name, null, null, null, password, null, null, null);
        // The client is built on the activity so the listener can start a resolution from it.
        ApiClient apiClient1 = new CredentialsClient(activity, this.credentialsClient).apiClient;
        CredentialsApi credentialsApi = AuthApi.credentialsApiImpl;
        ((NoOpCallbacks) credentialsApi).getClass();
        PlatformVersion.checkNotNull(apiClient1, "client must not be null");
        PlatformVersion.checkNotNull(credential, "credential must not be null");
        Task task = PendingResults.toTask(apiClient1.execute(new SaveOperation(apiClient1, credential)));
        // resolutionRequest becomes the request code for that resolution.
        ResolutionCompleteListener resolutionCompleteListener = new ResolutionCompleteListener(callback, activity, resolutionRequest);
        ((TaskImpl)task).addOnCompleteListener(CallbackExecutors.DEFAULT, (OnCompleteListener)resolutionCompleteListener);
    }

    public boolean hasSavedCredential() {
        // True after any storeCredential call. deleteCredential leaves the pair in place, so this
        // stays true.
        return this.pendingCredential != null;
    }

    public void storeCredential(String name, String password) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Replaces any earlier pair. Nothing is sent to the credentials API.
        this.pendingCredential = new BroadcastSlot<String, String>(name, password);
    }

    // the result of the deletion is passed to the callback
    public void deleteCredential(Activity activity, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        BroadcastSlot<String, String> pending = this.pendingCredential;
        // With no stored pair this does nothing.
        if (pending != null) {
            String name = pending.component1;
            String password = pending.component2;
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(name, "name");
            // Follows the same empty-password rule as saveCredential and returns without deleting.
            if (password != null && password.length() == 0) {
                return;
            }
            Credential credential = new Credential(name, null, null, null, password, null, null, null);
            ApiClient apiClient = new CredentialsClient(activity, this.credentialsClient).apiClient;
            CredentialsApi credentialsApi = AuthApi.credentialsApiImpl;
            ((NoOpCallbacks) credentialsApi).getClass();
            PlatformVersion.checkNotNull(apiClient, "client must not be null");
            PlatformVersion.checkNotNull(credential, "credential must not be null");
            Task task = PendingResults.toTask(apiClient.execute(new DeleteOperation(apiClient, credential)));
            SuccessCallback successCallback = new SuccessCallback(callback);
            ((TaskImpl)task).addOnCompleteListener(CallbackExecutors.DEFAULT, (OnCompleteListener)successCallback);
        }
    }
}
