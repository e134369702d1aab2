/*
 * Requests listings by id through ListingResolver, either directly or from a TimerTask. It
 * remembers the id of the last request that did not throw and clears the pending id when that
 * request matches it. A static helper computes a random delay in milliseconds between two bounds
 * in seconds. The settings provider and clock are looked up lazily from the Koin root scope.
 */
package playback;

import com.ralrevex.orionandroid.model.base.ListingDescription;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;
import provider2.Provider2;
import app.quamerio.ListingResolver;
import time.ClockService;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Resolves a listing by id and remembers the last requested one.
 */
public final class ListingUpdater implements KoinComponent {

    private static final int SECONDS_UPDATE_MIN = 0;
    private static final int SECONDS_UPDATE_MAX = 10 * 60;

    /**
     * Random delay in milliseconds between the given seconds; set bits of {@code mask} select the default bounds.
     */
    public static long randomDelayMillis(ListingUpdater updater, int secondsMin, int secondsMax, int mask) {
        // Bit 1 replaces the lower bound with 0 seconds, and bit 2 replaces the upper bound with
        // 600 seconds.
        int min = (mask & 1) != 0 ? SECONDS_UPDATE_MIN : secondsMin;
        int max = (mask & 2) != 0 ? SECONDS_UPDATE_MAX : secondsMax;
        IntRange range = new IntRange(min, max);
        // The result lies in [min, max), so max itself is never drawn. max must exceed min because
        // Random.nextInt rejects a bound of zero or less. Example: the defaults give 0 to 599
        // seconds, which is 0 to 599000 ms.
        int rand = new Random().nextInt(range.getEndInclusive() - range.getStart());
        int delaySeconds = range.getStart() + rand;
        // The 1000L literal makes the multiplication long.
        return delaySeconds * 1000L;
    }

    public Timer refreshTimer;
    public final Lazy listingSettings;
    public final Lazy listingTimeSource;
    /**
     * Both ids start empty rather than null, so the comparison in requestListing never sees null.
     */
    public String lastListingId = "";
    public String pendingListingId = "";

    public ListingUpdater() {
        final Scope settingsScope = getKoin().getRootScope();
        // The Provider2 instance is resolved from the root scope on the first access of
        // listingSettings, not at construction.
        listingSettings = CommonExtensionsKt.lazy((Function0) (Function0<Provider2>) () -> settingsScope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null));
        final Scope timeSourceScope = getKoin().getRootScope();
        listingTimeSource = CommonExtensionsKt.lazy((Function0) (Function0<ClockService>) () -> timeSourceScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    }

    public final void requestListing(String listingId) {
        try {
            final ListingResolver resolver = new ListingResolver(new ListingDescription(listingId));
            resolver.execute();

            // Reached only when execute returns without throwing; any exception is swallowed and
            // leaves both ids unchanged.
            lastListingId = listingId;
            if (Intrinsics.areEqual(pendingListingId, listingId)) {
                pendingListingId = "";
            }
        } catch (Exception ignored) {
        }
    }

    public final class RefreshTask extends TimerTask {

        public final String listingId;

        public RefreshTask(final String listingId) {
            Intrinsics.checkNotNullParameter(listingId, "listingId");
            this.listingId = listingId;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread, so requestListing and its field writes happen off
            // the scheduling thread.
            requestListing(listingId);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
