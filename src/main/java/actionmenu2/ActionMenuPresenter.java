/*
 * Drives a long-press action menu. onActionMenuShown and onActionMenuItemClick each call attach
 * for the current activity and then show an ActionMenuView with a placeholder view model and a
 * Runnable that calls loadActionMenu. loadActionMenu schedules a fetch, by listing id or by media
 * group, with this presenter as the subscriber. onResult keeps the ActionMenuModel and posts an
 * ActionMenuUpdater to the view. populateActions, the ActionMenuView.Binder callback, turns the
 * stored model and params into LearnEventHelper.Params for the buttons, and onActionMenuDismissed
 * releases the helper's cached button controllers.
 */
package actionmenu2;

import ui.sheet.ActiveStateSource;
import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import actionmenu3.MediaGroupActionExecutable;
import actionmenu3.ReplayListingAction;
import app.actions4.Actions;
import app.actions3.ActionButtonsBuilder;
import ui.button.AbstractButtonController;
import app.util.CommonExtensionsKt;
import app.features2.FeatureFlagsKt;
import app.model.actionmenu.ActionMenuModel;
import app.notifications.overlay.NotificationController;
import app.permission.PermissionChecker;
import app.metrics.StringCatalog;
import app.task.ActiveSubscriber;
import app.task.Scheduler;
import app.media.model.TitleCardArguments;
import app.actionmenu2.ActionMenuViewModel;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public final class ActionMenuPresenter implements ActionMenuListener, ActionMenuView.Binder, ActiveSubscriber, View.OnClickListener {
    public final ActiveStateSource accessibilityService;
    public final PermissionChecker permissionManager;
    public final StringCatalog resourcesDependencies;

    /**
     * These are set by attach, which runs on every show and item click. They are null before the
     * first menu opens and are replaced each time one opens.
     */
    public NotificationController notificationManager;
    public Context context;
    public ActionMenuParams actionMenuParams;
    public ActionMenuView actionMenuView;
    public ActionMenuModel actionMenuModel;
    public LearnEventHelper actionMenuActionInitializer;
    /**
     * Built from EpisodeTitleSupplier with index 1 for the season and 0 for the episode. The
     * supplier reads context when invoked, so neither string can be produced before attach has set
     * context.
     */
    public final ff0.c_2 seasonShortTitle;
    public final ff0.c_2 episodeShortTitle;

    public ActionMenuPresenter(final ActiveStateSource accessibilityService, final PermissionChecker permissionManager, final StringCatalog resourcesDependencies) {
        super();

        this.accessibilityService  = accessibilityService;
        this.permissionManager  = permissionManager;
        this.resourcesDependencies  = resourcesDependencies;
        this.seasonShortTitle = nc0.a.k1(new EpisodeTitleSupplier(1, this));
        this.episodeShortTitle = nc0.a.k1(new EpisodeTitleSupplier(0, this));
    }

    /**
     * Creates a new helper and a new ActionMenuView on every call, so this presenter no longer
     * refers to the previous view or helper. The helper gets the same activity and notification
     * controller that are stored here.
     */
    public final void attach(final ActionMenuSetup actionMenuSetup) {
        context = actionMenuSetup.activity;
        notificationManager = actionMenuSetup.notificationManager;
        actionMenuActionInitializer = new LearnEventHelper(actionMenuSetup.activity, actionMenuSetup.notificationManager, permissionManager);
        actionMenuView = new ActionMenuView(context, null, 0);
    }

    /**
     * Does nothing while the feature is off. This presenter subscribes itself, so results come
     * back through onResult and onError.
     */
    public final void loadActionMenu(final ActionMenuParams actionMenuParams, final View anchorView) {
        if (!isActionMenuEnabled()) {
            return;
        }
        // Stored before the fetch so that populateActions can read the title and onClick can read
        // the ids and type later.
        this.actionMenuParams = actionMenuParams;

        // For example, a listing id of "" routes to the media group fetch using the type and media
        // group id. Any non-empty listing id fetches by listing id alone. The listing id must not
        // be null, since length() is called on it.
        if (actionMenuParams.getListingId().length() == 0) {
            // no listing: load the menu model by media group
            Scheduler.Executors2.computeOn(new MediaGroupActionExecutable(actionMenuParams.getType(), actionMenuParams.getMediaGroupId()))
                    .createTask()
                    .subscribe(this);
        } else {
            // load the menu model by listing
            Scheduler.Executors2.computeOn(new ReplayListingAction(actionMenuParams.getListingId()))
                    .createTask()
                    .subscribe(this);
        }
    }

    @Override
    public void populateActions(final Actions actions, final ActionButtonsBuilder actionsBuilder, final RectF anchorRectF) {
        // Copied to a local so the null check and the reads below see the same model. Nothing is
        // populated until onResult has stored a model.
        final ActionMenuModel actionMenuModel = this.actionMenuModel;
        if (null != actionMenuModel) {
            final int titleCardType = actionMenuModel.titleCardType;
            final MediaType mediaType = actionMenuModel.mediaType;
            final String contentId = actionMenuModel.id;
            final String actionProviderId = actionMenuModel.watchlistId;
            // The title comes from the params stored by loadActionMenu, not from the model.
            final String title = this.actionMenuParams.getTitle();
            final String brandingProviderId = actionMenuModel.brandingProviderId;
            LearnEventHelper.Params params = new LearnEventHelper.Params(titleCardType, mediaType, contentId, actionProviderId, title, actions, brandingProviderId, anchorRectF);
            actionMenuActionInitializer.initialize(params, actionsBuilder);
        }
    }

    /**
     * True only when both the feature switch and the feature flag agree. The switch is told
     * whether the accessibility source is active. This is checked at show time and again when
     * loading.
     */
    public final boolean isActionMenuEnabled() {
        return FeatureSwitcher.isLongPressWithActionMenuEnabled(accessibilityService.isActive()) && FeatureFlagsKt.isLongPressWithActionMenuEnabled();
    }

    /**
     * Callers pass true for type 0, so linear content gets the linear fallback icon and every
     * other type gets the on-demand icon.
     */
    public final int getFallbackIconRes(final boolean linear) {
        return linear ? R.drawable.ic_fallback_linear : R.drawable.ic_fallback_on_demand;
    }

    /**
     * An empty title falls back to the catalog's default title. The title must not be null.
     */
    public final String getTitleOrDefault(final String title) {
        return title.length() == 0 ? resourcesDependencies.getStrings().getDefaultTitle() : title;
    }

    /**
     * Reads resources through context, so attach must have run first.
     */
    public final String getAdultGenreLabel() {
        return context.getResources().getString(R.string.ADULT_GENRE);
    }

    @Override
    public boolean onActionMenuShown(final ActionMenuSetup actionMenuSetup,
                                     final ActionMenuParams actionMenuParams,
                                     final RectF anchorRectF,
                                     final View anchorView,
                                     final boolean isContentAdult) {

        // attach runs even when the feature is off, and the method returns true in both cases.
        attach(actionMenuSetup);
        if (isActionMenuEnabled()) {
            // the last argument marks which fields take their default values
            final ActionMenuViewModel actionMenuViewModel =
                    new ActionMenuViewModel(getTitleOrDefault(actionMenuParams.getTitle()), actionMenuParams.getPosterUrl(), isContentAdult ? R.drawable.ic_fallback_adult :
                            getFallbackIconRes(actionMenuParams.getType() == 0), null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, 8388600);
            // The presenter is passed as both the binder and the click listener. The Runnable
            // carries these params and the anchor view into loadActionMenu.
            actionMenuView.show(anchorRectF, anchorView, this, actionMenuViewModel, this, new AnchoredActionMenuTask(this, actionMenuParams, anchorView));
        }
        return true;
    }

    @Override
    public boolean onActionMenuItemClick(final ActionMenuSetup actionMenuSetup, final ActionMenuParams actionMenuParams, final View anchorView) {
        attach(actionMenuSetup);
        if (isActionMenuEnabled()) {
            final ActionMenuViewModel actionMenuViewModel =
                    new ActionMenuViewModel(getTitleOrDefault(actionMenuParams.getTitle()), actionMenuParams.getPosterUrl(),
                            getFallbackIconRes(actionMenuParams.getType() == 0), null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, 8388600);
            // Unlike the shown path, this path passes an empty RectF and never picks the adult
            // fallback icon.
            actionMenuView.show(new RectF(), anchorView, this, actionMenuViewModel, this, new ActionMenuTask(this, actionMenuParams, anchorView));
        }
        return true;
    }

    @Override
    public void onActionMenuDismissed() {
        // Null only if attach never ran. Each of the three cached controllers is released only if
        // it is present.
        final LearnEventHelper actionMenuActionInitializer = this.actionMenuActionInitializer;
        if (null != actionMenuActionInitializer) {
            final AbstractButtonController liveWatchMenu = actionMenuActionInitializer.listingCache;
            if (null != liveWatchMenu) {
                liveWatchMenu.release();
            }
            final AbstractButtonController movieAction = actionMenuActionInitializer.seriesCache;
            if (null != movieAction) {
                movieAction.release();
            }
            final AbstractButtonController recordingView = actionMenuActionInitializer.recordingCache;
            if (null != recordingView) {
                recordingView.release();
            }
        }
    }

    @Override
    public void onResult(final Object data) {
        // The cast expects the scheduled action to yield an ActionMenuModel. A null result leaves
        // the previous model in place.
        final ActionMenuModel actionMenuModel = (ActionMenuModel) data;
        if (null != actionMenuModel) {
            this.actionMenuModel = actionMenuModel;
            // The model is stored before posting, so a later populateActions sees it. View.post
            // queues the updater to run on the view's UI thread.
            actionMenuView.post(new ActionMenuUpdater(actionMenuModel, this, actionMenuModel));
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        // do not handle error
    }

    @Override
    public boolean isActive() {
        // Active only while the current view is showing and the attached activity is alive.
        return actionMenuView.isShowing() && CommonExtensionsKt.isActivityAlive(context);
    }

    @Override
    public void onClick(final View view) {
        // Exit sits in finally so each enter call is paired with an exit, even if building the
        // arguments or starting the activity throws.
        Callback.onClick_ENTER(view);
        try {
            final String mediaGroupId = actionMenuParams.getMediaGroupId();
            final String listingId = actionMenuParams.getListingId();
            final String contentType;
            // For example, type 0 maps to "LINEAR", type 1 to "VOD", and any other value, such as
            // 2, to "UNDEFINED".
            if (actionMenuParams.getType() == 0) {
                contentType = "LINEAR";
            } else {
                contentType = actionMenuParams.getType() == 1 ? "VOD" : "UNDEFINED";
            }
            final TitleCardArguments titleCardArguments = new TitleCardArguments(null, mediaGroupId, listingId, null, null, null, null, null, null, null, null,
                    null, false, false, contentType, null, null, null, 245753);
            // The menu is hidden before the title card opens, using the ids from the params stored
            // by the last loadActionMenu.
            actionMenuView.hide();
            TitleCardActivity.start(context, titleCardArguments);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
