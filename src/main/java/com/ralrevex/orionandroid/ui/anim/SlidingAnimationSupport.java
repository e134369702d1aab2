/*
 * Starts a view animation on the fragment pushed onto or popped off one FragmentManager's back
 * stack, using the push animation when the entry count grew and the pop animation when it shrank.
 * addSlidingAnimationSupport registers a single static listener instance and first unregisters the
 * previous one. beginTransaction creates that instance lazily and hides the current top fragment.
 * lastBackStackCount keeps the count from the previous callback so each change can be classified.
 * No animation starts while HorizonConfig reports a large layout.
 */
package com.ralrevex.orionandroid.ui.anim;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

import java.util.Iterator;
import java.util.List;

import unnamed.BackStackRunnable;

public class SlidingAnimationSupport implements OnBackStackChangedListener {

	private FragmentActivity activity;
	private FragmentManager manager;
	private Animation pushAnimation;
	private Animation popAnimation;
	/**
	 * -1 means no change has been classified yet, so the first callback with more than one entry
	 * is treated as a push.
	 */
	private int lastBackStackCount = -1;

	private static SlidingAnimationSupport instance;
	/**
	 * Once a push leaves more entries than this, the fragment owning container child view 2 is
	 * removed.
	 */
	private static int backStackLimit = 5;

	/**
	 * Both animations are loaded once through the ContextHolder context and reused for every later
	 * back-stack change.
	 */
	public SlidingAnimationSupport(FragmentActivity activity, FragmentManager manager) {
		this.activity = activity;
		this.manager = manager;
		popAnimation = AnimationUtils.loadAnimation(ContextHolder.get(), 2130968586);
		pushAnimation = AnimationUtils.loadAnimation(ContextHolder.get(), R.anim.anim_in_right);
	}

	@Override
	public void onBackStackChanged() {
		if (activity != null) {
			ViewGroup group = (ViewGroup) activity.findViewById(R.id.container);
			List<Fragment> fragments = manager.getFragments();
			int fragmentCount = manager.getBackStackEntryCount();
			// The cast requires the activity to be a BaseMenuActivity; any other FragmentActivity
			// throws ClassCastException here.
			boolean isTvGuideSearch = ((BaseMenuActivity) activity).getTvGuideSearch();

			// With TV guide search on, the container is expected to hold one extra child, so the
			// threshold rises from 2 to 3.
			int templateStubFragment = isTvGuideSearch ? 3 : 2;
			// In this case the callback hands off to the search or to BackStackRunnable instead of
			// animating, and lastBackStackCount is left unchanged.
			if (group.getChildCount() == templateStubFragment && fragmentCount > 1) {
				// When search is on, the outer condition already guarantees three children, so
				// this choice depends only on the flag.
				if (isTvGuideSearch && group.getChildCount() == 3) {
					((BaseMenuActivity) activity).enableTvGuideSearch();
				} else {
					activity.runOnUiThread(new BackStackRunnable(this));
				}
			} else {
				if (lastBackStackCount != -1) {
					// A drop of more than two, e.g. from 6 to 3, sets lastBackStackCount to 2,
					// which is below 3, so the push branch below runs.
					if(lastBackStackCount - fragmentCount > 2){
						lastBackStackCount = fragmentCount - 1;
					}
				}
				if (lastBackStackCount == -1 && fragmentCount > 1) {
					lastBackStackCount = fragmentCount;
					Fragment thisFragment = findPreviousFragment(fragments, group);
					Log.xd(this, "was added " + thisFragment);
					animateFragment(thisFragment, pushAnimation);
				} else if (lastBackStackCount < fragmentCount) {
					// Example: with the limit 5 and a count of 6, the fragment whose view is child
					// 2 is removed in its own committed transaction before the push animation.
					if (fragments != null && fragmentCount > backStackLimit) {
						if(group.getChildCount() > 2) {
							View viewForRemove = group.getChildAt(2);
							FragmentTransaction transaction = manager.beginTransaction();
							for (Fragment fragment : fragments) {
								if (fragment != null && fragment.getView() != null && viewForRemove.equals(fragment.getView())) {
									Log.xd(this, "removed " + fragment);
									transaction.remove(fragment);
									// The removal transaction is committed only when a matching
									// fragment is found, and the loop then stops.
									transaction.commit();
									break;
								}
							}
						}

					}
					Fragment thisFragment = findPreviousFragment(fragments, group);
					Log.xd(this, "was added " + thisFragment);
					animateFragment(thisFragment, pushAnimation);
				} else {
					// Pop: findFragmentById gives the fragment now shown in the container, and it
					// gets the pop animation.
					Fragment wasFragmentRemoved = manager.findFragmentById(R.id.container);
					Log.xd(this, "was removed " + wasFragmentRemoved);
					animateFragment(wasFragmentRemoved, popAnimation);
					// On large layouts animateFragment does nothing, but returning to
					// TabletHomeFragment still broadcasts the bookmark-updated action locally.
					if (HorizonConfig.getInstance().isLarge() && wasFragmentRemoved != null && wasFragmentRemoved instanceof TabletHomeFragment) {
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED"));
					}
				}
				// Recorded after every classified change so the next callback compares against it.
				lastBackStackCount = fragmentCount;
			}

		}
	}

	/**
	 * These static accessors expose the instance's manager, pop animation and activity to code
	 * outside this class.
	 */
	public static FragmentManager getFragmentManager(SlidingAnimationSupport slidingAnimationSupport) {
		return slidingAnimationSupport.manager;
	}

	public static Animation getPopAnimation(SlidingAnimationSupport slidingAnimationSupport) {
		return slidingAnimationSupport.popAnimation;
	}

	public static FragmentActivity getActivity(SlidingAnimationSupport slidingAnimationSupport) {
		return slidingAnimationSupport.activity;
	}

	public static void animateTopFragment(FragmentManager manager, Animation animation) {
		if (! HorizonConfig.getInstance().isLarge()) {
			animateFragment(manager.findFragmentById(R.id.container), animation);
		}
	}

	/**
	 * A null fragment, or one whose view is not yet created, is ignored.
	 */
	private static void animateFragment(Fragment fragment, Animation animation) {
		if (!HorizonConfig.getInstance().isLarge() && fragment != null) {
			View view = fragment.getView();
			if (view != null) {
				view.startAnimation(animation);
			}
		}
	}

	/**
	 * Returns the fragment owning the second-to-last container child, e.g. B for children [A, B,
	 * C], or null when there are fewer than two children or no owner matches.
	 */
	private static Fragment findPreviousFragment(List<Fragment> fragments, ViewGroup group) {
		if (fragments != null && group.getChildCount() > 1) {
			View beforeTopChild = group.getChildAt(group.getChildCount() - 2);
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.getView() != null && beforeTopChild.equals(fragment.getView())) {
					return fragment;
				}
			}
		}
		return null;
	}

	/**
	 * On large layouts, or when the flag is false, a plain transaction is returned. Otherwise the
	 * listener is registered only if no instance exists yet. Any fragment in the container is then
	 * hidden, and custom enter, exit, pop-enter and pop-exit animations are set.
	 */
	public static FragmentTransaction beginTransaction(FragmentActivity activity, FragmentManager manager, boolean isNeed2AddOnBackStackChangedListener) {
		FragmentTransaction transaction;
		if (HorizonConfig.getInstance().isLarge()  || !isNeed2AddOnBackStackChangedListener) {
			transaction = manager.beginTransaction();
		} else {
			if (instance == null) {
				addSlidingAnimationSupport(activity, manager);
			}
			transaction = manager.beginTransaction();
			Fragment top = manager.findFragmentById(R.id.container);
			if (top != null) {
				transaction.hide(top);
				transaction.setCustomAnimations(R.anim.anim_in_left, 2130968586, R.anim.anim_in_right, 2130968590);
			}
		}
		return transaction;
	}

	public static void addSlidingAnimationSupport(FragmentActivity activity, FragmentManager manager) {
		// Removing first means at most one listener created by this class is registered at a time.
		removeSlidingAnimationSupport(manager);
		instance = new SlidingAnimationSupport(activity, manager);
		manager.addOnBackStackChangedListener(instance);
	}

	public static void goToTop(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() != 0) {
			// Pops everything down to and including the first entry at once, then animates
			// whatever fragment is now in the container.
			fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			animateTopFragment(fm, AnimationUtils.loadAnimation(activity, 2130968586));
		} else {
			// With an empty back stack, the activity finishes only if a CommonTitleCardFragment is
			// on top.
			Fragment topFragment = fm.findFragmentById(R.id.container);
			if (topFragment != null && topFragment instanceof CommonTitleCardFragment) {
				activity.finish();
			}
		}
	}

	public static void removeSlidingAnimationSupport(FragmentManager manager) {
		if (instance != null) {
			manager.removeOnBackStackChangedListener(instance);
			instance = null;
		}
	}
}
