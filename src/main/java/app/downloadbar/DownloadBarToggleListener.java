/*
 * Function1 adapter that passes its Boolean argument to the bar's onToggleEnabledChanged and
 * returns Unit.INSTANCE, because the function type needs a result.
 */
package app.downloadbar;

import com.ralrevex.horizon.ui.downloadbar.DownloadBar;

import functional.Unit;
import app.functional2.Function1;

public final class DownloadBarToggleListener implements Function1 {
    public final DownloadBar bar;

    @Override
    public final Object invoke(Object obj) {
        DownloadBar downloadBar = this.bar;
        // A non-Boolean argument throws ClassCastException; null passes the cast unchanged.
        Boolean bool = (Boolean) obj;
        downloadBar.onToggleEnabledChanged(bool);
        return Unit.INSTANCE;
    }

    public DownloadBarToggleListener(DownloadBar downloadBar) {
        this.bar = downloadBar;
    }
}
