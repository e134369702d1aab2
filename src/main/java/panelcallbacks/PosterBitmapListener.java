package panelcallbacks;

import android.graphics.Bitmap;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The info panel's poster has loaded: the poster is shown where the panel shows posters.
 */
public final class PosterBitmapListener implements Function2<Bitmap, Object, Unit> {

    public final EpgInfoPanelView panel;

    public PosterBitmapListener(EpgInfoPanelView panel) {
        this.panel = panel;
    }

    @Override
    public Unit invoke(Bitmap bitmap, Object model) {
        panel.showPosterIfEnabled();
        return Unit.INSTANCE;
    }
}
