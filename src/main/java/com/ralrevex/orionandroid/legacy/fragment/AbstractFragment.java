/*
 * Inflates a layout chosen by each subclass and gives it a shared accessibility delegate, an
 * options menu and bottom-bar and toolbar defaults. The constructor fetches the accessibility mode
 * setter. onCreate turns on the options menu. onCreateView inflates the view, calls the subclass
 * hook and returns the view. The framework's onViewCreated then tells the first
 * IFragmentViewCreated responder and sends a focus event. enableAccessibility and
 * disableAccessibility expose or hide the whole view tree to accessibility services after the view
 * exists.
 */
package com.ralrevex.orionandroid.legacy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.fragment.IBottomBarFragment;
import by.eltafen.android.xcore.fragment.IFragmentViewCreated;
import by.eltafen.android.xcore.fragment.IToolbarFragment;
import by.eltafen.android.xcore.fragment.SafeManagerFragment;
import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.accessibility.IAccessibilityModeSetter;
import app.accessibility3.AccessibilityToggle;

public abstract class AbstractFragment extends SafeManagerFragment implements IBottomBarFragment, IToolbarFragment, AccessibilityToggle {
    /**
     * Created lazily by getAccessibilityDelegate and then reused for every root view this instance
     * inflates.
     */
    private AccessibilityDelegate mAccessibilityDelegate;
    /**
     * Assigned during construction and used only by enableAccessibility and disableAccessibility.
     */
    private IAccessibilityModeSetter mAccessibilitySetter;

    public AbstractFragment() {
        initAccessibility();
    }

    /**
     * Runs from the constructor, so an override executes before the subclass's own field
     * initialisers have run.
     */
    protected void initAccessibility() {
        mAccessibilitySetter = IAccessibilityModeSetter.Impl.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu.clear() empties the whole menu it is given, so items other menu owners have already
        // added to it go as well.
        if (isMenuItemsHidden()) {
            menu.clear();
        } else {
            // The hook is a no-op here; subclasses can remove items before the default menu
            // handling runs.
            hideVpSelector(menu);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view means the framework skips onViewCreated(View, Bundle), so neither
        // onViewCreated callback runs.
        if (container == null) return null;
        // Uses the activity's inflater rather than the one passed in, so getActivity() must be
        // non-null here; attachToRoot is false because the framework adds the view to the
        // container itself.
        View view = getActivity().getLayoutInflater().inflate(getViewLayout(), container, false);
        view.setAccessibilityDelegate(getAccessibilityDelegate());
        // A clickable root consumes touches that would otherwise fall through to views beneath
        // this fragment.
        view.setClickable(true);
        // The subclass hook runs before the view is returned, so it comes before the framework's
        // onViewCreated(View, Bundle).
        onViewCreated(view);
        return view;
    }

    @NonNull
    protected AccessibilityDelegate getAccessibilityDelegate() {
        if (mAccessibilityDelegate == null) {
            mAccessibilityDelegate = new AccessibilityDelegate();
        }
        return mAccessibilityDelegate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup can return null when no responder implements the interface; then nothing is
        // notified.
        IFragmentViewCreated fragmentViewCreatedListener = findFirstResponderFor(IFragmentViewCreated.class);
        if (fragmentViewCreatedListener != null) {
            fragmentViewCreatedListener.onFragmentViewCreated(this);
        }
        // The root's own delegate filters only events requested by its children, so this focus
        // event from the root itself still goes out.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    protected void onViewCreated(View view) {

    }

    @Override
    public void enableAccessibility() {
        View root = getView();
        // getView() is null before onCreateView or after the view is destroyed; the call then does
        // nothing.
        if (root != null)
            mAccessibilitySetter.setImportantForAccessibility(root,
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public void disableAccessibility() {
        View root = getView();
        // NO_HIDE_DESCENDANTS hides the root and its whole subtree, not just the root.
        if (root != null)
            mAccessibilitySetter.setImportantForAccessibility(root,
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    protected abstract int getViewLayout();

    /**
     * Called only when isMenuItemsHidden() is false.
     */
    protected void hideVpSelector(Menu menu) {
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
    public boolean isMenuItemsHidden() {
        // Returning true makes onCreateOptionsMenu clear the menu instead of building it.
        return false;
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        // Skips finish when the fragment is detached or the activity is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    public <T> T findFirstResponderFor(Class<T> clazz) {
        return ResponderUtils.findFirstResponderFor(this, clazz);
    }

    public static final class AccessibilityDelegate extends View.AccessibilityDelegate {

        /**
         * Private, so only the enclosing fragment can create instances, through
         * getAccessibilityDelegate.
         */
        private AccessibilityDelegate() { }

        // Swallows scroll and focus events coming from child views
        @Override
        public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // Returning false stops the event from going further up the hierarchy. Other types,
            // for example a click from a child, still get the default behaviour.
            return event.getEventType() != AccessibilityEvent.TYPE_VIEW_SCROLLED &&
                    event.getEventType() != AccessibilityEvent.TYPE_VIEW_FOCUSED &&
                    super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }
}
