// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.exception;

import java.io.IOException;

/** The back office the session belongs to changed; the request must not be retried with the old session. */
public class BackOfficeChangedException extends IOException {

    public BackOfficeChangedException() {
        super("back office changed");
    }
}
