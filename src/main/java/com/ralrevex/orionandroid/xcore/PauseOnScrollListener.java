/*
 * A scroll listener that pauses the default image loader while a list is touch-scrolled or flung,
 * depending on two flags. It resumes the loader when scrolling stops, and then forwards every
 * scroll event to an optional wrapped listener.
 */
package com.ralrevex.orionandroid.xcore;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;

public class PauseOnScrollListener implements OnScrollListener {

	private final AbsListView.OnScrollListener externalListener;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	/**
	 * Chains to the three-argument constructor with no wrapped listener.
	 */
	public PauseOnScrollListener( boolean pauseOnScroll, boolean pauseOnFling) {
		this(pauseOnScroll, pauseOnFling, null);
	}

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
		this.externalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle resumes the loader whatever the flags are, so any pause from the other two states
		// is lifted once the list settles.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoaderFactory.getDefault().resume(view.getContext());
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnScroll) {
                ImageLoaderFactory.getDefault().pause(view.getContext());
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
                ImageLoaderFactory.getDefault().pause(view.getContext());
			}
			break;
		}
		// The wrapped listener is called only after the loader has been paused or resumed.
		if (externalListener != null) {
			externalListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (externalListener != null) {
			externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}
