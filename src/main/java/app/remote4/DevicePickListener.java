/*
 * Handles a choice from the device popup. It looks up the chosen id in the fragment's devicesById,
 * stores the result as selectedBox, shows its name in the picker label and dismisses the popup.
 */
package app.remote4;

import android.widget.TextView;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import popup2.AnchoredPopup;
import popup2.DevicesPopupItem;
import popup2.KeyedCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DevicePickListener implements KeyedCallback {
    public final RemoteControlFragment owner;

    public final AnchoredPopup popupMenu;

    public DevicePickListener(RemoteControlFragment remoteControlFragment, AnchoredPopup anchoredPopup) {
        this.owner = remoteControlFragment;
        this.popupMenu = anchoredPopup;
    }

    @Override
    public final void accept(Object key, String str) {
        RemoteControlFragment remoteControlFragment = owner;
        AnchoredPopup anchoredPopup = popupMenu;
        DevicesPopupItem devicesPopupItem = (DevicesPopupItem) key;
        int i = RemoteControlFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(remoteControlFragment, "this$0");
        Intrinsics.checkNotNullParameter(anchoredPopup, "$hznPopupMenu");
        // An id that is not in the map gives null, so selectedBox is cleared and the label shows
        // no name.
        RemoteDeviceModel remoteDeviceModel = remoteControlFragment.devicesById.get(str);
        remoteControlFragment.selectedBox = remoteDeviceModel;
        TextView textView = remoteControlFragment.boxNamePicker;
        // selectedBox is set before this check. If the label view was never set, the selection
        // still changes, the popup stays open and an uninitialized-property exception is thrown.
        if (textView != null) {
            String str2 = "";
            if (remoteDeviceModel != null) {
                String name = remoteDeviceModel.getName();
                if (name != null) {
                    str2 = name;
                }
            }
            textView.setText(str2);
            anchoredPopup.popupWindow.dismiss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("boxNamePikerButton");
        throw null;
    }
}
