/*
 * Builds the action buttons for one title card into an ActionButtonsBuilder, along with the learn
 * event attached to its watchlist button. The constructor takes the activity, notification
 * controller and permission checker, and wraps three Koin lookups in lazies; buildLearnEvent reads
 * the ClockService one for timestamps. initialize reads Params.actions to decide which buttons to
 * create, gives each the shared activity and notification controller, and keeps the cast, record
 * and rent controllers in fields. Params carries the card's type, ids, title, actions and anchor
 * rectangle, with field-by-field equality.
 */
package actionmenu2;

import android.graphics.RectF;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModelKt;
import com.ralrevex.orionandroid.model.model.MediaType;

import app.actions.CastWatchButton;
import app.actions.RecordButton;
import app.actions.ReminderButton;
import app.actions.WatchActionMenu;
import app.actions.WatchOptionsView;
import app.actions.WatchlistButtonPresenter;
import app.actions3.ActionButtonsBuilder;
import app.actions4.Action;
import app.actions4.Actions;
import app.actions4.ThirdPartyAction;
import app.actions4.WatchlistAction;
import app.listing2.DetailsParams;
import ui.button.AbstractButtonController;
import di.inject.DependencyResolver;
import app.fragment.ops.HostActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.notifications.overlay.NotificationController;
import org.koin.core.scope.Scope;
import app.permission.PermissionChecker;
import app.util.text.StringHelper;
import time.ClockService;

public final class LearnEventHelper implements zg0.d_2 {
    /**
     * Lazy ClockService, read through getCatalog.
     */
    public final Lazy catalogSource;
    public final HostActivity activity;
    public final Lazy profileSource;
    public final PermissionChecker permissionManager;
    public final Lazy resourceSource;
    /**
     * Record button from the last initialize that added one; a later call without a record button
     * leaves the old reference in place.
     */
    public AbstractButtonController recordingCache;
    public final NotificationController notificationManager;
    /**
     * Rent-on-TV menu, set the same way only when rent is offered.
     */
    public AbstractButtonController seriesCache;
    /**
     * Watch-on-TV button, set the same way only when a cast button is added.
     */
    public AbstractButtonController listingCache;

    public final ClockService getCatalog() {
        return (ClockService) this.catalogSource.getValue();
    }

    /**
     * Only card types 0, 1, 2 and 5 produce an event; any other type returns null. Only type 0
     * reads listingTimeDetails, deriving the content source id from the clock's last sync time and
     * the listing's start and end, so other types accept null details. Every event stamps the
     * current time and the card's id.
     */
    public final LearnEventModel buildLearnEvent(Params params, ListingTimeDetails listingTimeDetails) {
        int titleCardType = params.titleCardType;
        switch (titleCardType) {
            case 0:
                return new LearnEventModel(5, LearnEventModelKt.getListingContentSourceId(this.getCatalog().getLastSyncTime(), listingTimeDetails.getStartTime(), listingTimeDetails.getEndTime()), this.getCatalog().getCurrentTime(), params.id, 1);
            case 1:
                return new LearnEventModel(5, "2", this.getCatalog().getCurrentTime(), params.id, 2);
            case 2:
                return new LearnEventModel(5, "2", this.getCatalog().getCurrentTime(), params.id, 3);
            case 5:
                return new LearnEventModel(5, "2", this.getCatalog().getCurrentTime(), params.id, 1);
            default:
                return null;
        }
    }

    /**
     * Adds the menu's buttons for one title card, as the search results' action menu does: watch,
     * watch on TV, record, reminder, watchlist and rent on TV, each only when its action exists.
     * The watch-on-TV, rent and record controllers are kept so the presenter can release them.
     */
    public final void initialize(Params params, ActionButtonsBuilder actionsBuilder) {
        Actions actions = params.actions;
        // Type 0 is a listing; every other type opens its item as a media item.
        ItemDescription itemDescription = params.titleCardType == 0
                ? new ItemDescription(null, new ListingDescription(params.id))
                : new ItemDescription(null, null, new MediaItemDescription(params.id));
        // An item description carried by the data action replaces the one built from the id.
        ItemDescription watchItem = actions.dataAction != null ? actions.dataAction.itemDescription : itemDescription;
        // Type 0 is tagged LINEAR and any other type VOD; this one DetailsParams goes to the
        // watch, cast and rent controls.
        DetailsParams detailsParams = new DetailsParams(watchItem, true, params.titleCardType == 0 ? "LINEAR" : "VOD", null, true, true);
        // The watch button needs at least one watch action and is anchored at params.anchorRect.
        if (!actions.watchActionMap.isEmpty()) {
            actionsBuilder.addDefaultWatchButton(-1, new WatchOptionsView(activity, params.titleCardType, detailsParams, params.anchorRect));
        }
        // Either a watch-on-device action or a third-party app action on an external device is
        // enough for the watch-on-TV button.
        if (!actions.watchOnExternalDeviceActionMap.isEmpty() || actions.watchThirdPartyAppOnExternalDeviceAction != null) {
            CastWatchButton castWatchButton = new CastWatchButton(activity, params.titleCardType, detailsParams, notificationManager);
            listingCache = castWatchButton;
            actionsBuilder.addWatchOnTvButton(-1, 0, castWatchButton, false);
        }
        Action recordingAction = actions.recordingAction;
        // Recording needs the availability flag, a recording action and recording permission; the
        // action's id and type go to the button.
        if (actions.isRecordingActionAvailable && recordingAction != null && permissionManager.canRecord()) {
            RecordButton recordButton = new RecordButton(recordingAction.id, recordingAction.type, activity, actionsBuilder, notificationManager, null);
            recordingCache = recordButton;
            actionsBuilder.addRecordButton(-1, recordButton);
        }
        // Reminders are offered only for type 0, even when flagged available for other types.
        if (actions.isReminderActionAvailable && params.titleCardType == 0) {
            actionsBuilder.addReminderButton(-1, 0, new ReminderButton(activity, 0, params.id, notificationManager, null));
        }
        WatchlistAction watchlistAction = actions.watchlistAction;
        if (actions.isAddToWatchListActionAvailable && watchlistAction != null) {
            ThirdPartyAction thirdPartyAction = actions.thirdPartyAction;
            // Times are taken only from the third-party action; without one, listingTimeDetails is
            // null.
            ListingTimeDetails listingTimeDetails = thirdPartyAction != null ? thirdPartyAction.listingTimeDetails : null;
            // A listing's learn event needs its times; without them the watchlist button gets none.
            LearnEventModel learnEvent = params.titleCardType == 0 && listingTimeDetails == null ? null : buildLearnEvent(params, listingTimeDetails);
            // The button gets the action's id and merged id plus the card's watchlist id and media
            // type.
            actionsBuilder.addWatchlistButton(-1, 0, new WatchlistButtonPresenter(activity, watchlistAction.id, watchlistAction.mergedId, params.watchlistId, notificationManager, params.mediaType, learnEvent));
        }
        // Rent is offered only when there is nothing to watch.
        if (actions.watchActionMap.isEmpty() && !actions.rentActionMap.isEmpty()) {
            WatchActionMenu watchActionMenu = new WatchActionMenu(activity, params.titleCardType, detailsParams, notificationManager);
            seriesCache = watchActionMenu;
            actionsBuilder.addRentOnTvButton(-1, 0, watchActionMenu);
        }
        // Runs once after all conditional additions, including when none was added.
        actionsBuilder.refreshButtons();
    }

    public LearnEventHelper(HostActivity activity, NotificationController notificationManager, PermissionChecker permissionManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        this.activity = activity;
        this.notificationManager = notificationManager;
        this.permissionManager = permissionManager;
        // The same scope is read for each provider, and each lazy wraps a provider that resolves
        // its type from that scope.
        Scope profileScope = DependencyResolver.koin().I.scope;
        this.profileSource = (Lazy) DependencyResolver.lazy(new ProfileProvider(profileScope, null, null));
        Scope catalogScope = DependencyResolver.koin().I.scope;
        this.catalogSource = (Lazy) DependencyResolver.lazy(new ListingSourceProvider(catalogScope, null, null));
        Scope resourceScope = DependencyResolver.koin().I.scope;
        this.resourceSource = (Lazy) DependencyResolver.lazy(new ResourceProvider(resourceScope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return DependencyResolver.koin();
    }

    /**
     * Input to initialize; id, watchlistId, title and actions must be non-null, while mediaType,
     * brandingProviderId and anchorRect may be null.
     */
    public static final class Params {
        public final int titleCardType;
        public final MediaType mediaType;
        public final String id;
        public final String watchlistId;
        public final String title;
        public final Actions actions;
        public final String brandingProviderId;
        public final RectF anchorRect;

        public Params(int titleCardType, MediaType mediaType, String id, String watchlistId, String title, Actions actions, String brandingProviderId, RectF anchorRect) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(actions, "actions");
            this.titleCardType = titleCardType;
            this.mediaType = mediaType;
            this.id = id;
            this.watchlistId = watchlistId;
            this.title = title;
            this.actions = actions;
            this.brandingProviderId = brandingProviderId;
            this.anchorRect = anchorRect;
        }

        @Override
        public String toString() {
            // Lists all eight fields in declaration order.
            return StringHelper.newBuilder("Params(titleCardType=").append(this.titleCardType).append(", mediaType=").append(this.mediaType).append(", id=").append(this.id)
                    .append(", watchlistId=").append(this.watchlistId).append(", title=").append(this.title).append(", actions=").append(this.actions)
                    .append(", brandingProviderId=").append(this.brandingProviderId).append(", anchorRect=").append(this.anchorRect).append(')')
                    .toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Params)) {
                return false;
            }
            Params other = (Params) o;
            if (this.titleCardType != other.titleCardType) {
                return false;
            }
            // mediaType is compared by reference.
            if (this.mediaType != other.mediaType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.watchlistId, other.watchlistId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.actions, other.actions)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandingProviderId, other.brandingProviderId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.anchorRect, other.anchorRect)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each field is folded in with multiplier 31, nulls counting as 0; e.g. titleCardType
            // 2 starts the hash at 62. actions is hashed directly because the constructor rejects
            // null.
            int n = this.titleCardType * 31;
            MediaType mediaType = this.mediaType;
            int n2 = (n + (mediaType == null ? 0 : mediaType.hashCode())) * 31;
            int n3 = StringHelper.hashScaled(this.id, n2, 31);
            int n4 = StringHelper.hashScaled(this.watchlistId, n3, 31);
            int n5 = StringHelper.hashScaled(this.title, n4, 31);
            int n6 = (this.actions.hashCode() + n5) * 31;
            String brandingProviderId = this.brandingProviderId;
            int n7 = (n6 + (brandingProviderId == null ? 0 : brandingProviderId.hashCode())) * 31;
            RectF anchorRect = this.anchorRect;
            return n7 + (anchorRect != null ? anchorRect.hashCode() : 0);
        }
    }
}
