package panelcallbacks;

import android.view.View;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import di.inject.DependencyResolver;
import kotlin.jvm.functions.Function1;
import lazy.LazyValue;
import playback.events.AdController;
import tooltip.Tooltip;

/**
 * Runs once before the info panel's action buttons are drawn with Instagram sharing on: shows the
 * Instagram sharing coachmark above the buttons. The draw always proceeds.
 */
public final class PreDrawCallback implements Function1<View, Boolean> {

    public final EpgInfoPanelView panel;

    public PreDrawCallback(EpgInfoPanelView panel) {
        this.panel = panel;
    }

    @Override
    public Boolean invoke(View view) {
        LazyValue<AdController> coachmarks = DependencyResolver.inject(AdController.class, null, null, 6);
        coachmarks.getValue().loadAd(view.getContext(), CoachmarkType.INSTAGRAM_SHARING, "epg",
                CoachmarkAnchorModel.fromView(panel.actionButtons, Tooltip.Position.TOP));
        return Boolean.TRUE;
    }
}
