// Stand-in for Google Play services: a PendingResult whose result is known when it is made (what the stand-in
// Cast and sign-in APIs answer with).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class CompletedPendingResult<R extends Result> extends BasePendingResult<R> {
    public CompletedPendingResult(R result) {
        setResult(result);
    }

    @Override
    protected R createFailedResult(Status status) {
        throw new IllegalStateException("result already set");
    }
}
