/*
 * Keeps one process-wide record of the last playback URL, with its handler and callback, and
 * starts a worker thread running CorrectUrlRunnable when none exists. The getters expose that
 * record, and the reset methods clear single fields and always return null.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.app.Activity;
import android.os.Handler;

import com.ralrevex.orionandroid.player.model.PlaybackContent;

import unnamed.CorrectUrlRunnable;

public class VideoErrorHelper {

	private static String url = null;
    private static Handler handler = null;
    private static VideoHelperCallback callback = null;
	private static Thread worker = null;
	/**
	 * Monitor around the update of the shared fields and the worker start; exposed through
	 * getLock.
	 */
	private static volatile Object lock = new Object();

	public static interface VideoHelperCallback {

		public void onSuccess(String url);

		public void onError(int errorCode);

		public Activity getActivity();
	}

	public static void obtainCorrectUrl(final Handler handler, final PlaybackContent content, final VideoHelperCallback callback) {
		// Null content is ignored.
		if(content != null) {
			obtainCorrectUrl(handler, content.getUrl(), callback);
		}
	}

	public static void obtainCorrectUrl(final Handler handler, final String receivedUrl, final VideoHelperCallback callback) {
		// A non-null URL equal to the stored one is ignored, so two calls with the same URL start
		// at most one run; null always passes.
		if(receivedUrl == null || !receivedUrl.equals(url)) {
			synchronized (lock) {
				url = receivedUrl;
				VideoErrorHelper.handler = handler;
				VideoErrorHelper.callback = callback;
				// While a worker exists, only the stored URL, handler and callback are replaced;
				// no second thread starts until resetWorker clears the field.
				if (worker == null) {
					worker = new Thread(new CorrectUrlRunnable(receivedUrl, handler, callback));
					worker.start();
				}
			}
		}
	}


    public static Object getLock() {
        return lock;
    }

    public static Thread resetWorker() {
        worker = null;
        return null;
    }

    public static String getUrl() {
        return url;
    }

    public static String resetUrl() {
        url = null;
        return null;
    }

    public static Handler resetHandler() {
        handler = null;
        return null;
    }

    public static VideoHelperCallback resetCallback() {
        callback = null;
        return null;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static VideoHelperCallback getCallback() {
        return callback;
    }
}
