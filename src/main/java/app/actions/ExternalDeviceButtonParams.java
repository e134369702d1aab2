/*
 * An immutable holder for what a watch-on-external-device action needs: a chosen bookmark, start
 * and end padding, a title, a show title and an optional index. Both secondary constructors derive
 * these values from an episode or a program and feed the primary one, which rejects a null padding
 * model, title or show title.
 */
package app.actions;

import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.bookmarks.model.Bookmark;
import app.episodes.EpisodeUiModel;
import app.listing2.BookmarkSelector;
import app.media.model.ProgramItem;

public final class ExternalDeviceButtonParams {

    @Nullable
    public final Bookmark trackingInfo;
    @NotNull
    public final PaddingModel paddingModel;
    @NotNull
    public final String title;
    @NotNull
    public final String showTitle;
    @Nullable
    public final Integer index;

    public ExternalDeviceButtonParams(@Nullable final Bookmark trackingInfo, @NotNull final PaddingModel paddingModel, @NotNull final String title, @NotNull final String showTitle, @Nullable final Integer num) {
        rf0.Intrinsics.C(paddingModel, "paddingModel");
        rf0.Intrinsics.C(title, "title");
        rf0.Intrinsics.C(showTitle, "showTitle");
        this.trackingInfo = trackingInfo;
        this.paddingModel = paddingModel;
        this.title = title;
        this.showTitle = showTitle;
        this.index = num;
    }

    /**
     * Episode form: the bookmark is picked from the episode's watch action map and bookmarks, and
     * the media group title becomes showTitle. The index is always null.
     */
    public ExternalDeviceButtonParams(@NotNull final EpisodeUiModel episodeUiModel) {
        this(new BookmarkSelector().pickBookmark(episodeUiModel.actions.watchActionMap, episodeUiModel.bookmarks), episodeUiModel.paddingModel, episodeUiModel.itemInformation.title, episodeUiModel.itemInformation.mediaGroupTitle, null);
        rf0.Intrinsics.C(episodeUiModel, "episode");
    }

    /**
     * Program form: a missing start or end padding becomes 0, and a missing media group title
     * becomes an empty string. Example: a null start padding and an end padding of 30 give
     * PaddingModel(0, 30).
     */
    public ExternalDeviceButtonParams(@NotNull final ProgramItem programItem, @Nullable final Integer num) {
        this(new BookmarkSelector().pickBookmark(programItem.getPlaybackOptions().watchActionMap, programItem.getBookmarks()), new PaddingModel(programItem.getStartPadding() == null ? 0L : programItem.getStartPadding().intValue(), programItem.getEndPadding() == null ? 0L : programItem.getEndPadding().intValue()), programItem.getTitle(), programItem.getMediaGroupTitle() == null ? "" : programItem.getMediaGroupTitle(), num);
        rf0.Intrinsics.C(programItem, "detailsModel");
    }

}
