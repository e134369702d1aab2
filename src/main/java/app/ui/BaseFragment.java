/*
 * Common fragment base that turns on the options menu, and clears it when isMenuItemsHidden is
 * true. It refreshes accessibility through the parent fragment manager whenever its view is
 * created or destroyed, and lets callers hide or expose its view to accessibility services. The
 * download and minicompanion bars are requested by default.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.accessibility3.AccessibilityToggle;

import app.cacheloader.DownloadBarProvider;
import app.cacheloader.MenuItemsController;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import app.fragment.ops.HostActivity;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment extends Fragment implements AccessibilityToggle, DownloadBarProvider, MenuItemsController {
	public final void checkAccessibility() {
		HostActivity activity = (HostActivity) this.getActivity();
		// The non-null fragment manager check guards getParentFragmentManager, which throws
		// IllegalStateException when the fragment is not associated with one.
		FragmentManager fragmentManager = this.getFragmentManager();

		if (activity != null && fragmentManager != null) {
			ViewFragmentKt.updateAccessibility(this.getParentFragmentManager(), activity);
		}
	}

	@Override
	public void disableAccessibility() {
		View view = this.getView();
		if (view != null) {
			AppUtilsKt.markNoHideDescendants(view);
		}
	}

	@Override
	public void enableAccessibility() {
		View view = this.getView();
		if (view != null) {
			AppUtilsKt.markImportantForAccessibility(view);
		}
	}

	public void finishActivity() {
		Activity activity = this.getActivity();
		// Skips the call when the activity is missing or already finishing, so finish is not
		// requested twice.
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	@Override
	public boolean isMenuItemsHidden() {
		return false;
	}

	@Override
	public boolean needShowDownloadBar() {
		return true;
	}

	@Override
	public boolean needShowMinicompanionBar() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the framework never calls onCreateOptionsMenu for this fragment.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (this.isMenuItemsHidden()) {
			menu.clear();
		} else {
			super.onCreateOptionsMenu(menu, inflater);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.checkAccessibility();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.checkAccessibility();
		// A clickable root consumes touches, so taps do not fall through to views beneath this
		// fragment.
		view.setClickable(true);
	}

	public BaseFragment(int layoutId) {
		super(layoutId);
	}
}
