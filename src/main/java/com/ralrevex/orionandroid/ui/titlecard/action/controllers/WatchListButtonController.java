/*
 * Drives a title-card action button that adds or removes one content item from the watchlist. A
 * shared state call reports whether the item is in the list and paints the add or remove icons.
 * Clicking or an auto action fires a separate add/remove call. While that call is pending, the
 * state callback is unsubscribed so a stale state result cannot overwrite the progress display.
 * The action result then repaints the button, posts a notification, tracks the change and
 * re-subscribes the state callback. Window attach subscribes and queries the state, and detach
 * drops both subscriptions.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.notification.WatchListButtonControllerNotificationsKt;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

public class WatchListButtonController extends BaseButtonController {

    /**
     * Icon sets handed to setIcon as a pair, a normal drawable followed by its interaction
     * variant.
     */
    private final int[] addIcons;
    private final int[] removeIcons;
    private final String addTag = "WATCHLIST ADD";
    private final String removeTag = "WATCHLIST REMOVE";
    private MediaType mediaType;
    private View.OnClickListener clickListener;
    /**
     * Created lazily on the first toggle and reset to null on detach, so the next toggle after
     * re-attach builds and subscribes a fresh call.
     */
    private ICall<Boolean> addRemoveCall;
    final String contentId;
    final Context context;
    final String title;
    final INotificationManager notificationManager;
    String addedMessage;
    String removedMessage;
    /**
     * Per-item state call obtained once in the constructor from the searchID; onAttachedToWindow,
     * setActionButton and action errors all re-enqueue it.
     */
    final ICall<Boolean> watchlistState;
    final WatchListStateCallback stateCallback = new WatchListStateCallback();
    private final WatchListActionCallback actionCallback = new WatchListActionCallback();

    /**
     * Shared setup for every public constructor; mediaType is left for the chaining constructor to
     * assign afterwards.
     */
    private WatchListButtonController(Context context, String searchID, @Deprecated String title, INotificationManager notificationManager) {
        super();
        watchlistState = IViewModelFactory.Impl.get().getWatchlistState(searchID);
        contentId = searchID;
        this.context = context;
        this.title = title;
        this.notificationManager = notificationManager;

        addIcons = new int[]{
                R.drawable.ic_general_add,
                R.drawable.ic_general_add_interaction,
        };

        removeIcons = new int[]{
                R.drawable.ic_general_select,
                R.drawable.ic_general_select_interaction,
        };

        Resources res = this.context.getResources();
        // Both messages are formatted with the title when the action result arrives, so a null
        // title from the scheduleId constructor is passed straight to StringUtil.format.
        addedMessage = res.getString(R.string.ADDED_TO_PLAYLIST);
        removedMessage = res.getString(R.string.REMOVED_FROM_PLAYLIST);

        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    toggleWatchlist();
                }
            };
        }
    }

    /**
     * Passes a null title and delegates to the scheduleId mapping constructor below.
     */
    public WatchListButtonController(Context context, String searchId, int scheduleId, INotificationManager notificationManager) {
        this(context, searchId, null, notificationManager, scheduleId);
    }

    public WatchListButtonController(Context context, String searchId, @Deprecated String title, INotificationManager notificationManager, MediaType mediaType) {
        this(context, searchId, title, notificationManager);
        this.mediaType = mediaType;
    }

    public WatchListButtonController(Context context, String searchId, @Deprecated String title, INotificationManager notificationManager, int scheduleId) {
        this(context, searchId, title, notificationManager);
        this.mediaType = MediaType.OTHER;
        // Maps scheduleId 0 to LINEAR and 1 to FEATURE_FILM; any other value, for example 7, keeps
        // the OTHER default set just above.
        switch (scheduleId) {
            case 0:
                this.mediaType = MediaType.LINEAR;
                break;
            case 1:
                this.mediaType = MediaType.FEATURE_FILM;
                break;
        }

    }

    /**
     * Subscribes actionCallback only when the call is first created, so repeated clicks reuse one
     * subscription instead of stacking callbacks.
     */
    private void toggleWatchlist() {
        ICall<Boolean> call = addRemoveCall;

        if (call == null) {
            call = IViewModelFactory.Impl.get().getAddRemoveWatchlistItem(contentId, mediaType);
            addRemoveCall = call;
            call.subscribe(actionCallback);
        }
        mActionButton.showDefaultProgress();
        // Stops state updates from repainting the button until the action result or error
        // re-subscribes stateCallback.
        watchlistState.unsubscribe(stateCallback);
        call.enqueue();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchlistState.subscribe(stateCallback);
        watchlistState.enqueue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (addRemoveCall != null) {
            addRemoveCall.unsubscribe(actionCallback);
        }
        watchlistState.unsubscribe(stateCallback);
        addRemoveCall = null;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public void setActionButton(IActionButton actionButton) {
        super.setActionButton(actionButton);
        // Re-queries the state as soon as a button exists, since the callbacks paint through
        // mActionButton.
        watchlistState.enqueue();
    }

    final void showAddState() {
        mActionButton.setIcon(addIcons);
        mActionButton.hideProgress();
        updateContentDescription(context.getString(R.string.ACCESSIBILITY_WATCHLIST_ADD));
    }

    final void showRemoveState() {
        mActionButton.setIcon(removeIcons);
        mActionButton.hideProgress();
        updateContentDescription(context.getString(R.string.ACCESSIBILITY_WATCHLIST_REMOVE));
    }

    @Override
    public void onPreDraw(View v) {
        super.onPreDraw(v);
        // The coachmark is requested only when the button's tone theme is 1, anchored above the
        // view.
        if (mActionButton.getToneTheme() == 1) {
            ICoachmarkManager.Impl.get().show(v, CoachmarkType.TITLECARD_ADD_TO_WATCHLIST, "titlecard", new PresentationOptions(Tooltip.Gravity.TOP));
        }
    }

    @Override
    public void processAutoAction() {
        super.processAutoAction();
        toggleWatchlist();
    }

    final class WatchListStateCallback implements IUpdate<Boolean> {

        @Override
        public final void onResult(final Boolean watchedList) {
            // Results are posted through mHandler so the icon and progress changes run on that
            // handler's thread rather than the caller's.
            mHandler.post(new Runnable() {

                @Override
                public final void run() {
                    // A null result is treated like false and shows the add state.
                    if (watchedList != null && watchedList) {
                        showRemoveState();
                    } else {
                        showAddState();
                    }
                }
            });
        }

        @Override
        public final void onError(Throwable ex) {
            // keeps the current button state
        }
    }

    final class WatchListActionCallback implements IUpdate<Boolean> {

        @Override
        public final void onResult(final Boolean added) {
            mHandler.post(new Runnable() {

                @Override
                public final void run() {
                    // True means the item is now in the list, so the button switches to remove;
                    // false switches it back to add.
                    if (added) {
                        showRemoveState();

                        if (notificationManager != null) {
                            WatchListButtonControllerNotificationsKt.showWatchListNotification(context, notificationManager, StringUtil.format(addedMessage, title));
                        }

                        ILgiTracker.Impl.get().trackWatchListAdd(contentId, title, CurrentPage.get());
                    } else {
                        showAddState();
                        if (notificationManager != null) {
                            WatchListButtonControllerNotificationsKt.showWatchListNotification(context, notificationManager, StringUtil.format(removedMessage, title));
                        }

                        ILgiTracker.Impl.get().trackWatchListRemove(contentId, title, CurrentPage.get());
                    }
                    // Re-subscribes without enqueuing, so the button shows the action result until
                    // a later state query runs.
                    watchlistState.subscribe(stateCallback);
                }
            });
        }

        @Override
        public final void onError(Throwable ex) {
            // After a failed add/remove the state is re-queried, which replaces the progress
            // indicator with the actual list membership.
            watchlistState.subscribe(stateCallback);
            watchlistState.enqueue();
        }
    }
}
