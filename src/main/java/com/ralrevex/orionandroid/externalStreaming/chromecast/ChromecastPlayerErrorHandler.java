/*
 * Maps cast failure status codes into distinct numeric ranges, one range per source. Each code is
 * reported to the error listener and to technical tracking.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.playernew.IPlayerErrorListener;
import com.ralrevex.orionandroid.ui.playernew.PlayerErrorHandler;

public class ChromecastPlayerErrorHandler extends PlayerErrorHandler {

    public ChromecastPlayerErrorHandler(final IPlayerErrorListener errorListener) {
        super(errorListener);
    }

    public void proceedUndefinedCode() {
        reportError(18, 0);
    }

    public void proceedCommonStatusCode(final int statusCode) {
        // Common status codes are offset by 500; for example, status 7 is reported as 507.
        reportError(18, 500 + statusCode);
    }

    public void proceedCastStatusCode(final int statusCode) {
        // Cast status codes are offset by 600.
        reportError(18, 600 + statusCode);
    }

    public void proceedConnectionCallbackCode(final int statusCode) {
        // Connection callback codes are offset by 20000.
        reportError(18, 20000 + statusCode);
    }

    public void proceedMediaStatusIdleCode(final int statusCode) {
        // Idle media-status codes are offset by 20100.
        reportError(18, 20100 + statusCode);
    }

    public void proceedApiConnectionErrorCode(final int statusCode) {
        final int finalErrorCode = 20200 + statusCode;
        // Status 2 is reported as type 19 instead of 18, with code 20202; every other status keeps
        // type 18.
        if (statusCode == 2) {
            reportError(19, finalErrorCode);
        } else {
            reportError(18, finalErrorCode);
        }
    }

    private void reportError(final int type, int finalErrorCode) {
        // The listener always receives the unmodified code, so an undefined error reaches it as 0
        // while the tracker receives -2030.
        notifyError(type, finalErrorCode, 0L);
        // an undefined error is tracked with its own technical code
        if (finalErrorCode == 0) {
            finalErrorCode = -2030;
        }
        ILgiTracker.Impl.get().trackPlayerErrorTechnical(trackingBundle, finalErrorCode);
    }
}
