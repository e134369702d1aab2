package panelcallbacks;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The info panel's poster failed to load: the loader has put the fallback drawable in its place,
 * which is shown where the panel shows posters.
 */
public final class PosterErrorListener implements Function1<Throwable, Unit> {

    public final EpgInfoPanelView panel;

    public PosterErrorListener(EpgInfoPanelView panel) {
        this.panel = panel;
    }

    @Override
    public Unit invoke(Throwable error) {
        panel.showPosterIfEnabled();
        return Unit.INSTANCE;
    }
}
