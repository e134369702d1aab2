/*
 * Base for handlers that interpret an HTTP status and body. Below 300 the reader goes to onReader,
 * which does nothing unless overridden; otherwise the body is parsed as an ErrorList and turned
 * into an exception. The first error item is mapped through PlaybackError.Companion.findError,
 * which takes the subclass's usesReplaySource() as its last input. The result decides between a
 * PlaybackException, a HeartbeatException with details, or a generic UnknownResponseError. When
 * the outage notification is dismissed, the generic path sends a local broadcast instead of
 * throwing.
 */
package app.util;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.alerts.Notification2;
import app.license.error.CastError;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.playback3.ParentalRating;
import playback4.PlaybackErrorDetails;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.exoPlayerCore.heartbeat.exception.HeartbeatException;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;
import app.theme2.CursorUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import provider2.Provider2;
import response.status.ErrorList;
import app.util.text.StringHelper;
import java.io.IOException;
import java.io.Reader;
import org.koin.core.qualifier.Qualifier;

public abstract class ReplayResponseParser implements zg0.d_2 {

    /**
     * Only compared against Boolean.TRUE, so null behaves like false.
     */
    public final Boolean isReplayAllowed;
    public final Lazy parserLazy = AppUtils.lazyValue(new JsonParserProvider(getKoin().I, null, null));
    public final Lazy outageLazy = AppUtils.lazyValue(new OutageStateProvider(getKoin().I, null, null));

    /**
     * Deferred lookup of the Notification2 checked by throwHeartbeatError. The qualifier and
     * function arguments are ignored.
     */
    public static final class OutageStateProvider extends Lambda implements Function0 {
        public final ih0.a $this_inject_local;

        public OutageStateProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
            super(0);
            this.$this_inject_local = koinScope;
        }

        @Override
        public final Object invoke() {
            return $this_inject_local.Z(Reflection.getOrCreateKotlinClass(Notification2.class), null, null);
        }
    }

    public ReplayResponseParser(Boolean isReplayAllowed) {
        this.isReplayAllowed = isReplayAllowed;
    }

    public final void throwHeartbeatError(int responseCode, ErrorList.ErrorItem errorItem) throws HeartbeatException {
        // If the notification reports dismissed, a local broadcast is sent and the method returns
        // normally, so callers go on without an exception.
        if (((Notification2) outageLazy.getValue()).isDismissed()) {
            LocalBroadcastManager.getInstance(CursorUtils.getContext())
                    .sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
        } else {
            // The message starts with the status code. For a non-null item, text built by
            // StringHelper from the item's code and reason follows, with '.' between the code and
            // the reason.
            StringBuilder sb2 = new StringBuilder();

            sb2.append(responseCode);
            if (errorItem != null) {
                sb2.append(StringHelper.newBuilderWithChar('.').append((Object) errorItem.getCode()).append('.').append((Object) errorItem.getReason()).toString());
            }
            String sb3 = sb2.toString();
            Intrinsics.checkNotNullExpressionValue(sb3, "StringBuilder().apply(builderAction).toString()");

            throw new HeartbeatException(new LicenseError.UnknownResponseError(sb3), null);
        }
    }

    public final void parseErrorResponse(int responseCode, Reader reader, ReplaySource replaySource) throws IOException, PlaybackException, HeartbeatException {
        ReplaySource replaySource2 = replaySource;
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(replaySource2, "replaySource");

        // Any code under 300 counts as success, and the body is not parsed.
        if (responseCode < 300) {
            onReader(reader);
            return;
        }

        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(replaySource2, "replaySource");

        Object callback;
        ErrorList errors;
        // Parse failures are captured instead of thrown: errors becomes null and callback holds
        // the failure, which leads to the check at the end.
        try {
            errors = ((Provider2) parserLazy.getValue()).get()
                    .fromJson(
                            reader, ErrorList.class
                    );

            callback = Unit.INSTANCE;
        } catch (Throwable e) {
            callback = AppUtils.failureResult(e);
            errors = null;
        }
        if (!(callback instanceof ff0.f.a)) {
            // A null or empty list leads to the generic error with no item.
            if (errors != null && !errors.isEmpty()) {
                // Only the first item is examined; later items are ignored.
                Object obj = errors.get(0);

                Intrinsics.checkNotNullExpressionValue(obj, "errors[0]");
                ErrorList.ErrorItem error = (ErrorList.ErrorItem) obj;
                Intrinsics.checkNotNullParameter(error, "error");

                String type = error.getType();
                String reason = error.getReason();
                String code = error.getCode();
                PlaybackError.ErrorResolver resolver = PlaybackError.Companion;
                CastError playbackError2 = resolver.findError(code, reason, type, responseCode, usesReplaySource());

                // Only license errors are rethrown as playback exceptions
                if (!(playbackError2 == PlaybackError.LICENSE_HB_TOKEN || playbackError2 == PlaybackError.LICENSE_HB_CONTENT_ID)) {
                    // Four constants and any UnknownResponseError are kept and thrown as
                    // PlaybackException. Every other result is set to null so that processing
                    // continues below.
                    if (!((playbackError2 instanceof LicenseError.UnknownResponseError) || playbackError2 == PlaybackError.LICENSE_ACQUIRE_CONTENT_ID || playbackError2 == PlaybackError.LICENSE_ACQUIRE_PROHIBITED)) {
                        playbackError2 = null;
                    }
                }
                if (playbackError2 != null) {
                    throw new PlaybackException(playbackError2, null);
                }

                String type2 = error.getType();
                String reason2 = error.getReason();
                String code2 = error.getCode();
                String textDescription = error.getTextDescription();
                String[] details = error.getTextDescriptionDetails();

                // Detail lines are joined with newlines into one string, or left null when the
                // item has none.
                String detailed = details != null ? AppUtils.joinToStringOf(details, "\n",
                        null, null, 0, null, null, 62) : null;

                // type state, reason prohibited and code discardedStream together form the
                // discarded-stream case. It throws a HeartbeatException whose details carry only
                // the retry time, or -1 when that is absent.
                Boolean igstate = (Intrinsics.areEqual("state", type2));
                if (igstate && Intrinsics.areEqual("prohibited", reason2) && Intrinsics.areEqual("discardedStream", code2)) {

                    CastError error2 = resolver.findError(code2, reason2, type2, responseCode, usesReplaySource());
                    Long retryTime = error.getRetryTime();
                    long time = retryTime != null ? retryTime.longValue() : -1L;

                    PlaybackErrorDetails playbackErrorDetails = new PlaybackErrorDetails(time, null, null, null, 14);
                    throw new HeartbeatException(error2, playbackErrorDetails);
                }

                // Any other item with reason invalid or prohibited becomes a HeartbeatException
                // whose details carry a time, the joined detail lines and a description.
                boolean isInvalid = Intrinsics.areEqual("invalid", reason2);

                if (isInvalid ||
                        Intrinsics.areEqual("prohibited", reason2)) {

                    CastError error3 = resolver.findError(code2, reason2, type2, responseCode, usesReplaySource());
                    // For DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED the time is the next allowed
                    // device change, and for any other error it is the retry time. A missing value
                    // becomes -1.
                    Long time2 = error3 == PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED
                            ? error.getNextDeviceChange() : error.getRetryTime();

                    // The description is blanked only for a NorvaRenError when replay is allowed
                    // and the source is not VOD. For example, a NorvaRenError on a non-VOD source
                    // with isReplayAllowed TRUE gets an empty string, while the same error on VOD
                    // keeps textDescription.
                    String detailedString = (error3 instanceof LicenseError.NorvaRenError) && Intrinsics.areEqual(isReplayAllowed, Boolean.TRUE)
                            && replaySource2 != ReplaySource.VOD
                            ? "" : textDescription;

                    PlaybackErrorDetails playbackErrorDetails2 = new PlaybackErrorDetails(time2 != null ? time2.longValue() : -1L,
                            null, new ParentalRating(detailed, detailedString), null, 10);
                    throw new HeartbeatException(error3, playbackErrorDetails2);
                }

                // Items with any other reason get the generic error. Because throwHeartbeatError
                // can return without throwing, the explicit return stops here.
                throwHeartbeatError(responseCode, error);
                return;
            } else {
                throwHeartbeatError(responseCode, null);
            }
        }
        // Reached when parsing failed, or when the empty-list path returned without throwing. The
        // generic error is raised only if ff0.f.V gives a non-null value for the captured result.
        if (ff0.f.V(callback) != null) {
            throwHeartbeatError(responseCode, null);
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Supplied by subclasses and passed to every findError call as its last argument.
     */
    public abstract boolean usesReplaySource();

    /**
     * Success hook for status codes under 300. The base version only null-checks the reader.
     */
    public void onReader(Reader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
    }

    /**
     * Deferred lookup of the Provider2 whose get() result parses the body with fromJson. The last
     * two constructor arguments are not kept.
     */
    public static final class JsonParserProvider extends Lambda implements Function0 {
        public final ih0.a $this_inject_local;

        public JsonParserProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
            super(0);
            this.$this_inject_local = koinScope;
        }

        @Override
        public final Object invoke() {
            return $this_inject_local.Z(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
        }
    }
}
