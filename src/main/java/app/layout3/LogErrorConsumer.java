package app.layout3;

import app.playback.ViewUtils;
import app.viewmodel.Observer2;

/**
 * Any emitted error sets the progress view's visibility to 8, which is View.GONE.
 */
public final class LogErrorConsumer implements Observer2 {
    public final LayoutTabFragment target;

    public LogErrorConsumer(LayoutTabFragment target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        LayoutTabFragment layoutTabFragment = this.target;
        Throwable th = (Throwable) obj;
        ViewUtils.setVisibilityAllNonNull(8, layoutTabFragment.progressView);
    }
}
