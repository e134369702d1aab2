/*
 * Callbacks the push-to-TV helper's listeners use: send a chosen box, show or hide a tooltip,
 * report a lock.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;

public interface PushToTVHelper$OnSendToTVListener
{
	void onSendToTVClick(final ContentValues box);
	void onShowTooltip(Tooltip tooltip);
	void onHideTooltip();
	boolean isLocked();
}
