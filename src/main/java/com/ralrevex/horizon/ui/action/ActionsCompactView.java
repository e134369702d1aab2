/*
 * Abstract row of secondary-action buttons plus a "more" button that opens a popup menu;
 * subclasses supply the layout, the two views and the adapter. An ActionButtonsBuilder created in
 * onCreateView reports groups through onButtonsChanged, which stores the group and runs bindData.
 * bindData puts every secondary action into the popup list and shows up to maxVisibleButtonsCount
 * of them inline, optionally limited to priority ids. It then shows or hides the more button. No
 * inline buttons appear until viewParams is set, and a configuration change rebuilds the popup
 * presenter and rebinds the last group.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import companion.CompanionMenuButtonListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.metrics.StringCatalog;

import app.actions3.ActionButtonsAdapter;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionGroup;
import app.actions3.ActionItem;
import app.actions3.ActionMenuButtonListener;
import app.actions3.CompactViewParams;

import app.accessibility3.DisabledAccessibilityDelegate;

import popup5.ActionsPopupPresenter;

import app.fragment.AppUtilsKt;

import di.inject.DependencyResolver;

@SuppressWarnings("UnusedDeclaration")
@Deprecated
public abstract class ActionsCompactView extends InflateLinearLayout implements ActionButtonsBuilder.ButtonsChangeListener, ActionButtonsBuilder.Refreshable {

    public ActionButtonsRecyclerView buttonsView;
    public View moreButton;
    public ActionMenuButtonListener menuButtonListener;
    public ActionButtonsAdapter adapter;
    /**
     * Last non-null group; rebound on configuration change and by setViewParamsAndRefresh.
     */
    public ActionGroup currentData;
    public ActionsPopupPresenter popupMenu;

    public ActionButtonsBuilder actionsBuilder;
    public CompactViewParams viewParams;

    /**
     * When false, bindData leaves the popup contents and the more button untouched.
     */
    public boolean moreButtonAvailable = true;

    public ActionsCompactView(Context context) {
        super(context);
    }

    public ActionsCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Both view getters are called once, from onCreateView, and their results are kept in fields.
     */
    public abstract ActionButtonsRecyclerView getButtonsView();

    public abstract View getMoreButtonView();

    /**
     * Called only on the first updateButtons; later lists reuse this adapter.
     */
    public abstract ActionButtonsAdapter createAdapter(List<ActionItem> models);

    @Override
    public void onButtonsChanged(ActionGroup actionGroup) {
        // A null group is ignored, so currentData keeps the previous group.
        if (actionGroup == null) {
            return;
        }
        this.currentData = actionGroup;
        bindData(currentData);
    }

    @Override
    public void update() {
        dismissMenu();
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {

        this.buttonsView = getButtonsView();
        this.moreButton = getMoreButtonView();
        // This view is passed in as the builder's listener, so it receives its callbacks.
        actionsBuilder = new ActionButtonsBuilder(this.getContext(), ActionsCompactView.this);
        // The popup is anchored to the more button.
        popupMenu = new ActionsPopupPresenter(moreButton);
        final StringCatalog strings = DependencyResolver.get(StringCatalog.class);

        moreButton.setContentDescription(strings.getAccessibilityStrings().getMoreOptionsLabel());
        moreButton.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        buttonsView.setAccessibilityDelegate(new DisabledAccessibilityDelegate());

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show(moreButton);
            }
        });
    }

    public void dismissMenu() {
        popupMenu.popupController.dismiss();
    }

    public final void bindData(ActionGroup actionGroup) {

        Collection<ActionItem> actionItems = actionGroup.getSecondaryActions();
        ArrayList<ActionItem> visibleActions = new ArrayList<ActionItem>();
        List<ActionItem> popupActions = new ArrayList<ActionItem>();


        // Without viewParams, maxCount is 0 and every action goes to the popup only.
        int maxCount = viewParams == null ? 0 : viewParams.maxVisibleButtonsCount;
        if (maxCount == 0) {
            buttonsView.setVisibility(GONE);
            popupActions.addAll(actionItems);
        } else {
            if (actionItems.isEmpty()) {
                // An empty list hides the row, but updateButtons still receives the empty visible
                // list.
                buttonsView.setVisibility(GONE);
            } else {
                buttonsView.setVisibility(VISIBLE);
                // Priority filtering applies only when the priority list is present and non-empty.
                boolean useVisibilityPriority = viewParams != null && viewParams.visibleInPriorityActions != null && viewParams.visibleInPriorityActions.size() > 0;
                if (useVisibilityPriority) {
                    final ArrayList<Integer> priorityListWorkingCopy = new ArrayList<Integer>();
                    for (Integer val : viewParams.visibleInPriorityActions) {
                        priorityListWorkingCopy.add(val);
                    }
                    // Items are kept in the group's order, not the priority order. For example,
                    // ids 1 to 4 with priority [3, 1] and maxCount 1 show item 1 inline, and the
                    // popup holds all four.
                    for (ActionItem model : actionItems) {
                        int actionId = model.getId();
                        popupActions.add(model);
                        if (priorityListWorkingCopy.contains(actionId) && visibleActions.size() < maxCount) {
                            visibleActions.add(model);
                        }
                    }
                } else {
                    // Example: maxCount 2 and actions A, B, C show A and B inline; the popup still
                    // lists A, B and C.
                    for (ActionItem model : actionItems) {
                        popupActions.add(model);
                        if (visibleActions.size() < maxCount) {
                            visibleActions.add(model);
                        }
                    }
                }


            }

            updateButtons(visibleActions);
        }

        if (this.moreButtonAvailable) {
            ActionItem primaryAction = actionGroup.getPrimaryAction();
            // The more button shows whenever the popup has actions or there is a primary action.
            if (!popupActions.isEmpty()) {
                this.popupMenu.onButtonsChanged(new ActionGroup.ActionGroupImpl(primaryAction, popupActions));
                moreButton.setVisibility(VISIBLE);
            } else {
                if (primaryAction != null) {
                    this.popupMenu.onButtonsChanged(new ActionGroup.ActionGroupImpl(primaryAction, new ArrayList<ActionItem>()));
                    moreButton.setVisibility(VISIBLE);
                } else {
                    this.popupMenu.onButtonsChanged(new ActionGroup.ActionGroupImpl(primaryAction, new ArrayList<ActionItem>()));
                    // Focus is read before hiding, because a GONE view no longer holds
                    // accessibility focus.
                    boolean needToMoveFocus = AppUtilsKt.anyAccessibilityFocused(moreButton);
                    moreButton.setVisibility(GONE);

                    if (menuButtonListener != null) {
                        // When a listener is set, it must be a CompanionMenuButtonListener with a
                        // non-null device view, or this line or the next throws.
                        MiniCompanionDeviceView companionDeviceView = ((CompanionMenuButtonListener) menuButtonListener).companionDeviceView;
                        Objects.requireNonNull(companionDeviceView);
                        if (needToMoveFocus) {
                            AppUtilsKt.requestAccessibilityFocus(companionDeviceView);
                        }
                    }
                }
            }
        }
    }

    public ActionButtonsBuilder getActionsBuilder() {
        return actionsBuilder;
    }

    public final void updateButtons(final ArrayList<ActionItem> models) {
        // The first call creates and attaches the adapter. Later calls post the update to the
        // view's queue, so it runs on a later pass of the main loop.
        if (adapter == null) {
            adapter = createAdapter(models);
            buttonsView.setAdapter(adapter);
        } else {
            buttonsView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.updateItems(models, adapter.themeProvider);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissMenu();

        // The new presenter is anchored to this view, not the more button; the old one is
        // dismissed first.
        this.popupMenu = new ActionsPopupPresenter(this);
        if (currentData != null) {
            bindData(this.currentData);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissMenu();
    }

    public void setActionMenuButtonListener(ActionMenuButtonListener actionMenuButtonListener) {
        this.menuButtonListener = actionMenuButtonListener;
    }

    public void setMoreButtonViewAvailability(boolean isMoreButtonAvailable) {
        this.moreButtonAvailable = isMoreButtonAvailable;
    }

    public void setViewParams(CompactViewParams viewParams) {
        this.viewParams = viewParams;
    }

    /**
     * Resets the builder, then rebinds the stored group; if no group was stored yet, nothing is
     * rebound.
     */
    public void setViewParamsAndRefresh(CompactViewParams params) {
        this.setViewParams(params);
        this.actionsBuilder.reset();
        onButtonsChanged(currentData);
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Mirrors the visibility onto the inline button row.
        buttonsView.setVisibility(visibility);
    }
}
