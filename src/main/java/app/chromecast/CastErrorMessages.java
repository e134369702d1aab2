/*
 * Turns an optional cast error code into a player interruption model that carries a localized
 * message. It also holds three dependencies, each resolved by class from the scope returned by
 * getKoin(). The lookup for each one runs only on the first getValue() of its Lazy, not in the
 * constructor.
 */
package app.chromecast;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.companion.player.CastPlayerInterruptionModel;
import navigation.Host;
import provider2.Provider2;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CastErrorMessages implements zg0.d_2 {
    public final Lazy accountDependency;
    public final Lazy playbackDependency;
    public final Lazy castDependency;

    public CastErrorMessages() {
        ih0.a accountScope = getKoin().I;
        accountDependency = AppUtils.lazy(
                () -> accountScope.Z(Reflection.getOrCreateKotlinClass(Host.class), null, null));
        ih0.a playbackScope = getKoin().I;
        playbackDependency = AppUtils.lazy(
                () -> playbackScope.Z(Reflection.getOrCreateKotlinClass(Provider2.class), null, null));
        ih0.a castScope = getKoin().I;
        castDependency = AppUtils.lazy(
                () -> castScope.Z(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));
    }

    /**
     * Returns the TrackingReporter through the Lazy built in the constructor, so the first call
     * performs the lookup.
     */
    public final TrackingReporter getCastDependencyEvaluator() {
        return (TrackingReporter) castDependency.getValue();
    }

    public final CastPlayerInterruptionModel buildErrorMessage(Integer code, Context context) {
        // A null code selects the plain message. Any other code, for example 503, is turned into
        // text and passed as the format argument of the with-code string.
        String message = code == null ? context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE)
                : context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, code.toString());
        Intrinsics.checkNotNullExpressionValue(message,
                "when (errorCode) {\n                    null -> context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE)\n                    else -> context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, errorCode.toString())\n                }");
        // Only the message is supplied by this method; the other constructor arguments are passed
        // as fixed values.
        return new CastPlayerInterruptionModel(0, message, null, null, null, 28);
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getDefaultKoin();
    }
}
