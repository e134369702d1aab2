/*
 * Told with true when show() adds the overlay and with false when hide(true) removes it.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import android.view.View;

public interface Tooltip$OnContentVisibilityChangedListener {

    void onContentVisibilityChanged(Tooltip tooltip, View contentView, boolean isContentVisible);

}
