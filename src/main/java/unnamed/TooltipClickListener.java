package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;

/** A tap on a tablet filter control opens its tooltip list, unless the screen's check (if any) says no. */
public final class TooltipClickListener implements View.OnClickListener {
    private final TabletListFilterControl$ITooltip canShow;
    private final Tooltip tooltip;

    public TooltipClickListener(TabletListFilterControl$ITooltip canShow, Tooltip tooltip) {
        this.canShow = canShow;
        this.tooltip = tooltip;
    }

    @Override
    public void onClick(View view) {
        if (canShow == null || canShow.canShow()) {
            tooltip.show();
        }
    }
}
