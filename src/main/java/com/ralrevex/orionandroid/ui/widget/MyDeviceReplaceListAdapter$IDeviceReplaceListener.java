package com.ralrevex.orionandroid.ui.widget;

/**
 * The G1 name of the replace-device listener (the G1 screens import it by its binary name).
 */
public interface MyDeviceReplaceListAdapter$IDeviceReplaceListener extends com.ralrevex.orionandroid.ui.base.widget.MyDeviceReplaceListAdapter.IDeviceReplaceListener {
}
