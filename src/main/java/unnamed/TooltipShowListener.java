package unnamed;

import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$OnHideShowListener;

/** Tells the push button's screen when its box list shows and hides. */
public final class TooltipShowListener implements Tooltip$OnHideShowListener {
    private final PushToTVHelper$OnSendToTVListener listener;

    public TooltipShowListener(PushToTVHelper helper, PushToTVHelper$OnSendToTVListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(Tooltip tooltip) {
        if (listener != null) {
            listener.onShowTooltip(tooltip);
        }
    }

    @Override
    public void onHide() {
        if (listener != null) {
            listener.onHideTooltip();
        }
    }
}
