/*
 * Converts between server bookmark data, local bookmark rows and request filters, and holds the
 * rules that classify viewing progress. Server responses become Bookmark lists through
 * toBookmarkList, which picks each bookmark's id with pickIdSource. buildQuery walks navigation
 * targets to build a RequestFilter, and filterToString hashes such a filter into text. Local rows
 * are built by toContentValues, which codes the content type with intValue. parseBookmarkUri and
 * getResolvedContentId turn a content URI into an id, querying the Listing table when needed,
 * while the watched checks compare a played span against thresholds.
 */
package bookmark2;

import android.content.ContentValues;
import android.net.Uri;

import bookmarkmodel.BookmarkRef;
import app.bookmarks.BookmarkListResponse;
import app.bookmarks.BookmarkResponseEntity;
import collections.SetFactory;
import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;
import app.theme2.CursorUtils;
import ui.dialog.DialogController;
import app.filter.RequestFilter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.query.util.DateParser;
import app.query.util.HashUtils;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.model.NavigationTarget;
import app.progress.ViewingProgress;
import app.query.Query;
import app.regex.StringUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkUtils {
    /**
     * Returns an empty list for a null response or a null or empty bookmark list; otherwise one
     * Bookmark per entity in response order, and a null entity fails the not-null check.
     */
    public static List<Bookmark> toBookmarkList(BookmarkListResponse response) {
        if (response != null) {
            if (!CommonExtensionsKt.isNullOrEmpty(response.getBookmarks())) {
                ArrayList<Bookmark> list = new ArrayList<Bookmark>();
                Iterator entity = response.getBookmarks().iterator();
                while (entity.hasNext()) {
                    BookmarkResponseEntity bookmarkResponseEntity = (BookmarkResponseEntity) entity.next();
                    Intrinsics.checkNotNullParameter(bookmarkResponseEntity, "bookmarkResponseEntity");
                    String mediaItemId = bookmarkResponseEntity.getMediaItemId();
                    // The replay id slot is left null here, so a non-empty listing id wins with
                    // code 1, then a non-empty media item id with code 0, else code -1 with an
                    // empty id.
                    BookmarkRef referenceObject = pickIdSource$default(mediaItemId, bookmarkResponseEntity.getListingId(), null, 4);
                    String bookmarkId = referenceObject.bookmarkId;
                    int tag = referenceObject.position;
                    // Every converted bookmark gets 0L as its fifth argument, and the id source
                    // code from pickIdSource travels as the last argument.
                    Bookmark bookmark = new Bookmark(
                            bookmarkId,
                            bookmarkResponseEntity.getLastUpdated(),
                            bookmarkResponseEntity.getOffset(),
                            bookmarkResponseEntity.isWatched(),
                            0L,
                            bookmarkResponseEntity.isCompleted(),
                            bookmarkResponseEntity.getPlayState(),
                            tag);
                    list.add(bookmark);
                }
                return list;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Returns "stopped" or "paused" unchanged, and "unknown" for null or any other text.
     */
    public static final String getPlaybackStatus(String playState) {
        if (playState != null) {
            int reason = playState.hashCode();
            // The switch only narrows by hash code; each case still compares with equals because
            // different strings can share a hash code.
            switch (reason) {
                case -1884319283:
                    if (playState.equals("stopped")) {
                        return "stopped";
                    }
                    break;
                case -995321554:
                    if (playState.equals("paused")) {
                        return "paused";
                    }
                    break;
                case -284840886:
                    playState.equals("unknown");
                    break;

            }
        }
        return "unknown";
    }

    /**
     * The played span is lastPlaybackTimestamp minus playbackProgress. With progress of at least
     * 600000 or offlineMode set, the span must exceed the larger of 90% of progress and progress
     * minus 600000: progress 1000000 needs more than 900000, progress 10000000 needs more than
     * 9400000. Otherwise a span of 180000 or more is enough, whatever progress is.
     */
    public static final boolean isFullyWatched(long lastPlaybackTimestamp, long progress, long playbackProgress, boolean offlineMode) {
        long stopPercent = lastPlaybackTimestamp - playbackProgress;
        long trackWatchedDefault = 600000L;
        if (progress >= trackWatchedDefault || offlineMode) {
            // Up to a progress of 6000000 the 90% term is larger; beyond it the fixed 600000 gap
            // takes over. The comparison runs in float, so very large values are rounded.
            float watchedPercentMax = Math.max(progress * 0.9F, progress - trackWatchedDefault);
            return stopPercent > watchedPercentMax;
        }
        return stopPercent >= 180000L;
    }

    /**
     * Only bookmark types 1 and 2 go through the Listing table, replacing itemId with the matching
     * row's scCridImi; other types, and ids with no matching row, return itemId unchanged.
     */
    public static String getResolvedContentId(BookmarkRequestBundle bookmarkRequestBundle) {
        String contentId = bookmarkRequestBundle.itemId;
        int type = bookmarkRequestBundle.bookmarkType;
        if (type == 1 || type == 2) {
            CursorWrapper2 cursor = null;
            try {
                Query request = CursorUtils.query();
                request.table = Listing.TABLE;
                request.selection = "id_as_string = ?";
                request.selectionArgs(contentId);
                request.columns = new String[]{"scCridImi"};
                cursor = request.first();
                if (cursor != null) {
                    contentId = CursorUtils.getStringByName("scCridImi", cursor.cursor);
                }
            } finally {
                // The cursor is released in finally even when the query or the column read throws.
                CursorUtils.close(cursor);
            }
        }
        return contentId;
    }

    // Collects the ids of the given targets into a bookmark filter; null when no id was found.
    public static final RequestFilter buildQuery(String profileId, BookmarkQuery.ProfileQuery params) {
        RequestFilter requestFilter = null;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(params, "params");
        Iterable tag = params.paramsList;
        // Insertion-ordered sets drop duplicate ids, states and types across targets while keeping
        // first-seen order in the request lists.
        LinkedHashSet contentIds = new LinkedHashSet();
        LinkedHashSet showIds = new LinkedHashSet();
        Set<String> contentTypeSet = new LinkedHashSet<>();
        LinkedHashSet contentTypeList = new LinkedHashSet();
        LinkedHashSet viewedStatesList = new LinkedHashSet();
        LinkedHashSet seasonIdList = new LinkedHashSet();
        // Each target contributes according to its subtype; targets of any other subtype add
        // nothing.
        Iterator navigationTarget = tag.iterator();
        while (navigationTarget.hasNext()) {
            NavigationTarget target = (NavigationTarget) navigationTarget.next();
            if (target instanceof NavigationTarget.FeedTarget) {
                NavigationTarget.FeedTarget feedTarget = (NavigationTarget.FeedTarget) target;
                // Feed targets of a show or series group are skipped; others with a non-empty
                // group id add it as vod content that may be fully or partially watched.
                if (!isShowType(feedTarget.groupType)) {
                    String mediaGroupId = feedTarget.mediaGroupId;
                    if (mediaGroupId != null && mediaGroupId.length() > 0) {
                        contentIds.add(mediaGroupId);
                        viewedStatesList.addAll(SetFactory.setOf(new String[]{"fully-watched", "partially-watched"}));
                        contentTypeList.add("vod");
                    }
                }
            } else if (target instanceof NavigationTarget.MediaGroupTarget) {
                NavigationTarget.MediaGroupTarget mediaGroupTarget = (NavigationTarget.MediaGroupTarget) target;
                String groupType = mediaGroupTarget.groupType;
                String groupId = mediaGroupTarget.mediaGroupId;
                // A null group type leaves the answer open so the stored media group can decide; a
                // known type is used directly.
                Boolean isShowType = groupType == null ? null : isShowType(groupType);
                boolean groupIsShow;
                if (isShowType == null) {
                    // Without a known group type, the stored media group decides
                    Boolean storedIsShow = null;
                    if (groupId != null) {
                        Query request = CursorUtils.query();
                        request.table = MediaGroup.TABLE;
                        request.columns = new String[]{"groupType"};
                        request.selection = "real_id = ?";
                        request.selectionArgs(groupId);
                        // Only the first row matching real_id is read; a missing row or a null
                        // groupType leaves the group treated as not a show.
                        CursorWrapper2 cursor = request.first();
                        if (cursor != null) {
                            try {
                                String nullableGroupType = CommonExtensionsKt.getNullableStringByName(cursor, "groupType");
                                if (nullableGroupType != null) {
                                    storedIsShow = Intrinsics.areEqual("show", nullableGroupType) || Intrinsics.areEqual("series", nullableGroupType);
                                }
                            } catch (Throwable throwable) {
                                // The throwable is rethrown while the finally closes the cursor
                                // with it attached, so a read failure escapes buildQuery; the
                                // normal path closes the cursor right after the try.
                                try {
                                    throw throwable;
                                } finally {
                                    AppUtils.closeWithSuppressed(cursor, throwable);
                                }
                            }
                            AppUtils.closeWithSuppressed(cursor, null);
                        }
                    }
                    groupIsShow = storedIsShow != null ? storedIsShow : false;
                } else {
                    groupIsShow = isShowType;
                }
                // A show is keyed by rootId, falling back to the group id, and marks the filter
                // with "SHOW"; a non-show group adds its id as content with no content type or
                // viewed state.
                if (groupIsShow) {
                    String showId = null;
                    String rootId = mediaGroupTarget.rootId;
                    if (!(rootId == null || rootId.length() == 0)) {
                        showId = rootId;
                    } else if (!(groupId == null || groupId.length() == 0)) {
                        showId = groupId;
                    }
                    if (showId != null) {
                        showIds.add(showId);
                        contentTypeSet.add("SHOW");
                    }
                } else if (groupId != null && groupId.length() > 0) {
                    contentIds.add(groupId);
                }
            } else if (target instanceof NavigationTarget.MediaItemTarget) {
                NavigationTarget.MediaItemTarget mediaItemTarget = (NavigationTarget.MediaItemTarget) target;
                String rootId = mediaItemTarget.rootId;
                if (rootId == null) {
                    rootId = "";
                }
                // Episodes with a root id are bookmarked under that show; other items, or episodes
                // without a root, use their own media item id.
                if (Intrinsics.areEqual(mediaItemTarget.mediaType, MediaType.EPISODE.value()) && rootId.length() > 0) {
                    showIds.add(rootId);
                } else {
                    String mediaItemId = mediaItemTarget.mediaItemId;
                    if (mediaItemId != null && mediaItemId.length() > 0) {
                        contentIds.add(mediaItemId);
                    }
                }
            } else if (target instanceof NavigationTarget.SeasonTarget) {
                NavigationTarget.SeasonTarget seasonTarget = (NavigationTarget.SeasonTarget) target;
                // Season targets add their parentId without the emptiness check the other branches
                // apply.
                Intrinsics.checkNotNullParameter(seasonTarget, "item");
                Intrinsics.checkNotNullParameter(seasonIdList, "seasonIdList");
                String parentId = seasonTarget.parentId;
                seasonIdList.add(parentId);
            } else if (target instanceof NavigationTarget.ListingTarget) {
                // Listing and recording targets share the scCridImi key but differ in content
                // type: "replay" for listings, both recording kinds for recordings.
                String scCridImi = ((NavigationTarget.ListingTarget) target).scCridImi;
                if (scCridImi != null && scCridImi.length() > 0) {
                    contentIds.add(scCridImi);
                    contentTypeList.add("replay");
                }
            } else if (target instanceof NavigationTarget.RecordingTarget) {
                String scCridImi = ((NavigationTarget.RecordingTarget) target).scCridImi;
                if (scCridImi != null && scCridImi.length() > 0) {
                    contentIds.add(scCridImi);
                    contentTypeList.addAll(SetFactory.setOf(new String[]{"network-recording", "local-recording"}));
                }
            } else if (target instanceof NavigationTarget.SearchResultTarget) {
                IGarriNixSearchResultModel searchResult = ((NavigationTarget.SearchResultTarget) target).searchResult;
                String eventId = searchResult.getEventId();
                String showIdeStr = searchResult.getTitleId();
                // A result counts as a series when it is one, or when a series exists and results
                // are collapsed; series, multi-source and live results add nothing.
                boolean isSeries = searchResult.isSeries() || searchResult.isSeriesExists() && searchResult.isCollapseSeries();
                if (!isSeries && !searchResult.isMultiSource() && !searchResult.isLive()) {
                    // Recording or replay results with an event id use that id; any other result
                    // qualifies only as vod with a title id. Both paths ask for fully and
                    // partially watched states but add no content type.
                    if (!searchResult.isRecording() && !searchResult.isReplay() || eventId == null) {
                        if (searchResult.isVod() && showIdeStr != null) {
                            contentIds.add(showIdeStr);
                            viewedStatesList.addAll(SetFactory.setOf(new String[]{"fully-watched", "partially-watched"}));
                        }
                    } else {
                        contentIds.add(eventId);
                        viewedStatesList.addAll(SetFactory.setOf(new String[]{"fully-watched", "partially-watched"}));
                    }
                }
            }
        }
        // No filter is built unless some content, show or season id was collected; content types
        // or viewed states alone do not count. Example: a single live search result leaves all
        // three empty, so buildQuery returns null.
        if (!contentIds.isEmpty() || !showIds.isEmpty() || !seasonIdList.isEmpty()) {
            // Each empty collection becomes null so the filter leaves that criterion unset instead
            // of carrying an empty list.
            if (contentIds.isEmpty()) {
                contentIds = null;
            }
            List contentIds2 = contentIds == null ? null : SetFactory.toList(contentIds);
            if (showIds.isEmpty()) {
                showIds = null;
            }
            List showIds2 = showIds == null ? null : SetFactory.toList(showIds);
            if (seasonIdList.isEmpty()) {
                seasonIdList = null;
            }
            List seasonIds2 = seasonIdList == null ? null : SetFactory.toList(seasonIdList);
            // Only "SHOW" is ever put in contentTypeSet, so the joined text is "SHOW" or, after
            // the next check, null; it goes in as the last text argument of the filter.
            String joinToString$default = SetFactory.joinToString(contentTypeSet, ",", null, null, 0, null, null, 62);
            if (!(joinToString$default.length() > 0)) {
                joinToString$default = null;
            }
            if (contentTypeList.isEmpty()) {
                contentTypeList = null;
            }
            List list = contentTypeList == null ? null : SetFactory.toList(contentTypeList);
            if (viewedStatesList.isEmpty()) {
                viewedStatesList = null;
            }
            List viewedStates = viewedStatesList == null ? null : SetFactory.toList(viewedStatesList);
            requestFilter = new RequestFilter(null, profileId, contentIds2, null, seasonIds2, showIds2, viewedStates, list, null, null, null, null, null, joinToString$default, 7945);
        }
        return requestFilter;
    }

    /**
     * Exact, case-sensitive match on "show" or "series"; null gives false.
     */
    public static final boolean isShowType(String str) {
        return Intrinsics.areEqual(str, "show") || Intrinsics.areEqual(str, "series");
    }

    public static IntRange defaultPage() {
        return new IntRange(0, 30, 1);
    }

    // Maps a bookmark content type to its stored type code, -1 when unknown.
    public static final int intValue(String bookmarkContentType) {
        Intrinsics.checkNotNullParameter(bookmarkContentType, "bookmarkContentType");
        // Both recording kinds map to 3, so the code alone cannot tell them apart; a null argument
        // fails the not-null check before the switch.
        switch (bookmarkContentType) {
            case "network-recording":
                return 3;
            case "replay":
                return 2;
            case "local-recording":
                return 3;
            case "vod":
                return 0;
            default:
                break;
        }
        return -1;
    }

    /**
     * Returns null unless the URI text contains the BookMark or VPViewStateBookmark URI text and
     * has exactly three path segments. The middle segment is parsed as the int bookmark type and
     * the last is the content id: segments [x, 2, abc] give id abc with type 2.
     */
    public static final BookmarkRequestBundle parseBookmarkUri(Uri uri) {
        Object result;
        try {
            String uriStr = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uriStr, "toString()");
            String bookmarkPath = BookMark.URI.toString();
            Intrinsics.checkNotNullExpressionValue(bookmarkPath, "URI.toString()");
            // The match is a substring test on the whole URI text, and the VPViewStateBookmark URI
            // is tried only when the BookMark URI is not found.
            boolean isBookmarkUri = StringUtils.contains(uriStr, bookmarkPath, false, 2);
            if (!isBookmarkUri) {
                String bookmarkPath2 = VPViewStateBookmark.Companion.getURI().toString();
                Intrinsics.checkNotNullExpressionValue(bookmarkPath2, "VPViewStateBookmark.URI.toString()");
                isBookmarkUri = StringUtils.contains(uriStr, bookmarkPath2, false, 2);
            }
            if (!isBookmarkUri) {
                result = null;
            } else {
                // Expected path: .../<type>/<content id>
                List<String> pathSegments = uri.getPathSegments();
                int segmentsCount = pathSegments.size();
                if (segmentsCount == 3) {
                    String contentId = pathSegments.get(segmentsCount - 1);
                    Intrinsics.checkNotNullExpressionValue(contentId, "segments[segmentsCount - 1]");
                    String bookmarkType = pathSegments.get(segmentsCount - 2);
                    Intrinsics.checkNotNullExpressionValue(bookmarkType, "segments[segmentsCount - 2]");
                    result = new BookmarkRequestBundle(contentId, Integer.parseInt(bookmarkType));
                } else {
                    result = null;
                }
            }
        } catch (Throwable th) {
            // Any throwable, such as a non-numeric type segment failing parseInt, becomes a
            // failure result that the return maps to null.
            result = AppUtils.failureResult(th);
        }
        return (BookmarkRequestBundle) (!(result instanceof Result.Failure) ? result : null);
    }

    /**
     * Needs progress of at least 600000 or offlineMode, plus a span (lastPlaybackTimestamp minus
     * playbackProgress) above the smaller of 10% of progress and 180000. Progress 1000000 needs
     * more than 100000, while progress 3000000 is capped at more than 180000. Below 600000 and
     * offline false, the result is always false.
     */
    public static final boolean isPartiallyWatched(long lastPlaybackTimestamp, long progress, long playbackProgress, boolean offlineMode) {
        return (progress >= 600000 || offlineMode) && lastPlaybackTimestamp - playbackProgress > Math.min(progress * ((float) 0.1), (float) 180000);
    }

    public static void showDialog(DialogController dialogController, String tag, FragmentManager dialogHost, DialogFragment dialogContent, boolean allowStateLoss, int flags, Object any) {
        // When bit 8 of flags is set, allowStateLoss is forced to false before the controller is
        // called.
        if ((flags & 8) != 0) {
            allowStateLoss = false;
        }
        dialogController.showDialog(tag, dialogHost, dialogContent, allowStateLoss);
    }

    // Prefers the replay id, then the listing id, then the media item id.
    public static final BookmarkRef pickIdSource(String mediaItemId, String listingId, String listingReplayId) {
        // Empty strings count as missing. Example: mediaItemId "m", listingId "" and
        // listingReplayId null give BookmarkRef(0, "m"); all three missing give code -1 with an
        // empty id.
        if (!(listingReplayId == null || listingReplayId.length() == 0)) {
            return new BookmarkRef(3, listingReplayId);
        } else if (!(listingId == null || listingId.length() == 0)) {
            return new BookmarkRef(1, listingId);
        } else if (!(mediaItemId == null || mediaItemId.length() == 0)) {
            return new BookmarkRef(0, mediaItemId);
        }
        return new BookmarkRef(-1, "");
    }

    public static BookmarkRef pickIdSource$default(String mediaItemId, String listingId, String listingReplayId, int flags) {
        // Always passes null as the replay id, so the result comes from listingId first and then
        // mediaItemId.
        return pickIdSource(mediaItemId, listingId, null);
    }

    public static final String filterToString(RequestFilter filterVal) {
        Intrinsics.checkNotNullParameter(filterVal, "<this>");
        // Hashes the thirteen filter fields in the order listed and returns the result as decimal
        // text.
        return String.valueOf(HashUtils.computeHash(
                filterVal.getCustomerId(),
                filterVal.getProfileId(),
                filterVal.getContentIds(),
                filterVal.getTitleIds(),
                filterVal.getSeasonIds(),
                filterVal.getShowIds(),
                filterVal.getViewedStates(),
                filterVal.getContentType(),
                filterVal.isAdult(),
                filterVal.getCpeId(),
                filterVal.getCreationDateFrom(),
                filterVal.getCreationDateTo(),
                filterVal.getGroupBookmarksBy()));
    }

    /**
     * Builds one VPViewStateBookmark row from a viewing progress for the given profile and tag.
     */
    public static final ContentValues toContentValues(ViewingProgress viewingProgress, String profileId, String tag) {
        Intrinsics.checkNotNullParameter(viewingProgress, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        ContentValues values = new ContentValues();
        Object parsedTime;
        try {
            // A timestamp that fails to parse, with any throwable, leaves the row time at 0
            // instead of aborting, and a null parse result also becomes 0.
            parsedTime = DateParser.parseUtcDateMillis(viewingProgress.getTimestamp());
        } catch (Throwable th) {
            parsedTime = AppUtils.failureResult(th);
        }
        Long time = (Long) (parsedTime instanceof Result.Failure ? null : parsedTime);
        if (time == null) {
            time = 0L;
        }

        String idContent = viewingProgress.getContentId();
        String viewContent = viewingProgress.getTitleId();
        // For vod the row is keyed by the title id and stores an empty content id; for other types
        // it is keyed by the content id and stores an empty title id. The key is hashed together
        // with the profile id and tag to form the id column.
        boolean isIdentifier = Intrinsics.areEqual("vod", viewingProgress.getContentType());
        if (isIdentifier) {
            values.put(VPViewStateBookmark.ID, Long.valueOf(HashUtils.computeHash(viewContent, profileId, tag)));
        } else {
            values.put(VPViewStateBookmark.ID, Long.valueOf(HashUtils.computeHash(idContent, profileId, tag)));
        }
        values.put(VPViewStateBookmark.TIMESTAMP, time);
        // Position and duration are multiplied by 1000 before storage, so 90 becomes 90000.
        values.put(VPViewStateBookmark.POSITION_IN_MILLIS, Long.valueOf(viewingProgress.getPosition() * 1000L));
        values.put(VPViewStateBookmark.DURATION_IN_MILLIS, Long.valueOf(viewingProgress.getDuration() * 1000L));
        values.put(VPViewStateBookmark.PROFILE_ID, profileId);
        values.put(VPViewStateBookmark.CONTENT_ID, isIdentifier ? "" : idContent);
        values.put(VPViewStateBookmark.TITLE_ID, !isIdentifier ? "" : viewContent);
        // Unknown content types are stored as -1, and both recording kinds as 3.
        values.put(VPViewStateBookmark.CONTENT_TYPE, Integer.valueOf(intValue(viewingProgress.getContentType())));
        values.put(VPViewStateBookmark.VIEWED_STATE, viewingProgress.getViewedState());
        values.put(VPViewStateBookmark.TAG, tag);
        return values;
    }

}
