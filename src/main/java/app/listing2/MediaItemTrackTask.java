/*
 * Loads one media item by id from the local database as an AbstractDetailsLoader and adds track
 * information to the listing builder. TrackInfoTask runs it for mode 1 with its profile.
 */
package app.listing2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.cursor2.CursorWrapper2;
import app.entitlements.query.TrackInfoQuery;
import app.query.Query;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.details.viewmodel.MediaSqlQueries;

public class MediaItemTrackTask extends AbstractDetailsLoader {
    public MediaItemTrackTask(final String id, final String profile) {
        super(id, profile);
    }

    @Override
    public void onDetailsBuilt(final ListingModel.Builder listingBuilder, final String id) {
        // Tracks are queried for a one-id set with the ORION_DASH profile, not the profile passed
        // to the constructor. The result map is read by that same id.
        final Set ids = Collections.singleton(id);
        SessionState.getInstance();
        final String orionProfile = VideoAssetType.ORION_DASH.getOrionProfile();
        final ItemTrackInformation itemTrackInformation = (ItemTrackInformation) ((Map) new TrackInfoQuery(ids, orionProfile, null).execute()).get(id);
        // When the query has no entry for the id, the builder is left without track information
        // instead of failing.
        if (itemTrackInformation != null) {
            listingBuilder.setTrackInformation(itemTrackInformation);
        }
    }

    @Override
    public CursorWrapper2 loadDetailsFromDb(final String id) {
        final Uri uri = CursorUtils.buildUri(MediaSqlQueries.mediaItemByIdQuery(1), MediaItem.URI);
        final Query query = CursorUtils.newQuery();
        query.fromUri(uri);
        // The same id fills both selection arguments of the mediaItemByIdQuery text.
        query.selectionArgs(id, id);
        return query.first();
    }
}
