/*
 * Carries one mapped ChromeCastMedia and passes it to a CastEventListener's onMetadataChanged.
 * MediaEventBridge builds one for each media status that has MediaInfo and applies it to each
 * event listener.
 */
package cast.remote;

import app.chromecast2.ChromeCastMedia;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaChangedNotifier extends Lambda<Unit> implements Function1<CastEventListener, Unit> {
    public final ChromeCastMedia $media;

    public MediaChangedNotifier(ChromeCastMedia chromeCastMedia) {
        super(1);
        this.$media = chromeCastMedia;
    }

    @Override
    public Unit invoke(CastEventListener $this$forEachItem) {
        $this$forEachItem.onMetadataChanged(this.$media);
        return Unit.INSTANCE;
    }
}
