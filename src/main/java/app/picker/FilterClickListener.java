/*
 * Opens a FilterPickerButton's popup anchored to the button, then highlights the row whose key
 * equals the current selected key. Callback.onClick_EXIT sits in finally, so the enter/exit pair
 * closes even if showing or selecting throws.
 */
package app.picker;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import java.util.Iterator;

import functional.BroadcastSlot;
import kotlin.jvm.internal.Intrinsics;

import popup2.AnchoredPopup;
import popup4.BasePopupMenu;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterPickerButton filterPicker;

    public FilterClickListener(FilterPickerButton filterPickerButton) {
        this.filterPicker = filterPickerButton;
    }

    @Override
    public final void onClick(View view) {
        FilterPickerButton filterPickerButton = this.filterPicker;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(filterPickerButton, "");
            filterPickerButton.popupWindow.show(filterPickerButton);
            BasePopupMenu popupMenu = filterPickerButton.listView;
            Object currentSelectedKey = filterPickerButton.getCurrentSelectedKey();
            Iterator it = filterPickerButton.sortOptions.iterator();
            int i = 0;
            // i counts the options before the first key match, or becomes -1 when none match, and
            // then falls back to row 0. Example: keys A, B, C with B selected give row 1.
            while (true) {
                if (it.hasNext()) {
                    if (!Intrinsics.areEqual(currentSelectedKey, ((BroadcastSlot) it.next()).component1)) {
                        i++;
                    } else {
                        break;
                    }
                } else {
                    i = -1;
                    break;
                }
            }
            if (i == -1) {
                i = 0;
            }
            popupMenu.setSelected(i);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
