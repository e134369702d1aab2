/*
 * Loads one ViewModel per start from a CancellableTask that the subclass creates, subscribing a
 * single shared observer that posts each result or error back onto the fragment's view as a
 * ViewPostSuccess or ViewPostError. onStart shows the content and calls onDone, which replaces and
 * restarts the task; onStop unsubscribes and drops it, and a back-office change reloads through
 * onDone. The loading, content and empty views are looked up in onViewCreated by overridable ids
 * and driven by the show and hide helpers.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.accessibility3.ViewAccessibilityDelegate;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import app.playback.ViewUtils;

import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;

import callback.Callback2;

import reload.Reloadable;

public abstract class BaseDataFragment<ViewModel> extends BackOfficeFragment implements Callback2, Reloadable {
	/**
	 * Posting to the view moves delivery onto the view's thread; when the view is already gone,
	 * the result or error is dropped.
	 */
	public final Subscriber<ViewModel> dataObserver = new Subscriber<ViewModel>() {
		@Override
		public void onResult(ViewModel result) {
			View view = BaseDataFragment.this.getView();
			if (view != null) {
				view.post(new ViewPostSuccess<>(BaseDataFragment.this, view, result));
			}
		}

		@Override
		public void onError(Throwable error) {
			View view = BaseDataFragment.this.getView();
			if (view != null) {
				view.post(new ViewPostError<>(BaseDataFragment.this, view, error));
			}
		}
	};
	public CancellableTask<ViewModel> dataSource;
	public View loadingView;
	public View contentView;
	public View emptyView;

	public abstract CancellableTask<ViewModel> createDataSource(Context context);

	/**
	 * Subclasses override these ids to point at their own views; each looked-up field stays null
	 * when its id is not found.
	 */
	public int getContentViewId() {
		return android.R.id.progress;
	}

	public int getEmptyViewId() {
		return android.R.id.empty;
	}

	public int getLoadingViewId() {
		return 0;
	}

	public void hideContentView() {
		// Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden views keep their layout
		// space.
		ViewUtils.setVisibilityAllNonNull(4, new android.view.View[]{this.contentView});
	}

	public void hideLoadingView(boolean focusEmptyView) {
		ViewUtils.setVisibilityAllNonNull(4, new android.view.View[]{this.loadingView});
		View view = this.emptyView;
		if (view != null) {
			ViewFragmentKt.setVisible(view);
			// Focus moves into the empty view only when the caller asks for it and the view has an
			// accessible focusable descendant.
			if (focusEmptyView && AppUtilsKt.findAccessibleFocusable(this.emptyView) != null) {
				AppUtilsKt.focusFirstAccessible(this.emptyView);
			}
		}
	}

	public boolean isContentAccessibilityFocused() {
		View view = this.contentView;
		if (view != null) {
			return view.isAccessibilityFocused();
		} else {
			return false;
		}
	}

	@Override
	public void onBackOfficeChanged() {
		this.onDone();
	}

	@Override
	public void onDone() {
		// The old task is unsubscribed first so it can no longer deliver to the shared observer.
		// If createDataSource returns null, nothing is restarted and dataSource keeps its
		// previous, now unsubscribed, reference.
		Subscribable previous = this.dataSource;
		boolean subscribed = true;
		if (previous != null) {
			previous.unsubscribe(this.dataObserver);
		}

		CancellableTask<ViewModel> task = this.createDataSource(this.getContext());
		if (task != null) {
			task.subscribe(this.dataObserver);
			this.dataSource = task;
		} else {
			subscribed = false;
		}

		if (subscribed) {
			// The new task is subscribed before restart so the observer is attached when the task
			// runs.
			this.dataSource.restart();
		}
	}

	public void onLoadFailed(View view, Subscriber<ViewModel> observer, Throwable error) {
	}

	public void onLoadSucceeded(View view, ViewModel result) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		AppUtilsKt.saveImportantForAccessibility(this, outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.showContentAndLoad();
	}

	@Override
	public void onStop() {
		super.onStop();
		Subscribable previous = this.dataSource;
		if (previous != null) {
			previous.unsubscribe(this.dataObserver);
		}

		// Clearing the reference makes the next onStart build a fresh task rather than reuse this
		// one.
		this.dataSource = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.loadingView = view.findViewById(this.getLoadingViewId());
		this.contentView = view.findViewById(this.getContentViewId());
		this.emptyView = view.findViewById(this.getEmptyViewId());
		View content = this.contentView;
		if (content != null) {
			AppUtilsKt.applyAccessibilityDelegate(content, new ViewAccessibilityDelegate());
		}

		// Restores the accessibility importance saved by onSaveInstanceState, but only when the
		// fragment is being recreated.
		if (savedInstanceState != null) {
			AppUtilsKt.restoreImportantForAccessibility(this, savedInstanceState);
		}
	}

	@Override
	public void refresh() {
	}

	public void showContentAndLoad() {
		this.showContentView();
		this.onDone();
	}

	public void showContentView() {
		ViewUtils.setVisibilityAllNonNull(0, new android.view.View[]{this.contentView});
	}

	public void showLoadingAndEmpty() {
		ViewUtils.setVisibilityAllNonNull(0, new android.view.View[]{this.loadingView});
		ViewUtils.setVisibilityAllNonNull(4, new android.view.View[]{this.emptyView});
	}

	public BaseDataFragment(int layoutId) {
		super(layoutId);
	}
}
