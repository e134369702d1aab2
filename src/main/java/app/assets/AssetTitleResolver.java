package app.assets;

import app.bookmarks.model.Bookmark;
import app.errors.text.AppUtils;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import itemrepository.ItemService;

/** A download's bookmark, looked up by replay listing id or media item id; DownloadAssetMapper reads it, so none gives an empty Bookmark. */
public final class AssetTitleResolver {
    private final ItemService bookmarks;

    public AssetTitleResolver(ItemService bookmarks) {
        this.bookmarks = bookmarks;
    }

    public Bookmark resolve(boolean isReplay, String mediaItemId, String listingId) {
        Bookmark bookmark = AppUtils.getBookmarkForReplay(bookmarks, isReplay ? ReplayIcon.NORMAL : ReplayIcon.NONE, mediaItemId, listingId);
        return bookmark != null ? bookmark : new Bookmark();
    }
}
