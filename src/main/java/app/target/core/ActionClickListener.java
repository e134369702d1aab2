package app.target.core;

import android.view.View;

import com.adobe.mobile.StaticMethods;
import com.dynatrace.android.callback.Callback;

import java.util.concurrent.Executor;

/**
 * ActionClickListener forwards view clicks to its handler.
 */
public class ActionClickListener implements View.OnClickListener {
	public final DrmSettings handler;

	public ActionClickListener(final DrmSettings handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(final View view) {
		Callback.onClick_ENTER(view);
		try {
			// onClick only queues the work; the handler runs on the executor from F().
			final Executor queue = StaticMethods.F();

			// Dispatch the click to the handler on the executor.
			queue.execute(new Runnable() {
				@Override
				public void run() {
					handler.handleClick();
				}
			});
		} finally {
			// Runs even if queueing throws, so every ENTER gets its EXIT.
			Callback.onClick_EXIT();
		}
	}
}
