package unnamed;

import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/**
 * The box picked in the remote control's box list (the list closes on the pick) becomes the
 * remembered box, and the wrapper loads the boxes again, so it takes that box as the current one.
 */
public final class OnBoxDismissListener implements OnFilterItemSelected {
    private final RemoteControlWrapperFragment fragment;

    public OnBoxDismissListener(RemoteControlWrapperFragment fragment, View boxSelectorView) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        if (!cursor.moveToPosition(position)) {
            return;
        }
        String smartCardId = cursor.getString(cursor.getColumnIndex("smartCardId"));
        String currentSmartCardId = fragment.getCurrentBox() == null ? null : fragment.getCurrentBox().getAsString("smartCardId");
        if (smartCardId != null && !smartCardId.equals(currentSmartCardId)) {
            PreferenceHelper.set("last_selected_box_id", smartCardId);
            fragment.initUI();
        }
    }
}
