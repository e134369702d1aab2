/*
 * Function1 that reports one asset to the owner's tracking reporter as a program view with source
 * "user". The message depends on mode: 0 gives "Incorrect PIN." and 1 gives "No PIN.".
 */
package app.offline5;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinResultHandler extends Lambda implements Function1 {
    public final int mode;
    /**
     * Held as Object but cast to OfflineLicenseStorage on every call. start passes the storage
     * itself.
     */
    public final Object owner;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                // throw null raises NullPointerException, so any mode other than 0 or 1 fails on
                // its first invoke.
                throw null;
            }
            PreCachedAsset preCachedAsset2 = (PreCachedAsset) obj;
            // A null asset throws from this check before anything is reported.
            Intrinsics.checkNotNullParameter(preCachedAsset2, "it");
            OfflineLicenseStorage.getTrackingReporter((OfflineLicenseStorage) this.owner).reportProgramView(preCachedAsset2, "user", "No PIN.");
            return Unit.INSTANCE;
        }
        PreCachedAsset preCachedAsset = (PreCachedAsset) obj;
        Intrinsics.checkNotNullParameter(preCachedAsset, "it");
        OfflineLicenseStorage.getTrackingReporter((OfflineLicenseStorage) this.owner).reportProgramView(preCachedAsset, "user", "Incorrect PIN.");
        return Unit.INSTANCE;
    }

    public PinResultHandler(int i, Object obj) {
        super(1);
        this.mode = i;
        this.owner = obj;
    }
}
