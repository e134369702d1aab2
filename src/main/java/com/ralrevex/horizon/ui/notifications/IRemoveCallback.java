/*
 * Callback asked to remove a given notification view from display.
 */
package com.ralrevex.horizon.ui.notifications;

import android.view.View;

public interface IRemoveCallback {
    void removeNotification(View view);
}
