/*
 * Turns numeric player error codes into an error type for a listener and, for some codes, a
 * tracking event, all from one switch in handlePlayerError. A tracking bundle has to be set
 * through setCurrentTrackingBundle first; until then every tracking call is skipped, while
 * listener notifications still go out. proceedPlaybackErrorModel takes error objects and feeds the
 * same switch. A code with no case notifies type 9, tracks a generic technical error and may start
 * an outage check that later notifies type 14.
 */
package com.ralrevex.orionandroid.ui.playernew;

import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.TrackingBundleMappingExtensionsKt;
import com.ralrevex.orionandroid.tracking.model.ITrackingBundle;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;

/**
 * The instance of this class is used to obtain player errors and process them in one place.
 * Based on error, the error type is passed to the listener and a specific tracking call is sent.
 */
public class PlayerErrorHandler {

    /**
     * Used as a case label in the switch; the other case codes are written as literals.
     */
    private static final int HTTP_FORBIDDEN = 403;

    /**
     * Reported to technical tracking in place of the raw code for -2004, 403 and any code without
     * a case.
     */
    private static final int TECHNICAL_ERROR_OTHER = -2030;

    /**
     * Null until setCurrentTrackingBundle runs, and each track method returns early while it is
     * null.
     */
    protected ITrackingBundle trackingBundle;
    private final IPlayerErrorListener errorListener;

    /**
     * A null listener is tolerated: notifyError then drops notifications, while tracking still
     * runs.
     */
    public PlayerErrorHandler(final IPlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Converts right away, so the argument must be non-null because toTrackingBundle calls
     * getIsLinear on it.
     */
    public void setCurrentTrackingBundle(final IPlayerTrackingBundle trackingBundle) {
        this.trackingBundle = toTrackingBundle(trackingBundle);
    }

    public final void handlePlayerError(
            final int errorCode,
            final long extras) {
        // Each case picks a listener error type, a tracking call, or both. Some codes only track
        // (-2020, 246, 344, 403) and some only notify (-2007, 1, 5, 4404 to 4408, 7200, 8000,
        // 50000). Different codes can share a type: 1 and 4405 both give 22, and 5, 241, 242, 244
        // and the default all give 9.
        switch (errorCode) {
            case -2021:
                notifyError(23, errorCode, extras);
                trackOutOfHomeError();
                break;
            case -2020:
                trackTechnicalError(errorCode);
                break;
            case -2018:
                notifyError(13, errorCode, extras);
                trackTechnicalError(errorCode);
                break;
            case -2017:
                notifyError(12, errorCode, extras);
                trackTechnicalError(errorCode);
                break;
            case -2016:
                notifyError(11, errorCode, extras);
                trackTechnicalError(errorCode);
                break;
            case -2014:
                notifyError(1, errorCode, extras);
                trackBlackoutError();
                break;
            case -2007:
                notifyError(4, errorCode, extras);
                break;
            case -2006:
                notifyError(7, errorCode, extras);
                trackPinError();
                break;
            case -2004:
                notifyError(10, errorCode, extras);
                // Tracked as the generic technical code, not as -2004.
                trackTechnicalError(TECHNICAL_ERROR_OTHER);
                break;
            case -2003:
                notifyError(8, errorCode, extras);
                trackConcurrencyError();
                break;
            case 1:
                notifyError(22, errorCode, extras);
                break;
            case 5:
                notifyError(9, errorCode, extras);
                break;
            case 147:
                notifyError(5, errorCode, extras);
                trackOutOfNetworkError();
                break;
            case 148:
                notifyError(6, errorCode, extras);
                trackOutOfNetworkError();
                break;
            case 241:
            // These three codes fall through to the same handling.
            case 242:
            case 244:
                notifyError(9, errorCode, extras);
                trackTechnicalError(errorCode);
                break;
            case 246:
                trackDiscardedStreamError();
                break;
            case 344:
                trackTechnicalError(errorCode);
                break;
            case HTTP_FORBIDDEN:
                trackTechnicalError(TECHNICAL_ERROR_OTHER);
                break;
            case 4404:
                notifyError(2, errorCode, extras);
                break;
            case 4405:
                notifyError(22, errorCode, extras);
                break;
            case 4406:
                notifyError(17, errorCode, extras);
                break;
            case 4407:
                notifyError(16, errorCode, extras);
                break;
            case 4408:
                notifyError(15, errorCode, extras);
                break;
            case 7200:
                notifyError(30, errorCode, extras);
                break;
            case 8000:
                notifyError(31, errorCode, extras);
                break;
            case 50000:
                notifyError(29, errorCode, extras);
                break;

            default:
                notifyError(9, errorCode, extras);
                trackTechnicalError(TECHNICAL_ERROR_OTHER);
                // Codes without a case are reported right away as type 9, then the outage manager
                // decides whether this code calls for an outage check.
                IOutage outageManager = IOutage.Impl.get();
                // An active outage replaces the reported error type
                if (outageManager.isNeedToCheckOutage(errorCode)) {
                    outageManager.checkOutage(new IOutage.ISuccessOutageCallback() {
                        @Override
                        public void onActive() {
                            // Sends type 14 with extras 0 for the same code, after type 9 was
                            // already sent above.
                            notifyError(14, errorCode, 0L);
                        }

                        @Override
                        public void onInactive() {
                            //no-op
                        }
                    });
                }
                break;
        }
    }

    public void proceedPlaybackErrorModel(final IPlayerError error) {
        // Forwards the error's code and additional parameter unchanged into the switch above.
        handlePlayerError(error.getCode(), error.getAditionalParam());
    }

    private void trackBlackoutError() {
        // Every track method shares this guard, so events raised before a bundle is set are
        // dropped, not queued.
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorBlackout(trackingBundle);
    }

    private void trackOutOfHomeError() {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorOutOfHome(trackingBundle);
    }

    private void trackOutOfNetworkError() {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorOutOfNetwork(trackingBundle);
    }

    private void trackPinError() {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorPin(trackingBundle);
    }

    private void trackConcurrencyError() {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackErrorConcurrency(trackingBundle);
    }

    private void trackTechnicalError(int errorCode) {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorTechnical(trackingBundle, errorCode);
    }

    private void trackDiscardedStreamError() {
        if (trackingBundle == null) {
            return;
        }

        ILgiTracker.Impl.get().trackPlayerErrorDiscardedStream(trackingBundle);
    }

    protected final void notifyError(
            final int errorType,
            final int errorCode,
            final long extras) {
        // Protected and final, so subclasses can send their own notifications through this same
        // null check but cannot change it.
        if (errorListener == null) {
            return;
        }

        errorListener.onError(errorType,
                errorCode,
                extras);
    }

    static ITrackingBundle toTrackingBundle(IPlayerTrackingBundle trackingBundle) {
        // Linear playback maps to a linear bundle; anything else maps to a VOD bundle.
        if (trackingBundle.getIsLinear()) {
            return TrackingBundleMappingExtensionsKt.toLinearTrackingBundle(trackingBundle);
        } else {
            return TrackingBundleMappingExtensionsKt.toVodTrackingBundle(trackingBundle);
        }
    }
}
