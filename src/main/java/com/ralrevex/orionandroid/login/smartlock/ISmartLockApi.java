package com.ralrevex.orionandroid.login.smartlock;

import android.content.IntentSender;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import credentials.CredentialStore;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

/**
 * Smart Lock for the older login dialog: retrieve reads the saved sign-in through the app's
 * CredentialStore and hands it to the caller; when the user has to choose, the resolution starts
 * on the activity with the caller's request code, and the result comes back to its
 * onActivityResult.
 */
public interface ISmartLockApi {

    void retrieve(FragmentActivity activity, int requestCode, Function1<Credential, Unit> onCredential);

    final class Utils {
        private static final ISmartLockApi INSTANCE = new ISmartLockApi() {
            private final Lazy<CredentialStore> credentialStore = KoinJavaComponent.inject(CredentialStore.class);

            @Override
            public void retrieve(FragmentActivity activity, int requestCode, Function1<Credential, Unit> onCredential) {
                credentialStore.getValue().requestCredentials(result -> {
                    Status status = result.getStatus();
                    if (status.isSuccess()) {
                        onCredential.invoke(result.getCredential());
                    } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            // The resolution can't start; the user types the credentials.
                        }
                    }
                    return functional.Unit.INSTANCE;
                });
            }
        };

        private Utils() {
        }

        public static ISmartLockApi getInstance() {
            return INSTANCE;
        }
    }
}
