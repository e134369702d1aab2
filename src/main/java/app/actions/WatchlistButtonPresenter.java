/*
 * Drives a watchlist button: it shows whether an entity is on a user's watchlist and toggles it on
 * click. Two CancellableTask<Boolean> sources from ContentRepository feed it. statusObservable,
 * built in the constructor, reports to WatchlistStateObserver. watchlistObservable, built on the
 * first toggle after attach, performs the toggle for WatchlistActionObserver, or for
 * WatchlistLoginObserver while the action menu is open. Observers wrap results in task objects for
 * h.post, and these tasks update icons, accessibility text, notifications and tracking. Attaching
 * subscribes and restarts the status task, and detaching unsubscribes both observers and drops the
 * toggle task.
 */
package app.actions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

import app.data.repository.ContentRepository;
import app.fragment.ViewFragmentKt;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationController;
import app.query.util.StringUtils;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import kotlin.Lazy;
import learning.LearnEventSink;
import playback.events.AdController;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;

public class WatchlistButtonPresenter extends AbstractButtonController {
    /**
     * Created on the first toggleWatchlist call and reset to null on detach. As a result,
     * mediaType and payload are read when the toggle task is built, not at construction.
     */
    public CancellableTask<Boolean> watchlistObservable;

    /**
     * Optional; it is reported after an add only when non-null.
     */
    public EntityTrackingBundle trackingBundle;

    /**
     * Stays null when the six-argument constructor is used; the other two constructors set it.
     */
    public MediaType mediaType;

    public final Lazy<LearnEventSink> learnEventTracker = lh0.b_2.B(LearnEventSink.class, null, null, 6);

    public final Lazy<TrackingReporter> trackingService = lh0.b_2.B(TrackingReporter.class, null, null, 6);

    public final Lazy<AdController> watchlistAnalytics = lh0.b_2.B(AdController.class, null, null, 6);

    public final Lazy<ContentRepository> configProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);

    /**
     * Passed to isDownloadable when the toggle task is built; it is empty unless changed before
     * that first toggle.
     */
    public String payload = "";

    /**
     * Built once per presenter from isRecordable(entityId, userId), and restarted rather than
     * rebuilt on each attach.
     */
    public final CancellableTask<Boolean> statusObservable;

    public final WatchlistStateObserver statusObserver;

    public final WatchlistActionObserver actionObserver;

    public final String entityId;

    public final String userId;

    public final Context context;

    public final String referenceId;

    public final NotificationController notificationManager;

    /**
     * Shown by showAddedState, paired with ACCESSIBILITY_WATCHLIST_ADD.
     */
    public final int[] addIcons;

    /**
     * Shown by showRemovedState, paired with ACCESSIBILITY_WATCHLIST_REMOVE.
     */
    public final int[] selectIcons;

    public final LearnEventModel learnEventModel;

    /**
     * Formatted with referenceId for the notification after an add; removedMessage plays the same
     * role after a removal.
     */
    public String addedMessage;

    public String removedMessage;

    public View.OnClickListener clickListener;

    /**
     * Primary constructor. Field initializers run before this body, so configProvider is already
     * set when statusObservable is built first here. Both messages are read from resources once.
     */
    public WatchlistButtonPresenter(Context context, String entityId, String userId, @Deprecated String referenceId,
                                    NotificationController notificationManager, LearnEventModel learnEventModel) {
        this.statusObservable = configProvider.getValue().isRecordable(entityId, userId);
        this.statusObserver = new WatchlistStateObserver();
        this.actionObserver = new WatchlistActionObserver();
        this.entityId = entityId;
        this.userId = userId;
        this.context = context;
        this.referenceId = referenceId;
        this.notificationManager = notificationManager;
        this.addIcons = new int[]{R.drawable.ic_general_add, R.drawable.ic_general_add_interaction};
        this.selectIcons = new int[]{R.drawable.ic_general_select, R.drawable.ic_general_select_interaction};
        this.learnEventModel = learnEventModel;
        final Resources resources = context.getResources();
        addedMessage = resources.getString(R.string.ADDED_TO_PLAYLIST);
        removedMessage = resources.getString(R.string.REMOVED_FROM_PLAYLIST);

        // The default listener is WatchlistClickListener, installed only if no listener is present
        // yet.
        if (clickListener == null) {
            clickListener = new WatchlistClickListener(this);
        }
    }

    /**
     * Static, so posted tasks can call it with their presenter. It does nothing when the presenter
     * has no NotificationController. Otherwise the message goes into a NotificationModel, which is
     * set on a new NotificationFeedbackView and shown with it.
     */
    public static void showNotification(final WatchlistButtonPresenter presenter, final String message) {
        NotificationController notificationManager = presenter.notificationManager;
        if (notificationManager != null) {
            Context context = presenter.context;
            NotificationModel notificationModel = new NotificationModel(1, 2, 0, null, 0, message, 0, null, 0, null, 0,
                    null, null, false, null, 32732);
            NotificationFeedbackView feedbackView = new NotificationFeedbackView(context, null, 0, 6);
            feedbackView.setNotificationModel(notificationModel);
            notificationManager.show(notificationModel, feedbackView);
        }
    }

    /**
     * Only when the button's tone theme is 1 does it register WatchlistAddAnalyticsHandler through
     * doOnLaidOut; other themes bind nothing.
     */
    @Override
    public void bindView(final View view) {
        if (this.view.getToneTheme() == 1) {
            ViewFragmentKt.doOnLaidOut(view, new WatchlistAddAnalyticsHandler(this));
        }
    }

    /**
     * Resetting performs a full toggle through toggleWatchlist.
     */
    @Override
    public void reset() {
        toggleWatchlist();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * If the action button is already attached, the status observer is subscribed and the task
     * restarted here. Otherwise both steps wait for onAttachedToWindow.
     */
    @Override
    public void setView(final ButtonView view) {
        this.view = view;
        final View actionButtonView = view.getActionButtonView();
        if (actionButtonView != null && actionButtonView.isAttachedToWindow()) {
            statusObservable.subscribe(statusObserver);
            statusObservable.restart();
        }
    }

    @Override
    public String getContentDescription() {
        return entityId;
    }

    /**
     * There are two paths. While ActionMenuView.isOpened is set, the toggle task starts with a new
     * WatchlistLoginObserver. Otherwise actionObserver is subscribed, the view refreshed and the
     * status observer unsubscribed, so a late status result cannot overwrite the pending toggle;
     * then the task restarts. WatchlistActionTask or WatchlistActionObserver.onError later
     * subscribes the status observer again.
     */
    public final void toggleWatchlist() {
        if (watchlistObservable == null) {
            watchlistObservable = configProvider.getValue().isDownloadable(entityId, userId, mediaType, payload);
        }

        if (ActionMenuView.isOpened) {
            watchlistObservable.start(new WatchlistLoginObserver());
        } else {
            watchlistObservable.subscribe(actionObserver);
            view.refresh();
            statusObservable.unsubscribe(statusObserver);
            watchlistObservable.restart();
        }
    }

    /**
     * Sets the add icons and hides progress. The content description reaches model only when model
     * is set and the string has length.
     */
    public final void showAddedState() {
        view.setIcon(addIcons);
        view.hideProgress();
        final String contentDescription = context.getString(R.string.ACCESSIBILITY_WATCHLIST_ADD);
        if (model != null && StringUtils.hasLength(contentDescription)) {
            model.onContentDescriptionChanged(contentDescription);
        }
    }

    /**
     * Mirrors showAddedState, using the select icons and the remove description.
     */
    public final void showRemovedState() {
        view.setIcon(selectIcons);
        view.hideProgress();
        final String contentDescription = context.getString(R.string.ACCESSIBILITY_WATCHLIST_REMOVE);
        if (model != null && StringUtils.hasLength(contentDescription)) {
            model.onContentDescriptionChanged(contentDescription);
        }
    }

    /**
     * Marks the presenter attached, which WatchlistActionTask and WatchlistActionObserver check
     * before resubscribing. It then refreshes the view and restarts the status task.
     */
    @Override
    public void onAttachedToWindow() {
        attached = true;
        view.refresh();
        statusObservable.subscribe(statusObserver);
        statusObservable.restart();
    }

    /**
     * Unsubscribes both observers and nulls watchlistObservable, so the next toggle builds a new
     * task with the current mediaType and payload. The toggle task is null-checked because no
     * toggle may have happened yet.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(watchlistObservable != null) {
            watchlistObservable.unsubscribe(actionObserver);
        }
        statusObservable.unsubscribe(statusObserver);
        watchlistObservable = null;
    }

    public WatchlistButtonPresenter(Context context, String entityId, String userId, @Deprecated String referenceId,
                                    NotificationController notificationManager, MediaType mediaType, LearnEventModel learnEventModel) {
        this(context, entityId, userId, referenceId, notificationManager, learnEventModel);
        this.mediaType = mediaType;
    }

    /**
     * Maps an int media type: 0 to LINEAR, 1 to FEATURE_FILM, and anything else to OTHER. For
     * example, 7 gives OTHER.
     */
    public WatchlistButtonPresenter(Context context, String entityId, String userId, @Deprecated String referenceId,
                                    NotificationController notificationManager, int mediaType, LearnEventModel learnEventModel) {
        this(context, entityId, userId, referenceId, notificationManager, learnEventModel);
        switch (mediaType) {
            case 0:
                this.mediaType = MediaType.LINEAR;
                break;
            case 1:
                this.mediaType = MediaType.FEATURE_FILM;
                break;
            default:
                this.mediaType = MediaType.OTHER;
                break;
        }
    }

    /**
     * Receives toggle results; each result goes to h.post wrapped in a WatchlistActionTask.
     */
    public class WatchlistActionObserver implements Subscriber<Boolean> {
        // Outer presenter, read by the tasks posted from here
        public final WatchlistButtonPresenter presenter = WatchlistButtonPresenter.this;

        @Override
        public void onResult(final Boolean result) {
            h.post(new WatchlistActionTask(this, result));
        }

        /**
         * The status observer is resubscribed only while the presenter is attached, but the status
         * task is restarted either way.
         */
        @Override
        public void onError(final Throwable e) {
            if (attached) {
                statusObservable.subscribe(statusObserver);
            }
            statusObservable.restart();
        }
    }

    /**
     * Used while the action menu is open. Results go to h.post as a ShowOptionDoneTask, errors are
     * ignored, and it reports itself active only while isActivityAlive(context) holds.
     */
    public class WatchlistLoginObserver implements ActiveSubscriber<Boolean> {
        // Outer presenter, read by the tasks posted from here
        public final WatchlistButtonPresenter presenter = WatchlistButtonPresenter.this;

        @Override
        public void onResult(final Boolean result) {
            h.post(new ShowOptionDoneTask(this, result));
        }

        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(context);
        }

        @Override
        public void onError(final Throwable e) {
        }
    }

    /**
     * A status result posts a WatchlistStateTask, which picks the icon set. An error posts a
     * WatchlistHideProgressTask, which only hides progress and leaves the icon unchanged.
     */
    public class WatchlistStateObserver implements Subscriber<Boolean> {
        // Outer presenter, read by the tasks posted from here
        public final WatchlistButtonPresenter presenter = WatchlistButtonPresenter.this;

        @Override
        public void onResult(final Boolean result) {
            h.post(new WatchlistStateTask(this, result));
        }

        @Override
        public void onError(final Throwable cause) {
            h.post(new WatchlistHideProgressTask(this));
        }
    }
}
