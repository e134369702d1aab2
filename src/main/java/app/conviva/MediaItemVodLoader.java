/*
 * Builds a VodConvivaModel for one media item from the first row of a local SQL query, adding the
 * media group title and a formatted availability date. getFallbackStreamUrl separately resolves a
 * stream through PlayoutSessionTask's MEDIAITEM branch, and neither method depends on the other
 * having run. The date formatter comes from the Koin root scope, but only when a row actually
 * carries a date.
 */
package app.conviva;

import android.net.Uri;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.actions4.ActionType;
import app.cursor2.CursorWrapper2;
import app.format.DateTimeFormatting;
import functional.Lazy;
import app.mediagroup2.MediaGroupLoader;
import app.mediagroup2.MediaGroupModel;
import app.query.Query;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import app.di.scope.KoinScope;

public final class MediaItemVodLoader extends AbstractListingFactory implements KoinComponent {
    public final MediaItemDescription mediaItemDescription;
    public final Lazy<DateTimeFormatting> dateFormatterLazy;

    public MediaItemVodLoader(final MediaItemDescription mediaItemDescription) {
        super();

        this.mediaItemDescription = mediaItemDescription;
        final KoinScope rootScope = getKoin().rootScope;
        // Creating the Lazy performs no lookup; the formatter is fetched from the root scope on
        // the first getValue call.
        this.dateFormatterLazy = AppUtils.lazyFast(new DateFormatterInitializer(rootScope, null, null));
    }

    @Override
    public String getFallbackStreamUrl() {
        final ItemDescription itemDescription = new ItemDescription(null, null, mediaItemDescription);

        final ActionType type = ActionType.MEDIAITEM;
        // the session's video asset type resolves to ORION_DASH
        SessionState.getInstance();
        final VideoAssetType assetType = VideoAssetType.ORION_DASH;

        // Returns whatever stream PlayoutSessionTask's MEDIAITEM branch resolves from this media
        // item's id.
        return new PlayoutSessionTask(itemDescription, type, assetType).execute();
    }

    @Override
    public VodConvivaModel executeChecked() {
        VodConvivaModel vodConvivaModel = null;

        final Uri uri = CursorUtils.sqlUri(ConvivaQueries.MEDIA_ITEM_SQL, null);
        final Query query = CursorUtils.newQuery();
        query.fromUri(uri);
        query.selectionArgs(mediaItemDescription.getMediaItemId());
        // The query is bound to the media item id and only the first row is read; with no row the
        // cursor is null and the method returns null.
        final CursorWrapper2 cursor = query.first();

        if (cursor != null) {
            Throwable failure = null;
            try {

                final String mediaGroupId = CursorUtils.getString("mediaGroupId", cursor.cursor);

                final String mediaGroupTitle;
                // Only null skips the group lookup, so an empty id still reaches MediaGroupLoader;
                // a null model from it leaves the title null.
                if (mediaGroupId != null) {
                    final MediaGroupModel mediaGroupModel = (MediaGroupModel) new MediaGroupLoader(mediaGroupId).execute();
                    mediaGroupTitle = mediaGroupModel != null ? mediaGroupModel.title : null;
                } else {
                    mediaGroupTitle = null;
                }

                // Builds the shared params from the same row, tagged StreamCategory.VOD, with a
                // group title that may be null.
                final ConvivaModelParams convivaModelParams = mapCursorToListing(cursor, StreamCategory.VOD, mediaGroupTitle);

                final String mediaTypeValue = CursorUtils.getString("mediaType", cursor.cursor);

                final String vodType = CursorUtils.getString("vod_type", cursor.cursor);

                final String availabilityDate;
                // The nullable Long lets a row without a date skip formatting and leave
                // availabilityDate null, so no formatter is resolved for it.
                final Long availabilityDateEpoch = CursorUtils.getLong("availableDate", cursor.cursor);

                if (availabilityDateEpoch != null) {
                    final DateTimeFormatting dateTimeFormatting = dateFormatterLazy.getValue();

                    // The pattern has no space after the comma, so the day and the year are joined
                    // by a bare comma.
                    availabilityDate = dateTimeFormatting.createFormat("MMMM d,yyyy").formatMillis(availabilityDateEpoch);
                } else {
                    availabilityDate = null;
                }

                vodConvivaModel = new VodConvivaModel(mediaTypeValue, vodType, availabilityDate, convivaModelParams);
            } catch (Throwable error) {
                // The error is recorded and rethrown unchanged; finally then closes the cursor on
                // both paths and hands closeFinally the recorded throwable, or null on success.
                failure = error;
                throw error;
            } finally {
                AppUtils.closeFinally(cursor, failure);
            }
        }

        // Still null when the query returned no row.
        return vodConvivaModel;
    }
}
