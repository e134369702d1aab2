/*
 * Builds a ReplayConvivaModel for one listing id from the first row of a replay listing query,
 * looking up the program's media group title when the row has a group id. getFallbackStreamUrl
 * separately resolves a stream through PlayoutSessionTask's LISTING branch. The cursor is closed
 * whether mapping succeeds or throws, and with no matching row the result is null.
 */
package app.conviva;

import android.net.Uri;
import android.text.TextUtils;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;

import app.actions4.ActionType;
import app.cursor2.CursorWrapper2;
import app.mediagroup2.MediaGroupLoader;
import app.mediagroup2.MediaGroupModel;
import app.query.Query;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

public final class ReplayConvivaLoader extends AbstractListingFactory {
    public final String listingId;

    public ReplayConvivaLoader(final String listingId) {
        super();

        this.listingId = listingId;
    }

    @Override
    public String getFallbackStreamUrl() {
        final ListingDescription listingDescription = new ListingDescription(listingId);

        final ItemDescription itemDescription = new ItemDescription(null, listingDescription);

        final ActionType type = ActionType.LISTING;
        // the session's video asset type resolves to ORION_DASH
        SessionState.getInstance();
        final VideoAssetType assetType = VideoAssetType.ORION_DASH;

        // Returns the stream that PlayoutSessionTask's LISTING branch resolves for this listing
        // id.
        return new PlayoutSessionTask(itemDescription, type, assetType).execute();
    }

    @Override
    public ReplayConvivaModel executeChecked() {
        ReplayConvivaModel convivaModel = null;
        final Uri uri = CursorUtils.sqlUri(ConvivaQueries.REPLAY_LISTING_SQL, null);
        final Query query = CursorUtils.newQuery();
        query.fromUri(uri);
        query.selectionArgs(listingId);
        // Only the first row matching listingId is used; null means no row matched.
        final CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            Throwable failure = null;
            try {
                final String mediaGroupId = CursorUtils.getString("program_mediaGroupId", cursor.cursor);

                final String mediaGroupTitle;
                // TextUtils.isEmpty skips the lookup for both null and empty ids, so
                // MediaGroupLoader only receives non-empty ids.
                if (!TextUtils.isEmpty(mediaGroupId)) {
                    final MediaGroupModel mediaGroupModel = (MediaGroupModel) new MediaGroupLoader(mediaGroupId).execute();
                    mediaGroupTitle = mediaGroupModel != null ? mediaGroupModel.title : null;
                } else {
                    mediaGroupTitle = null;
                }

                // The params are tagged REPLAY and carry the title, which is null when there is no
                // group id or the loader returned no model.
                convivaModel = new ReplayConvivaModel(mapCursorToListing(cursor, StreamCategory.REPLAY, mediaGroupTitle));
            } catch (Throwable error) {
                // Recorded before being rethrown unchanged, so closeFinally sees the failure while
                // it closes the cursor.
                failure = error;
                throw error;
            } finally {
                AppUtils.closeFinally(cursor, failure);
            }
        }
        // Still null when no row matched.
        return convivaModel;
    }
}
