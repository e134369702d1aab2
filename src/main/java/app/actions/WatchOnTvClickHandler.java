/*
 * Click handler for CastWatchButton. When the static ActionMenuView.isOpened flag is set, it first
 * reports a "Watch on TV" offer through the button's tracking reporter. It then forwards the click
 * to the button's actionClickListener if one is set, and always returns Unit.
 */
package app.actions;

import android.view.View;

import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import app.tracking.TrackingReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WatchOnTvClickHandler extends Lambda implements Function1 {
    public final CastWatchButton castWatchButton;

    public WatchOnTvClickHandler(CastWatchButton castWatchButton) {
        super(1);
        this.castWatchButton = castWatchButton;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        if (ActionMenuView.isOpened) {
            ((TrackingReporter) this.castWatchButton.trackingService.getValue()).reportOffer("Watch on TV");
        }
        View.OnClickListener onClickListener = this.castWatchButton.actionClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        return Unit.INSTANCE;
    }
}
