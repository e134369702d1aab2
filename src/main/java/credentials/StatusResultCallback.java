package credentials;

import app.credentials.CredentialResult;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class StatusResultCallback implements ResultCallback {
    public final Function1 statusCallback;
    @Override
    public final void onResult(Result it) {
        // Casts to CredentialResult, so any other Result type throws ClassCastException. A null
        // function fails the check first.
        Function1 function1 = statusCallback;
        Intrinsics.checkNotNullParameter(function1, "$status");
        CredentialResult credentialResult = (CredentialResult)it;
        Intrinsics.checkNotNullExpressionValue(credentialResult, "it");
        function1.invoke(credentialResult);
    }

    public StatusResultCallback(Function1 f) {
        statusCallback = f;
    }
}
