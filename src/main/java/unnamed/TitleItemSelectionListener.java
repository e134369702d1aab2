package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITitleProvider;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;

/** An item picked in a tablet filter list: the control shows its title, the tooltip closes, the screen is told. */
public final class TitleItemSelectionListener implements OnFilterItemSelected {
    private final TabletListFilterControl$ITitleProvider titleProvider;
    private final View controlView;
    private final Tooltip tooltip;
    private final OnFilterItemSelected itemSelectionListener;

    public TitleItemSelectionListener(TabletListFilterControl$ITitleProvider titleProvider, View controlView, Tooltip tooltip, OnFilterItemSelected itemSelectionListener) {
        this.titleProvider = titleProvider;
        this.controlView = controlView;
        this.tooltip = tooltip;
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        TabletListFilterControl.bindTitle(controlView, titleProvider, cursor, position);
        tooltip.hide();
        if (itemSelectionListener != null) {
            itemSelectionListener.onFilterItemSelected(cursor, view, position);
        }
    }
}
