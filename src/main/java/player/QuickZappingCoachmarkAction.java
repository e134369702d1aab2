/*
 * Attaches the most-watched-on-device coachmark to the quick zapping button. On each invoke, a
 * TopCoachmarkLayoutListener holding the button, the presenter's PlayerDalmedex and the coachmark
 * type is added to the button's ViewTreeObserver. The listener's work therefore runs on global
 * layout passes of that view tree.
 */
package player;

import android.view.View;
import android.view.ViewTreeObserver;

import app.player.screenlock.PlayerDalmedex;
import app.player.screenlock.TopCoachmarkLayoutListener;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.player.zapping.HardZappingView;

import java.util.Objects;
import kotlin.jvm.functions.Function0;

public final class QuickZappingCoachmarkAction implements Function0 {

    public final HardZappingView zappingView;
    public final LinearPlayerPresenter playerState;


    public QuickZappingCoachmarkAction(LinearPlayerPresenter playerContext, HardZappingView zappingView) {
        this.playerState = playerContext;
        this.zappingView = zappingView;
    }

    @Override
    public final Object invoke() {
        LinearPlayerPresenter playerContext = this.playerState;
        HardZappingView view = this.zappingView;
        PlayerDalmedex coachmark = playerContext.dalmedex.getValue();

        View anchor = view.getQuickZappingButton();
        CoachmarkType type = CoachmarkType.PLAYER_MOST_WATCHED_ON_DEVICE;
        // A null PlayerDalmedex throws NullPointerException here, before any listener is added.
        Objects.requireNonNull(coachmark);
        rf0.Intrinsics.C(anchor, "channelsStripView");
        rf0.Intrinsics.C(type, "coachmarkType");
        ViewTreeObserver observer = anchor.getViewTreeObserver();
        // Each invoke adds one more listener, and the method returns null rather than Unit.
        observer.addOnGlobalLayoutListener(new TopCoachmarkLayoutListener(anchor, coachmark, type));

        return null;
    }
}
