/*
 * Shared stateless runnable that sends an ACTION_UPDATE_SCREEN intent through
 * LocalBroadcastManager on the app context. Only receivers registered in this process get it.
 */
package app.actions;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.theme2.CursorUtils;

public final class ScreenUpdateTask implements Runnable {

	public static final ScreenUpdateTask INSTANCE = new ScreenUpdateTask();

	@Override
	public final void run() {
		LocalBroadcastManager.getInstance(CursorUtils.getAppContext()).sendBroadcast(new Intent("ACTION_UPDATE_SCREEN"));
	}
}
