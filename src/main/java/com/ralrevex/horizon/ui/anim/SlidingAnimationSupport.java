/*
 * Adds slide animations to fragment navigation in the content container, on non-large screens
 * only. beginTransaction hides the current content fragment and, on forward navigation, sets slide
 * animations and installs one static back-stack listener if none exists. That listener compares
 * each new back-stack count with the last one it saw: growth slides out the fragment beneath the
 * top, shrinkage slides in the current fragment, and certain container child counts clear the
 * stack instead. Adding a listener always removes the previous one first.
 */
package com.ralrevex.horizon.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.action.IIgnoreBackStack;
import com.ralrevex.horizon.ui.search.ITvGuideSearch;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.ui.base.IShowSearch;

import java.util.List;

@Deprecated
public final class SlidingAnimationSupport implements FragmentManager.OnBackStackChangedListener {

    /**
     * The single registered listener; replaced by addSlidingAnimationSupport and cleared by
     * removeSlidingAnimationSupport.
     */
    private static SlidingAnimationSupport instance;

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final Animation slideInAnimation;
    private final Animation slideOutAnimation;
    /**
     * -1 means no count recorded yet; each call stores the count here so the next call can tell
     * growth from shrinkage.
     */
    private int previousBackStackCount = -1;

    private SlidingAnimationSupport(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // These two animations are started by hand on fragment views, apart from the transaction
        // animations set in beginTransaction.
        this.slideInAnimation = AnimationUtils.loadAnimation(ContextHolder.get(), R.anim.anim_slide_in_left);
        this.slideOutAnimation = AnimationUtils.loadAnimation(ContextHolder.get(), R.anim.anim_slide_out_left);
    }

    /**
     * Does nothing on large screens, or when the fragment or its view is null.
     */
    private static void animateFragment(Fragment fragment, Animation animation) {
        if (HorizonConfig.getInstance().isLarge()) {
            return;
        }
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        view.startAnimation(animation);
    }

    public static FragmentTransaction beginTransaction(FragmentActivity activity, FragmentManager fragmentManager, boolean forward) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The outgoing fragment is hidden rather than removed, so its view stays in the container
        // and can be animated back in.
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        // Large screens get the hide but no animations and no listener.
        if (HorizonConfig.getInstance().isLarge()) {
            return transaction;
        }
        if (forward) {
            // The listener is installed only when none exists; an existing instance is kept even
            // if it was made for another activity.
            if (instance == null) {
                addSlidingAnimationSupport(activity, fragmentManager);
            }
            // Set only when there is an outgoing fragment; the four resources are enter, exit, pop
            // enter and pop exit, so popping reverses the slide.
            if (fragment != null) {
                transaction.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        }
        return transaction;
    }

    public static void addSlidingAnimationSupport(FragmentActivity activity, FragmentManager fragmentManager) {
        // Unregistering first keeps at most one listener attached.
        removeSlidingAnimationSupport(fragmentManager);
        instance = new SlidingAnimationSupport(activity, fragmentManager);
        fragmentManager.addOnBackStackChangedListener(instance);
    }

    public static void removeSlidingAnimationSupport(FragmentManager fragmentManager) {
        if (instance != null) {
            // The listener is removed both from the manager it was registered on and from the one
            // passed in, which may differ.
            instance.fragmentManager.removeOnBackStackChangedListener(instance);
            fragmentManager.removeOnBackStackChangedListener(instance);
            instance = null;
        }
    }

    @Override
    public void onBackStackChanged() {
        final FragmentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        ViewGroup viewGroup = activity.findViewById(R.id.content);
        int backStackCount = fragmentManager.getBackStackEntryCount();
        int ignoreContainerCount = 0;
        boolean isIgnoreBackStack = activity instanceof IIgnoreBackStack && ((IIgnoreBackStack)activity).isIgnoreBackStack();
        // The child count that triggers a full stack clear: 3 when the activity reports that it
        // ignores the back stack, otherwise 2.
        ignoreContainerCount = isIgnoreBackStack
                ? 3
                : 2;

        // With exactly that many children and more than one entry, the stack is cleared instead of
        // animated; 2 children with 4 entries pops all 4.
        if (viewGroup.getChildCount() == ignoreContainerCount && backStackCount > 1) {
            if (this.activity instanceof IShowSearch) {
                return;
            }

            // With 3 children and an ignoring activity that supports TV guide search, search is
            // enabled and the stack is left alone.
            if (isIgnoreBackStack && this.activity instanceof ITvGuideSearch) {
                if  (viewGroup.getChildCount() == 3) {
                    ((ITvGuideSearch) this.activity).enableTvGuideSearch();
                    return;
                }
            }
            // The count is read again inside the runnable instead of reusing backStackCount from
            // above.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragmentManager.getBackStackEntryCount() > 1) {
                        // The length is read once and popBackStack is asynchronous, so one pop is
                        // queued for each entry present at that moment.
                        for (int i = 0, length = fragmentManager.getBackStackEntryCount(); i < length; i++) {
                            fragmentManager.popBackStack();
                        }
                        if (!HorizonConfig.getInstance().isLarge()) {
                            animateFragment(fragmentManager.findFragmentById(R.id.content), slideInAnimation);
                        }
                    }
                }
            });
            return;
        }
        // A drop of more than 2 since the last call, such as 6 to 3, resets the previous count to
        // 2, so the branch below treats it as growth and slides out rather than in.
        if (previousBackStackCount != -1 && previousBackStackCount - backStackCount > 2) {
            previousBackStackCount = backStackCount - 1;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        // The first change with more than one entry counts as forward navigation.
        if (previousBackStackCount == -1 && backStackCount > 1) {
            previousBackStackCount = backStackCount;
            Fragment topFragment = findSecondTopFragment(fragments, viewGroup);
            animateFragment(topFragment, slideOutAnimation);
        } else if (previousBackStackCount < backStackCount) {
            // Above 5 entries, the fragment whose view is the container's third child is removed
            // in its own committed transaction.
            if (fragments != null && backStackCount > 5) {
                int childCount = viewGroup.getChildCount();
                if (childCount > 2) {
                    View view = viewGroup.getChildAt(2);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragments) {
                        if (fragment == null) {
                            continue;
                        }
                        View fragmentView = fragment.getView();
                        if (fragmentView == null) {
                            continue;
                        }
                        if (view.equals(fragmentView)) {
                            fragmentTransaction.remove(fragment).commit();
                            break;
                        }
                    }
                    if (HorizonConfig.getInstance().isDebug()) {
                        int stackCount = 0;
                        for (Fragment fragment : fragments) {
                            if (fragment == null) {
                                continue;
                            }
                            View fragmentView = fragment.getView();
                            if (fragmentView == null) {
                                continue;
                            }
                            if (view.equals(fragmentView)) {
                                stackCount++;
                            }
                        }
                    }
                }

            }
            Fragment topFragment = findSecondTopFragment(fragments, viewGroup);
            animateFragment(topFragment, slideOutAnimation);
        } else if (previousBackStackCount != backStackCount) {
            Fragment topFragment = fragmentManager.findFragmentById(R.id.content);
            animateFragment(topFragment, slideInAnimation);
        }
        // Recorded on every path that reaches here; the stack-clear path returns earlier and
        // leaves the previous count as it was.
        previousBackStackCount = backStackCount;
    }

    /**
     * Finds the fragment owning the container's second-to-last child, the view just under the top
     * one; returns null with fewer than two children or no match.
     */
    private static Fragment findSecondTopFragment(Iterable<Fragment> fragments, ViewGroup viewGroup) {
        if (fragments != null && viewGroup.getChildCount() > 1) {
            View view = viewGroup.getChildAt(viewGroup.getChildCount() - 2);
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                View fragmentView = fragment.getView();
                if (fragmentView == null) {
                    continue;
                }
                if (view.equals(fragmentView)) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
