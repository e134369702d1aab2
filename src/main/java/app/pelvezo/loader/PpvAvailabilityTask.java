/*
 * Reports whether one channel offers PPV packages, together with the current PelveZo PPV model.
 * executeChecked looks up the channel row and lets PpvAvailabilityReader copy the flag into
 * hasPpvPackages. It then asks the ContentRepository for the PPV model and returns both in a
 * BroadcastSlot. Both results are also kept in fields, so a task that runs again starts from the
 * previous flag.
 */
package app.pelvezo.loader;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.BroadcastSlot;
import functional.Lazy;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.functional2.Function0;
import app.util2.AppUtils;
import app.query.Query;
import app.data.repository.ContentRepository;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.task.ThrowingTask;

public final class PpvAvailabilityTask extends ThrowingTask implements KoinComponent {
    public final String channelId;
    public boolean hasPpvPackages;
    public PelveZoPpvModel ppvModel;
    /**
     * Resolved from the root Koin scope on first getValue, not at construction.
     */
    public final Lazy<ContentRepository> ppvModelProvider;

    public PpvAvailabilityTask(String channelId2) {
        Intrinsics.checkNotNullParameter(channelId2, "channelId");
        this.channelId = channelId2;
        final KoinScope scope = AppUtils.getKoinContext().rootScope;
        this.ppvModelProvider = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return scope.get(Reflection.createClass(ContentRepository.class), null, null);
            }
        });
    }

    @Override
    public Object executeChecked() throws Exception {
        boolean notEmpty = true;
        // An empty channelId throws IllegalArgumentException before any query runs.
        if (!(this.channelId.length() > 0)) {
            notEmpty = false;
        }
        if (!notEmpty) {
            throw new IllegalArgumentException("ChannelId should not be empty");
        }
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = Channel.TABLE;
        newQuery.selection = "channel_id = ?";
        newQuery.selectionArgs(this.channelId);
        // Only the first row matching channel_id is read. If no channel matches, the flag keeps
        // its current value, which is false on a new task.
        CursorWrapper2 cursor = newQuery.first();
        if (cursor != null) {
            PpvAvailabilityReader reader = new PpvAvailabilityReader(cursor, this);
            try {
                // The cursor is closed on both paths; on failure it is closed together with the
                // thrown error, which is then rethrown.
                reader.invoke(cursor);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(cursor, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(cursor, null);
        }
        // Unlike in PelveZoFeedLoader, a failure fetching the PPV model propagates out of this
        // task.
        this.ppvModel = (PelveZoPpvModel) this.ppvModelProvider.getValue().getPelveZoPpv().execute();
        return new BroadcastSlot<>(this.hasPpvPackages, this.ppvModel);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
