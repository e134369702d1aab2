package app.listing2;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.actions4.ActionType;
import app.actions4.Actions;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.model.NavigationTarget;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.details.viewmodel.MediaSqlQueries;
import app.media.model.ProgramItem;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.query.Query;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import branding.BrandingDescriptionProvider;
import branding.BrandingMediaItemDescription;
import cursor.mapping.ChromeCastAvailabilityMapper;
import cursor.mapping.ChromeCastSupportCursorMapper;
import di.inject.DependencyResolver;
import functional.Lazy;
import entitlements.EntitlementsApi;
import itemrepository.ItemListLoader;
import time.ClockService;

/**
 * Loads the program item of a media item title card (title card type 1, and the VOD paths of
 * TitleCardDetailsLoader2). The branding description is resolved first (executeCheckedBranding);
 * unless this is a single call, later branding updates rebuild the item and push it to the
 * subscribers (BrandingUpdateListener).
 */
public final class MediaItemDetailsExecutable2 extends ThrowingTask<ProgramItem> {
    public final ItemDescription itemDescription;
    public final Bookmark mediaItemDescriptor;
    public final boolean needBookmark;
    public final Integer titleCardType;
    // branding available, handed to the branding description
    public final boolean brandingProvider;
    // a single call takes no branding updates
    public final boolean allowRestricted;
    // the provider the title card was opened for
    public final String brandingDescription;

    public final Lazy<BrandingDescriptionProvider> listingsProvider = DependencyResolver.inject(BrandingDescriptionProvider.class, null, null, 6);
    public final Lazy<ReplayAvailabilityPolicy> replayPolicy = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
    public final Lazy<PermissionChecker> permissions = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final Lazy<ClockService> clock = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<MappingsHolder> mappings = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final Lazy<AccountCapabilities> capabilities = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<ItemListLoader> bookmarkLoader = DependencyResolver.inject(ItemListLoader.class, null, null, 6);
    public final Lazy<ConfigProvider> countryConfig = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<Customer> webSessionConfig = DependencyResolver.inject(Customer.class, null, null, 6);
    public final Lazy<EntitlementsApi> entitlementsApi = DependencyResolver.inject(EntitlementsApi.class, null, null, 6);

    /**
     * Default-argument constructor: bit 2 defaults the bookmark to null and bit 16 the branding flag
     * to true (DetailsParams' default). The show page state and the last flag (the callers' autoPlay)
     * are not read: TitleCardLoader and TitleCardDetailsLoader2 resolve the show page paths before
     * they get here, and the media item actions take no companion flag.
     */
    public MediaItemDetailsExecutable2(ItemDescription itemDescription, Bookmark mediaItemDescriptor, boolean needBookmark,
                                       Integer titleCardType, boolean brandingProvider, boolean allowRestricted,
                                       ShowPageState showPageDetails, String brandingDescription, boolean companionForced,
                                       int defaultsMask) {
        super();
        this.itemDescription = itemDescription;
        this.mediaItemDescriptor = (defaultsMask & 2) != 0 ? null : mediaItemDescriptor;
        this.needBookmark = needBookmark;
        this.titleCardType = titleCardType;
        this.brandingProvider = (defaultsMask & 16) != 0 || brandingProvider;
        this.allowRestricted = allowRestricted;
        this.brandingDescription = brandingDescription;
    }

    @Override
    public ProgramItem executeChecked() throws Exception {
        // Blocks the calling thread until the branding description and the item are loaded.
        return (ProgramItem) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, completion) -> ExecuteCheckedCoroutineKt.executeCheckedBranding(this, completion));
    }

    /**
     * The media item row (by id or merged id) as a model, with its actions (MediaItemDetailsExecutable),
     * branding and bookmark. Without a row the empty named model is returned.
     */
    public ProgramItem loadShowPageDetails(BrandingMediaItemDescription description, MediaGroupDescription groupDescription)
            throws Exception {
        String mediaItemId = description.getMediaItemDescription().getMediaItemId();
        Query query = CursorUtils.newQuery();
        query.fromUri(CursorUtils.rawQueryUri(MediaSqlQueries.mediaItemByIdQuery(1), MediaItem.URI));
        query.selectionArgs(mediaItemId, mediaItemId);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return ListingModel.createNamed().build();
        }
        try {
            ListingModel.Builder builder = ListingModel.buildFromCursorWithTracks(cursor, replayPolicy.getValue(),
                    permissions.getValue(), clock.getValue(), mappings.getValue(), ActionType.MEDIAITEM);
            Actions actions = new MediaItemDetailsExecutable(itemDescription, mediaItemDescriptor, brandingProvider).execute();
            Map<ActionType, Bookmark> bookmarks = new LinkedHashMap<>();
            // The bookmark handed in, else the media item's own one when a bookmark is needed.
            Bookmark bookmark = mediaItemDescriptor != null ? mediaItemDescriptor : needBookmark ? fetchBookmark(mediaItemId) : null;
            if (bookmark != null) {
                bookmarks.put(ActionType.MEDIAITEM, bookmark);
            }
            builder.setReplayAvailability(actions == null ? new Actions() : actions)
                    .setEntitlementMap(bookmarks)
                    .setPlaybackInfo(description.getBrandingAvailabilityDescription())
                    .setPlaybackType(description.getBrandingProviderModel())
                    .setBitrate(itemDescription.getContentSource())
                    .setPlaybackRequest(new ChromeCastAvailabilityMapper(countryConfig.getValue(), webSessionConfig.getValue())
                            .invoke(new ChromeCastSupportCursorMapper().invoke(cursor)))
                    .setSeasonLabel(titleCardType)
                    .setQualityOption(entitlementsApi.getValue().getMediaItemEntitlements(mediaItemId, null));
            if (groupDescription != null && groupDescription.getMediaGroupId().length() > 0) {
                builder.setMediaGroupId(groupDescription.getMediaGroupId());
            }
            return builder.build();
        } finally {
            cursor.close();
        }
    }

    /**
     * As ListingLoader.buildRequest: connected accounts query the profile bookmark of the media item,
     * others the latest bookmark (type 0, media item). A failed lookup gives null.
     */
    public Bookmark fetchBookmark(String mediaItemId) {
        try {
            BookmarkQuery query = capabilities.getValue().getContentCapabilities().isConnected()
                    ? new BookmarkQuery.ProfileQuery(Collections.singletonList(new NavigationTarget.MediaItemTarget(null, mediaItemId, null, 5)))
                    : new BookmarkQuery.LatestQuery(Collections.singletonList(
                    new BookmarkRequest.RequestBundleRequest(new BookmarkRequestBundle(mediaItemId, 0))));
            List<Bookmark> items = bookmarkLoader.getValue().fetchItems(query);
            return items.isEmpty() ? null : items.get(0);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Receives branding descriptions pushed after the first one and rebuilds the item for them.
     */
    public final class BrandingUpdateListener implements Subscriber<BrandingMediaItemDescription> {
        public final MediaItemDetailsExecutable2 owner = MediaItemDetailsExecutable2.this;

        @Override
        public void onResult(BrandingMediaItemDescription description) {
            try {
                kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, completion) -> BrandingUpdateCoroutineKt.updateBranding(this, description, completion));
            } catch (InterruptedException e) {
                owner.sendErrorToSubscribers(e);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            owner.sendErrorToSubscribers(throwable);
        }
    }
}
