package unnamed;

import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITooltip;

/** Whether the push button's box list may open: not while the screen is locked. */
public final class TooltipHideListener implements TabletListFilterControl$ITooltip {
    private final PushToTVHelper$OnSendToTVListener listener;

    public TooltipHideListener(PushToTVHelper helper, PushToTVHelper$OnSendToTVListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canShow() {
        return listener == null || !listener.isLocked();
    }
}
