/*
 * Chooses the WatchlistEntrySource implementation anew on each call from the AccountCapabilities
 * returned by StringHelper.invokeWithChecks: MappedWatchlistEntrySource when isPlayable is true,
 * otherwise a CridWatchlistEntrySource.
 */
package app.di4;

import app.session5.AccountCapabilities;
import app.util.text.StringHelper;
import app.watchlist.request.CridWatchlistEntrySource;
import app.watchlist.request.MappedWatchlistEntrySource;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class ConditionalDefinition extends rf0.Lambda implements Function2 {
    public static final ConditionalDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final AccountCapabilities capabilities = (AccountCapabilities) StringHelper.invokeWithChecks(scope, "$this$factory", (fh0.a) args, "it", AccountCapabilities.class, null, null);
        // CridWatchlistEntrySource receives the result of a separate scope.Z call rather than the
        // capabilities value just tested.
        return capabilities.isPlayable() ? new MappedWatchlistEntrySource() : new CridWatchlistEntrySource((AccountCapabilities) scope.Z(x_2.V(AccountCapabilities.class), null, null));
    }

    public ConditionalDefinition() {
        super(2);
    }

    static {
        INSTANCE = new ConditionalDefinition();
    }
}
