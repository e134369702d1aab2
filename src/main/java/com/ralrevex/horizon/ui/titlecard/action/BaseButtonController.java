package com.ralrevex.horizon.ui.titlecard.action;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralrevex.horizon.ui.accessibility.SimpleContentDescriptionRefresh;

/**
 * Base of the title-card button controllers: holds the button it drives and the description
 * refresh the adapter gives it; subclasses supply the click.
 */
public abstract class BaseButtonController implements IButtonController<IActionButton> {
    protected IActionButton mActionButton;
    protected SimpleContentDescriptionRefresh mContentDescriptionRefresh;
    /** Posts the controllers' button changes from their background callbacks to the main thread. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean attached;

    /**
     * Removes an action the controller finds it cannot offer (TitleCardActionsBuilder).
     */
    public interface IActionAvailabilityUpdater {
        void deleteAction(int action);
    }

    @Override
    public void setActionButton(IActionButton actionButton) {
        mActionButton = actionButton;
    }

    @Override
    public void setContentDescriptionRefresh(SimpleContentDescriptionRefresh refresh) {
        mContentDescriptionRefresh = refresh;
    }

    public void onAttachedToWindow() {
        attached = true;
    }

    public void onDetachedFromWindow() {
        attached = false;
    }

    /**
     * A controller's callbacks touch its button only while it is shown.
     */
    public boolean isAlive() {
        return attached && mActionButton != null;
    }

    public void onPreDraw(View view) {
    }

    /**
     * Runs the action without a tap, where a controller offers that; none by default.
     */
    public void processAutoAction() {
    }

    /**
     * Hands the button's new accessibility text to the description refresh the adapter gave,
     * replacing what it held.
     */
    protected void updateContentDescription(String description) {
        if (mContentDescriptionRefresh != null) {
            mContentDescriptionRefresh.clear();
            mContentDescriptionRefresh.append(description);
        }
    }
}
