/*
 * Turns a media group id into either a listing title card or a media item title card. LINEAR
 * groups go to the listing path and VOD groups to the media item path; any other type, including
 * null, asks MediaGroupIsReplayExecutable to decide. Each path looks up the group's last-watched
 * bookmark, takes a concrete id from it or from a default-id executable, and then delegates to
 * ListingDetailsExecutable or MediaItemDetailsExecutable. The bookmark is passed along only when
 * one was found.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.viewmodel.titlecard.DefaultListingIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.DefaultMediaItemIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.MediaGroupIsReplayExecutable;
import com.ralrevex.orionandroid.viewmodel.util.ListingIdByListingDescriptionExecutable;

public class MediaGroupDetailsExecutable extends BaseExecutable<ITitleCardDetailsModel> {
    protected final DetailsParams mDetailsParams;

    public MediaGroupDetailsExecutable(DetailsParams detailsParams) {
        mDetailsParams = detailsParams;
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        // The constant comes first in each comparison, so a null group type falls through to the
        // replay check instead of throwing.
        if ("LINEAR".equals(mDetailsParams.getMediaGroupType())) {
            return getListingDetails();
        } else if ("VOD".equals(mDetailsParams.getMediaGroupType())) {
            return getMediaItemDetails();
        } else {
            // Exceptions from the replay check propagate out of execute.
            MediaGroupIsReplayExecutable mediaGroupRequest = new MediaGroupIsReplayExecutable(mDetailsParams.getId());
            if (mediaGroupRequest.execute()) {
                return getListingDetails();
            } else {
                return getMediaItemDetails();
            }
        }
    }

    private ITitleCardDetailsModel getListingDetails() throws Exception {
        String id = mDetailsParams.getId();
        IBookmark bookmark = null;
        try {
            // Any failure in the bookmark lookup is ignored and leaves bookmark null, which sends
            // the code to the default listing id.
            bookmark = IBookmarksModelFactory.Impl.get(
                    HorizonConfig.getInstance().isVPBookmarksAvailable()).getLastWatchedListingBookmarkByMediaGroupExecutable(id).execute();
        } catch (Exception e) {
        }
        // bookmark types: 1 - linear listing, 2 - replay by station
        if (bookmark != null && (bookmark.getType() == 1 || bookmark.getType() == 2)) {
            // The item id of a type 2 bookmark is wrapped in a ListingDescription with empty other
            // fields to resolve a listing id; if that fails, the group's default listing id is
            // used instead.
            if (bookmark.getType() == 2) {
                try {
                    id = new ListingIdByListingDescriptionExecutable(new ListingDescription("",
                            bookmark.getItemId(), "")).execute();
                } catch (Exception e) {
                    id = new DefaultListingIdExecutable(id).execute();
                }
            } else {
                // For a type 1 bookmark the item id is used directly as the listing id.
                id = bookmark.getItemId();
            }
        } else {
            id = new DefaultListingIdExecutable(id).execute();
        }

        // With no bookmark, a fresh params object carrying only the id is built; a bookmark of any
        // other type still goes to the two-argument constructor, even though the id came from the
        // default.
        if (bookmark == null) {
            return new ListingDetailsExecutable(DetailsParams.builder().setId(id).build()).execute();
        }

        return new ListingDetailsExecutable(id, bookmark).execute();
    }

    private ITitleCardDetailsModel getMediaItemDetails() throws Exception {
        String id = mDetailsParams.getId();
        IBookmark bookmark = null;
        try {
            // Lookup failures are ignored here too, leaving bookmark null.
            bookmark = IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable()).getLastWatchedMediaItemBookmarkByMediaGroupExecutable(id).execute();
        } catch (Exception e) {
        }
        // bookmark type 0 - VOD media item
        if (bookmark != null && bookmark.getType() == 0) {
            id = bookmark.getItemId();
        } else {
            // The provider id from the params joins the group id when picking the default media
            // item.
            id = new DefaultMediaItemIdExecutable(id, mDetailsParams.getProviderId()).execute();
        }

        // A missing bookmark uses the params constructor; a present bookmark of any type is handed
        // to the two-argument constructor.
        if (bookmark == null) {
            return new MediaItemDetailsExecutable(DetailsParams.builder().setId(id).build()).execute();
        }
        return new MediaItemDetailsExecutable(id, bookmark).execute();
    }
}
