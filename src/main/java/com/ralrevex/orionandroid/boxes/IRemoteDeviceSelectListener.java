/*
 * Callback that is told which BoxDevice was chosen as the remote target.
 */
package com.ralrevex.orionandroid.boxes;

public interface IRemoteDeviceSelectListener {
    public void onRemoteDeviceSelect(BoxDevice box);
}
