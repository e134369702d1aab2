/*
 * Builds the title card for one VOD media item. It first refreshes the item through
 * MediaItemDetailsService; if that throws, it returns a placeholder holding only the id and basic
 * actions. Otherwise it queries the media item SQL with the id bound twice and fills the builder
 * from the row. The builder gets a share link, a bookmark (either fetched or supplied by the
 * caller), entitlements, Chrome Cast support and actions. The cursor is closed in a finally block.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.utils.ShareUtils;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.MediaItemEntitlementsExecutable;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MediaItemDetailsExecutable extends BaseExecutable<ITitleCardDetailsModel> {
    private final String mediaItemId;
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);
    /**
     * Set only by the package-private constructor; the public constructor leaves it null.
     */
    private IBookmark bookmark;
    /**
     * Set only by the public constructor; when true, execute fetches its own bookmark and ignores
     * the field.
     */
    private boolean needBookmark;

    /**
     * Used when the caller already holds a bookmark; needBookmark stays false, so that bookmark is
     * used as given.
     */
    MediaItemDetailsExecutable(String mediaItemId, IBookmark bookmark) {
        this.mediaItemId = mediaItemId;
        this.bookmark = bookmark;
    }

    public MediaItemDetailsExecutable(DetailsParams params) {
        this(params.getId(), null);
        // Read from the params after delegation, because the delegated constructor cannot set it.
        needBookmark = params.isNeedBookmark();
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        try {
            // A refresh failure skips the database entirely; the placeholder's actions carry only
            // the media item id and null entitlements.
            loadDetailsService();
        } catch (Exception e) {
            final TitleCardDetailsModel.Builder builder = TitleCardDetailsModel.getEmptyMediaItemModelBuilder();
            IActions actions = Actions.fromActionDetails(ActionDetails.builder().setMediaItemId(mediaItemId).build(), null);
            return builder.setMediaItemIdAsString(mediaItemId).setActions(actions).build();
        }

        Uri query = ModelContract.getSQLQueryUri(
                TitleCardInfoModelSql.getVodInfoSQL(1),
                ModelContract.getUri(MediaItem.class));

        // The same id fills both query arguments.
        CursorModel cursor = ContentProvider.core()
                .uri(query)
                .whereArgs(mediaItemId, mediaItemId)
                .cursor();

        // This throw is outside the try, so no close is attempted on a null cursor.
        if (cursor == null) {
            throw new IllegalStateException("we don't have TC details in DB");
        }

        try {
            // A GROUP_TYPE of "show" produces an episode link built from the group, parent and
            // item ids; any other value produces a two-id link from the group and item.
            String shareShowEpisodeUrl = "show".equals(CursorUtils.getString("GROUP_TYPE", cursor)) ?
                    ShareUtils.getShowMediaItemLink(CursorUtils.getString("MEDIA_GROUP_ID", cursor),
                            CursorUtils.getString("PARENT_ID", cursor), CursorUtils.getString("MEDIAITEM_ID_AS_STRING", cursor)) :
                    ShareUtils.getMediaItemLink(
                            CursorUtils.getString("MEDIA_GROUP_ID", cursor),
                            CursorUtils.getString("MEDIAITEM_ID_AS_STRING", cursor));

            // This local shadows the field, so the choice of bookmark stays inside this call.
            IBookmark bookmark;
            if (needBookmark) {
                bookmark = getBookmark(mediaItemId);
            } else {
                bookmark = this.bookmark;
            }
            final TitleCardDetailsModel.Builder builder =
                    TitleCardDetailsModel.fromCursor(cursor, listingReplayRule.getValue())
                            .setBookmark(bookmark)
                            .setShareableLink(shareShowEpisodeUrl);

            // Stays null on failure; the builder then gets no entitlements, and the actions below
            // are built with null.
            IEntitlementsModel entitlements = null;
            try {
                entitlements = new MediaItemEntitlementsExecutable(mediaItemId).execute();
                builder.setEntitlements(entitlements);
            } catch (Exception e) {
            }

            IChromeCastSupports chromeCastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursor));
            builder.setChromeCastSupports(chromeCastSupports);
            builder.setActions(Actions.fromActionDetails(
                    ActionDetails.fromCursor(cursor).setChromeCastSupports(chromeCastSupports).build(),
                    entitlements));

            return builder.build();
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Exceptions propagate to execute, which turns them into the placeholder model.
     */
    public void loadDetailsService() throws Exception {
        new MediaItemDetailsService(mediaItemId).loadAndStore();
    }

    @VisibleForTesting
    private static IBookmark getBookmark(String mediaItemId) throws Exception {
        try {
            final IBookmarksModelFactory bookmarksFactory = IBookmarksModelFactory.Impl.get(
                    HorizonConfig.getInstance().isVPBookmarksAvailable());
            return bookmarksFactory.getSingleMediaItemBookmarkByIdCall(mediaItemId).execute();
        } catch (Exception e) {
            // fall back to an empty VOD (type 0) bookmark
            return BookmarkModel.getEmptyBookmarkBuilder()
                    .setType(0)
                    .setItemId(mediaItemId)
                    .build();
        }
    }
}
