/*
 * Installs on the linear player overlay a touch delegate built from the channel tiles view's hit
 * rectangle.
 */
package app.player.controls;

import android.graphics.Rect;

import com.ralrevex.horizon.ui.player.LinearPlayerOverlay;
import kotlin.jvm.functions.Function1;

public final class TouchDelegateSetup implements Function1 {
    public final LinearPlayerOverlay overlay;

    public TouchDelegateSetup(LinearPlayerOverlay overlay2) {
        this.overlay = overlay2;
    }

    @Override
    public final Object invoke(Object obj) {
        LinearPlayerOverlay overlay2 = (LinearPlayerOverlay) obj;
        // Two separate Rect objects receive the same hit rectangle, so the delegate gets two
        // distinct objects with equal values. Before layout, getHitRect yields an empty rectangle,
        // so this must run after the tiles are laid out.
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        this.overlay.channelTiles.getHitRect(rect);
        this.overlay.channelTiles.getHitRect(rect2);
        this.overlay.setTouchDelegate(this.overlay.new ChannelTilesTouchDelegate(rect, rect2, this.overlay.channelTiles));
        return null;
    }
}
