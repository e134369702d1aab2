/*
 * Checks a found playback item against the cast capabilities in the details model, then either
 * commits it to the controller or reports why it cannot be cast. The checks run in order: linear
 * support for channels, then recording support, then listing timing, then VOD support. The first
 * failure becomes an error-and-details pair sent to the listener's onPlayerEvent. On success, the
 * controller's playbackItem and playbackInfo are replaced, and onStateChanged receives the item,
 * the details and the start time.
 */
package app.chromecast;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.ListingTimeDetailsKt;

import app.companion.model.ChromeCastDetailsModel;
import app.license.error.CastError;
import app.license.error.CastingErrorCode;
import app.media.model.ChromeCastSupports;
import app.playback3.PlaybackItem;
import playback4.PlaybackErrorDetails;
import time.ClockService;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastStateUpdater extends Lambda implements Function1 {
    public final PlaybackController owner;
    public final ChromeCastDetailsModel detailsModel;
    public final long startTime;

    public CastStateUpdater(PlaybackController pController, ChromeCastDetailsModel pModel, long pTime) {
        super(1);
        owner = pController;
        detailsModel = pModel;
        startTime = pTime;
    }

    @Override
    public Object invoke(Object preContent) {
        PlaybackItem playbackItem = (PlaybackItem) preContent;
        Intrinsics.checkNotNullParameter(playbackItem, "playbackItem");
        PlaybackController owner = this.owner;
        ChromeCastDetailsModel detailsModel = this.detailsModel;
        PlaybackStore.PlaybackStoreListener listener = owner.listener;
        boolean accepted = false;
        Integer defaultCode = 0;
        // Nothing happens without a listener, or when these details equal the ones already
        // committed. A repeated result therefore neither reports an error nor notifies a state
        // change.
        if (listener != null && !Intrinsics.areEqual(detailsModel, owner.playbackInfo)) {
            Intrinsics.checkNotNullParameter(playbackItem, "playbackItem");
            Intrinsics.checkNotNullParameter(detailsModel, "detailsModel");
            ChromeCastSupports supports = detailsModel.chromeCastSupports;
            String listing = playbackItem.listingId;
            boolean hasListing = listing != null && listing.length() != 0;
            String channelId = playbackItem.channelId;
            // A non-empty channel id blocks casting only when the details lack linear support.
            // This check takes precedence over every later one.
            boolean channelBlocked = channelId != null && channelId.length() != 0 && !supports.isLinearSupported;
            Pair<CastError, PlaybackErrorDetails> castPlayerErrorEvent = null;
            CastError error;
            PlaybackErrorDetails errorDetails;
            if (channelBlocked) {
                error = CastingErrorCode.CASTING_CHANNEL_NOT_AVAILABLE;
                errorDetails = new PlaybackErrorDetails(0L, detailsModel.itemDescription, null, defaultCode, 5);
            } else {
                String ndvrRecordingId = playbackItem.ndvrRecordingId;
                boolean recordingBlocked;
                // Recording checks apply only to items with a non-empty ndvrRecordingId. Otherwise
                // the item falls through to the listing and VOD checks.
                if (ndvrRecordingId != null && ndvrRecordingId.length() != 0) {
                    // a CPE id marks a recording stored on the local box
                    String cpeId = playbackItem.cpeId;
                    recordingBlocked = cpeId != null && cpeId.length() != 0
                            ? !supports.isLdvrSupported
                            : !supports.isNdvrSupported;
                } else {
                    recordingBlocked = false;
                }
                if (recordingBlocked) {
                    error = CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE;
                    errorDetails = new PlaybackErrorDetails(0L, detailsModel.itemDescription, null, Integer.valueOf(5), 5);
                } else if (hasListing) {
                    long now = ((ClockService) KoinHolder.preferences.getValue()).getLastSyncTime();
                    ChromeCastSupports listingSupports = detailsModel.chromeCastSupports;
                    ListingTimeDetails details = ListingTimeDetailsKt.updateTimeDetails(detailsModel.listingTimeDetails, now);
                    CastingErrorCode listingError;
                    Long minutesLeft;
                    // A live listing passes only if start-over is supported; otherwise it is
                    // reported as a channel not available.
                    if (details.isLive()) {
                        if (listingSupports.isStartOverSupported) {
                            listingError = null;
                            minutesLeft = null;
                        } else {
                            listingError = CastingErrorCode.CASTING_CHANNEL_NOT_AVAILABLE;
                            minutesLeft = null;
                        }
                    } else if (listingSupports.isReplaySupported) {
                        long endTime = details.getEndTime();
                        long remaining = detailsModel.paddingModel.getPostPadding() + endTime - now;
                        if (remaining > 0L) {
                            listingError = CastingErrorCode.CASTING_IN_POST_PADDING;
                            // Whole minutes of the time left plus one: 150000 ms gives 2 + 1 = 3,
                            // and 60000 ms gives 1 + 1 = 2. The division is on longs, so the floor
                            // changes nothing.
                            minutesLeft = (long) Math.floor(remaining / 60000L) + 1L;
                        } else {
                            listingError = null;
                            minutesLeft = null;
                        }
                    } else {
                        // A listing that is not live and has no replay support cannot be cast at
                        // all.
                        listingError = CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE;
                        minutesLeft = null;
                    }
                    Pair<CastingErrorCode, Long> listingResult;
                    if (listingError == null) {
                        listingResult = null;
                    } else {
                        listingResult = new Pair<>(listingError, minutesLeft);
                    }
                    if (listingResult != null) {
                        error = listingResult.getFirst();
                        Long minutes = listingResult.getSecond();
                        // A null minute count, as in the live and no-replay cases, is passed as 0.
                        errorDetails = new PlaybackErrorDetails(minutes == null ? 0L : minutes.longValue(),
                                detailsModel.itemDescription, null, defaultCode, 4);
                    } else {
                        error = null;
                        errorDetails = null;
                    }
                } else if (playbackItem.mediaItemDescription != null && !supports.isVodSupported) {
                    error = CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE;
                    errorDetails = new PlaybackErrorDetails(0L, detailsModel.itemDescription, null, Integer.valueOf(1), 5);
                } else {
                    error = null;
                    errorDetails = null;
                }
            }
            if (error != null) {
                castPlayerErrorEvent = new Pair<>(error, errorDetails);
            }
            // Commits only on success, so a failed check leaves the earlier item and details on
            // the controller.
            if (castPlayerErrorEvent == null) {
                owner.playbackItem = playbackItem;
                owner.playbackInfo = detailsModel;
                accepted = true;
            } else {
                listener.onPlayerEvent(castPlayerErrorEvent.getFirst(), castPlayerErrorEvent.getSecond());
            }
        }
        // The state change is sent only after the commit, and the listener is read again from the
        // controller.
        if (accepted) {
            PlaybackStore.PlaybackStoreListener stateListener = this.owner.listener;
            if (stateListener != null) {
                stateListener.onStateChanged(playbackItem, this.detailsModel, startTime);
            }
        }
        return Unit.INSTANCE;
    }
}
