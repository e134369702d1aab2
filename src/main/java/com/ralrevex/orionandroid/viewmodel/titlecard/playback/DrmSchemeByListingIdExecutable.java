package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * The DRM scheme of a listing's stored playout session, "" when none is stored (as the VOD
 * playback reads a media item's).
 */
public class DrmSchemeByListingIdExecutable extends BaseExecutable<String> {

    private final String listingId;

    public DrmSchemeByListingIdExecutable(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public String execute() throws Exception {
        CursorModel cursor = ContentProvider.core().table(ListingSessionInfo.TABLE).projection(ListingSessionInfo.DRM_SCHEME)
                .where(ListingSessionInfo.LISTING_ID + " = ?").whereArgs(listingId).cursor();
        if (cursor == null) {
            return "";
        }
        try {
            return CursorUtils.getString(ListingSessionInfo.DRM_SCHEME, cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
