/*
 * Function that, for the view it is given, hides the coachmark manager from the presenter's
 * content cache and returns true; the argument must be a View, or the cast throws.
 */
package player;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class ViewClickFunction implements Function1 {
    public final PlayerPresenter presenter;

    public ViewClickFunction(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        PlayerPresenter playerPresenter = this.presenter;
        View view = (View) o;
        playerPresenter.contentCache.getValue().coachmarkManager.hide();
        return Boolean.TRUE;
    }
}
