/*
 * Base for the app's fragments: subclasses supply a layout resource and an injection hook, and the
 * base inflates that layout and runs injection on attach. It also offers searches up the activity
 * and parent-fragment chain, or down the child-fragment tree, for the first object of a given
 * type, plus shortcuts that forward back presses and toolbar visibility to the hosting activity.
 */
package com.ralrevex.m4w.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.ui.bar.IToolbarActivity;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void injectDependencies();

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and so before onCreate, letting subclasses use
        // injected fields from onCreate onward.
        injectDependencies();
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public FragmentManager getVersionedFragmentManager() {
        return getChildFragmentManager();
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirstParentResponderFor(Fragment rootFragment, Class<T> clazz) {
        FragmentActivity activity = rootFragment.getActivity();

        if (activity == null) {
            return null;
        }

        // The activity is checked before any parent fragment, so a matching activity wins even
        // when a parent fragment also matches; a root with no activity yields null at once.
        if (clazz.isInstance(activity)) {
            return (T) activity;
        }

        Fragment parentFragment = rootFragment.getParentFragment();

        while (parentFragment != null) {
            if (clazz.isInstance(parentFragment)) {
                return (T) parentFragment;
            } else {
                parentFragment = parentFragment.getParentFragment();
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirstChildResponderFor(Fragment rootFragment, Class<T> clazz) {
        FragmentManager fragmentManager = rootFragment.getChildFragmentManager();
        for (int index = 0; index < fragmentManager.getFragments().size(); ++index) {
            Fragment childFragment = fragmentManager.getFragments().get(index);
            // A child that has children of its own is searched recursively and that search's
            // result is returned as is, so later siblings are not looked at; only childless
            // children are tested against clazz.
            List<Fragment> childInternalFragment = childFragment.getChildFragmentManager().getFragments();
            if (childInternalFragment != null && childInternalFragment.size() > 0) {
                return findFirstChildResponderFor(childFragment, clazz);
            } else {
                if (clazz.isInstance(childFragment)) {
                    return (T) childFragment;
                }
            }
        }
        return null;
    }

    public void onBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void hideToolbar() {
        FragmentActivity activity = getActivity();
        // Activities that do not implement IToolbarActivity, and a detached fragment whose
        // activity is null, are ignored.
        if (activity instanceof IToolbarActivity) {
            ((IToolbarActivity) activity).hideToolbar();
        }
    }

    public void showToolbar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IToolbarActivity) {
            ((IToolbarActivity) activity).showToolbar();
        }
    }
}
