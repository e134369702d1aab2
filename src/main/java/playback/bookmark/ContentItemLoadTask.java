/*
 * Builds the bookmark search filter for a content item. The item ID goes into a one-element list
 * alongside the channel, and the other filter fields are left null. The parent task sends this
 * filter with its search.
 */
package playback.bookmark;

import java.util.List;

import app.filter.RequestFilter;

import app.util2.AppUtils;

import app.kotlin.internal.j;

public class ContentItemLoadTask extends MediaItemLoadTask {
    public final String channelId;

    public ContentItemLoadTask(String mediaItemID, String channelId) {
        super(mediaItemID);
        j.C(mediaItemID, "mediaItemID");
        // channelId is stored unchecked, so the filter may carry a null channel.
        this.channelId = channelId;
    }

    @Override
    public RequestFilter loadItem(String itemID) {
        j.C(itemID, "itemID");
        List itemIds = AppUtils.listOfSingle(itemID);
        String channel = this.channelId;
        return new RequestFilter(null, channel, null, itemIds, null, null, null, null, null, null, null, null, null, null, 16373);
    }
}
