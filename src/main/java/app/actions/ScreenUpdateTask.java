package app.actions;

import android.content.Intent;

import app.theme2.CursorUtils;

/**
 * Holds no state, so the single shared INSTANCE serves every run.
 */
public final class ScreenUpdateTask implements Runnable {

	public static final ScreenUpdateTask INSTANCE = new ScreenUpdateTask();

	@Override
	public final void run() {
		q2.a.V(CursorUtils.getAppContext()).Z(new Intent("ACTION_UPDATE_SCREEN"));
	}
}
