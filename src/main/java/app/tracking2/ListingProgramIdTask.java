/*
 * Resolves the program id of a listing through ListingResolver, starting from the stored id. It
 * returns an empty string when the stored id is null or when resolution throws.
 */
package app.tracking2;

import app.quamerio.ListingResolver;
import app.task.ThrowingTask;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.base.ListingDescription;

import functional.ResultUtils;

public final class ListingProgramIdTask extends ThrowingTask {
    public final String programId;

    public ListingProgramIdTask(String str) {
        super();
        this.programId = str;
    }

    @Override
    public Object executeChecked() {
        String id = this.programId;
        Object result = "";
        if (id != null) {
            Object resolved;
            try {
                resolved = ((ListingDescription) new ListingResolver(new ListingDescription(id)).execute()).getProgramId();
            } catch (Throwable th) {
                // A failure is wrapped as a result value instead of propagating, so a resolver
                // error leaves result at its empty default.
                resolved = AppUtils.failureResult(th);
            }
            Throwable error = ResultUtils.exceptionOrNull(resolved);
            if (error == null) {
                result = resolved;
            } else {
                error.getMessage();
            }
            result = (String) result;
        }
        return result;
    }
}
