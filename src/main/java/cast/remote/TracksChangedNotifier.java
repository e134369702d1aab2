/*
 * Carries a track list, which is null when no media status is known, and passes it to a
 * CastEventListener's onQueueChanged. MediaEventBridge.onMediaLoaded builds one for each loaded
 * media.
 */
package cast.remote;

import app.chromecast2.ChromeCastMediaTrack;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TracksChangedNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public final List<ChromeCastMediaTrack> $tracks;

    public TracksChangedNotifier(List<ChromeCastMediaTrack> list) {
        super(1);
        this.$tracks = list;
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onQueueChanged(this.$tracks);
        return Unit.INSTANCE;
    }
}
