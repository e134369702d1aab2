/*
 * Binds media-group rows (on-demand, missed, replay and continue-watching) from either a Cursor or
 * ContentValues into list item views, and opens title cards for them. Each Cursor or ContentValues
 * bind method wraps its source in a MediaItemValues adapter and hands it to one private binder, so
 * both sources share the same layout logic; bindReplay alone reads the cursor directly. Each item
 * binder branches first on phone search rows (!isTablet && fromSearch), which fill title, genre
 * and station views, and otherwise on fromSearch, which packs short texts into a fixed set of
 * views. getTitleCardType picks which title card a cursor row opens, and the header helpers toggle
 * a list section title.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.ui.view.LinearProgressBar;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ContinueWatchingItemCursor;
import unnamed.ContinueWatchingItemValues;
import unnamed.CursorMissedItem;
import unnamed.ContentValuesMissedItem;
import unnamed.CursorOnDemandItem;
import unnamed.ContentValuesOnDemandItem;
import unnamed.MediaItemValues;

/**
 * Static helpers only; the class holds no mutable state, just string constants.
 */
public final class MediaGroupHelper {

    /**
     * Column alias that bindReplay reads for the channel image; it takes precedence over
     * PROVIDER_LOGO there.
     */
    public static final String CHANNEL_IMAGE = "CHANNEL_IMAGE";
    /**
     * Provider title alias; the missed binder shows it in the station view and bindReplay falls
     * back to it when STATION_TITLE is empty.
     */
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    /**
     * Preferred source for the station text in bindReplay.
     */
    public static final String STATION_TITLE = "STATION_TITLE";
    /*
     * select title from (select title from Category where mediaGroup_id =
     * mediaGroup_id limit 2);
     */
    public static final String SQL_JOINED_GENRES = "(SELECT GROUP_CONCAT(title, '|') FROM (SELECT c.title" + " FROM "
            + DBHelper.getTableName(Category.class) + " as c" + " WHERE c." + Category.MEDIA_GROUP_ID + " = m._id"
            + " ORDER BY c.position ASC LIMIT 2) AS title) AS " + MediaGroupHelper.GENRES;
    /**
     * Logo URL alias; the missed binder loads it, and bindReplay uses it only when CHANNEL_IMAGE
     * is empty.
     */
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
    /**
     * Alias that the genres subquery writes to and the binders read; as a compile-time constant it
     * is inlined into SQL_JOINED_GENRES above despite being declared later. That subquery
     * correlates on m._id, so it only works inside a query whose outer table is aliased m, and it
     * yields up to two category titles joined by '|'.
     */
    public static final String GENRES = "GENRES";

    /**
     * A start time of exactly 0 marks an on-demand item; a missing value or any other time gives
     * false.
     */
    public static boolean isOnDemandItem(final Cursor cursor) {
        Long startTime = CursorUtils.getLong("latestBroadcastStartTime", cursor);
        return startTime != null && 0 == startTime;
    }

    /**
     * Same rule as the cursor variant: 0 means on-demand, null or any other value does not.
     */
    public static boolean isOnDemandItem(final ContentValues cv) {
        Long startTime = cv.getAsLong("latestBroadcastStartTime");
        return startTime != null && 0 == startTime;
    }

    /**
     * getTitleCardType checks this flag before any other rule.
     */
    public static boolean isReplayItem(final Cursor cursor) {
        return CursorUtils.getBoolean("isDrateRen", cursor);
    }

    /**
     * Wraps the cursor row so bindOnDemandValues can read it by column name.
     */
    public static void bindOnDemand(final Cursor cursor, final View root, final boolean isTablet, boolean fromSearch,
                                    FastDateFormat fastDateFormat, String episodesString, String moreOnGenres) {
        bindOnDemandValues(new CursorOnDemandItem(cursor), root, isTablet, fromSearch, episodesString, moreOnGenres);
    }

    public static void bindOnDemand(final ContentValues cv, final View root, final boolean isTablet,
                                    boolean fromSearch, FastDateFormat fastDateFormat, String episodesString, String moreOnGenres) {
        bindOnDemandValues(new ContentValuesOnDemandItem(cv), root, isTablet, fromSearch, episodesString, moreOnGenres);
    }

    /**
     * Fills an on-demand row. Phone search rows show title, age rating, genres and year. Other
     * rows show either an episode count or genres in secondary views, and show the description
     * only outside search. episodesString and moreOnGenres are labels from the caller: the first
     * is placed after the count, the second before the genre.
     */
    private static void bindOnDemandValues(final MediaItemValues<String> item, final View root, final boolean isTablet,
                                           boolean fromSearch, String episodesString, String moreOnGenres) {
        String genres = item.getValue(GENRES);
        String description = item.getValue("longDescription");
        String groupType = item.getValue("groupType");
        String year = item.getValue("year");
        if (!isTablet && fromSearch) {
            TextView title = (TextView) root.findViewById(R.id.mediaItem_title);
            TextView ageIndicator = (TextView) root.findViewById(R.id.mediaItem_ageIndicator);
            TextView typeAndGernes = (TextView) root.findViewById(R.id.mediaItem_typeAndGenre);
            TextView progress = (TextView) root.findViewById(R.id.mediaItem_progressInfo);

            String titleText = item.getValue("title");
            String parentalRating = item.getValue("groupParentalRating");
            title.setText(titleText);

            // INVISIBLE rather than GONE keeps the rating's space, so neighbouring views keep
            // their positions.
            if (!StringUtil.isEmpty(parentalRating)) {
                ageIndicator.setVisibility(View.VISIBLE);
                ageIndicator.setText(parentalRating);
            } else {
                ageIndicator.setVisibility(View.INVISIBLE);
                ageIndicator.setText("");
            }
            typeAndGernes.setText(genres);

            // The progress view is used here to show the release year.
            if (!StringUtil.isEmpty(year)) {
                progress.setVisibility(View.VISIBLE);
                progress.setText(year);
            } else {
                progress.setVisibility(View.INVISIBLE);
                progress.setText("");
            }


        } else {

            // Episode count as a decimal string; Integer.parseInt below throws
            // NumberFormatException if it holds anything else.
            String childMediaTypeCounts = item.getValue("currentChildMediaTypeCounts_Episode");
            TextView title = (TextView) root.findViewById(R.id.mediaItem_typeAndGenre);
            TextView numberOfEpisodes = (TextView) root.findViewById(R.id.mediaItem_station);
            TextView description_tv = (TextView) root.findViewById(R.id.mediaItem_description);

            // The description view may be absent from this layout, hence the null check; in search
            // results it stays hidden.
            if (description_tv != null) {
                description_tv.setVisibility(View.GONE);
            }
            if (fromSearch) {
                List<String> texts = null;
                // A series with at least one episode wins, e.g. count "12" with episodesString
                // "episodes" gives "12 episodes"; otherwise genres plus year, such as
                // "Drama|Comedy (2010)". With neither, texts stays null and the station view turns
                // INVISIBLE.
                if (isSeries(groupType) && !StringUtil.isEmpty(childMediaTypeCounts)
                        && 0 < Integer.parseInt(childMediaTypeCounts)) {
                    texts = Collections.singletonList(childMediaTypeCounts + " " + episodesString);
                } else if (!StringUtil.isEmpty(genres)) {
                    texts = !StringUtil.isEmpty(year) ? Collections
                            .singletonList(genres + " (" + year + ")") : Collections.singletonList(genres);
                }
                setTextsAndVisibility(new TextView[]{numberOfEpisodes}, texts);

            } else {
                // Outside search, a series count replaces the genre line entirely, so the genre
                // view is emptied and removed from layout.
                if (isSeries(groupType) && !StringUtil.isEmpty(childMediaTypeCounts)
                        && 0 < Integer.parseInt(childMediaTypeCounts)) {
                    numberOfEpisodes.setText(childMediaTypeCounts + " " + episodesString);
                    numberOfEpisodes.setVisibility(View.VISIBLE);
                    title.setText("");
                    title.setVisibility(View.GONE);
                } else {
                    numberOfEpisodes.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(genres)) {
                        String genresAndYear = genres;
                        if (!StringUtil.isEmpty(year)) {
                            genresAndYear += (" (" + year + ")");
                        }

                        // The year is appended before splitting, so it survives only with a single
                        // genre: "Drama" with "2010" shows "Drama (2010)", while "Drama|Comedy
                        // (2010)" shows just "Drama".
                        title.setText(moreOnGenres + ": " + firstGenre(genresAndYear));
                        title.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                    if (description_tv != null) {
                        if (!StringUtil.isEmpty(description)) {
                            description_tv.setText(description);
                            description_tv.setVisibility(View.VISIBLE);
                        } else {
                            description_tv.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }

    /**
     * Fills a missed-broadcast row. The start time arrives as a string and is parsed to a long for
     * the FastDateFormat; an empty value leaves time null, so no time is shown. The seasons label
     * comes from R.string.professions.
     */
    private static void bindMissedValues(final MediaItemValues<String> item, final View root, final FastDateFormat format, final boolean isTablet, boolean fromSearch) {
        String providerTitle = item.getValue(MediaGroupHelper.PROVIDER_TITLE);
        String startTime = item.getValue("latestBroadcastStartTime");
        Long time = !StringUtil.isEmpty(startTime) ? Long.parseLong(startTime) : null;
        String episodeCount = item.getValue("currentChildMediaTypeCounts_Episode");
        String groupType = item.getValue("groupType");
        String seasons =  ContextHolder.get().getString(R.string.professions);
        // Phone search layout: title, genres, broadcast time, provider title and provider logo.
        if (!isTablet && fromSearch) {
            TextView title = (TextView) root.findViewById(R.id.mediaItem_title);
            TextView typeAndGenre = (TextView) root.findViewById(R.id.mediaItem_typeAndGenre);
            TextView progressInfo = (TextView) root.findViewById(2131558559);
            TextView station = (TextView) root.findViewById(R.id.mediaItem_station);

            String titleText = item.getValue("title");
            String genres = item.getValue(MediaGroupHelper.GENRES);
            title.setText(titleText);
            typeAndGenre.setText(genres);
            if (time != null) {
                progressInfo.setText(format.format(time));
            }
            station.setText(providerTitle);
            String imageUrl = item.getValue(MediaGroupHelper.PROVIDER_LOGO);
            ImageView logo = (ImageView) root.findViewById(R.id.mediaItem_logo);
            // An empty URL clears the logo rather than leaving the earlier bitmap in place.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, logo);
            } else {
                logo.setImageBitmap(null);
            }
        } else {

            TextView progressInfo = (TextView) root.findViewById(R.id.mediaItem_progressInfo);
            if (fromSearch) {
                // A series needs more than one episode here (1 < count), while the on-demand
                // binder accepts one. For example, count "1" falls through to the broadcast time.
                if (isSeries(groupType) && !StringUtil.isEmpty(episodeCount) && 1 < Integer.parseInt(episodeCount)) {
                    setTextsAndVisibility(new TextView[]{progressInfo},
                            Collections.singletonList(episodeCount + " " + seasons));
                } else if (time != null) {
                    setTextsAndVisibility(new TextView[]{progressInfo},
                            Collections.singletonList(format.format(time)));
                } else {
                    setTextsAndVisibility(new TextView[]{progressInfo}, null);
                }
            } else {
                // The view is hidden first, so it ends up GONE when neither a series count nor a
                // time applies.
                progressInfo.setVisibility(View.GONE);
                if (isSeries(groupType) && !StringUtil.isEmpty(episodeCount) && 1 < Integer.parseInt(episodeCount)) {
                    progressInfo.setText(episodeCount + " " + seasons);
                    progressInfo.setVisibility(View.VISIBLE);
                } else if (time != null) {
                    progressInfo.setText(format.format(time));
                    progressInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any non-empty group type counts as a series; its actual value is never inspected.
     */
    public static boolean isSeries(String groupType) {
        return !StringUtil.isEmpty(groupType);
    }

    public static void bindContinueWatching(Cursor cursor, View root) {
        bindContinueWatchingValues(new ContinueWatchingItemCursor(cursor), root);
    }

    public static void bindContinueWatching(ContentValues cv, View root) {
        bindContinueWatchingValues(new ContinueWatchingItemValues(cv), root);
    }

    /**
     * Fills a continue-watching row. Both side panels are always made visible, then the progress
     * bar reflects the stored progress unless the item is adult.
     */
    private static void bindContinueWatchingValues(final MediaItemValues<String> item, final View root) {
        View right = root.findViewById(R.id.cw_right);
        View bottom = root.findViewById(R.id.cw_bottom);
        right.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);
        // Only the exact string "1" marks an item as adult; null or any other value counts as not
        // adult.
        Boolean isAdult = Boolean.valueOf("1".equals(item.getValue("isAdult")));
        LinearProgressBar pb = ((LinearProgressBar) root.findViewById(R.id.mediaItem_progress));
        // Adult items never show progress and skip the rest of the binding.
        if (isAdult) {
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
            return;
        }
        String progressAsString = item.getValue("PROGRESS");
        // Progress is parsed as a float and truncated, e.g. "42.7" becomes 42 and "0.5" becomes 0,
        // and 0 hides the bar below.
        Integer progress = StringUtil.isEmpty(progressAsString) ? null : (int) Float.parseFloat(progressAsString);
        // With no stored progress, or no bar in the layout, the bar's visibility is left
        // unchanged.
        if (pb != null && progress != null) {
            if (progress > 0) {
                pb.setProgress(progress);
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }
    }

    public static void bindMissed(Cursor cursor, View root, FastDateFormat format, final boolean isTablet, boolean fromSearch) {
        bindMissedValues(new CursorMissedItem(cursor), root, format, isTablet, fromSearch);
    }

    public static void bindMissed(ContentValues cv, View root, FastDateFormat format, final boolean isTablet,
                                  boolean fromSearch) {
        bindMissedValues(new ContentValuesMissedItem(cv), root, format, isTablet, fromSearch);
    }

    /**
     * The checks run in order. A flagged replay row wins only when replay is enabled; otherwise a
     * start time of 0 means on-demand; otherwise a non-empty listingId with replay enabled is a
     * replay; everything else is missed. For example, a flagged row with start time 0 and replay
     * disabled opens ON_DEMAND.
     */
    public static Type getTitleCardType(Cursor cursor) {
        if (isReplayItem(cursor) && VersionUtils.isShowReplay()) {
            return Type.REPLAY;
        } else if (isOnDemandItem(cursor)) {
            return Type.ON_DEMAND;
        } else if (VersionUtils.isShowReplay()
                && !StringUtil.isEmpty(CursorUtils.getString("listingId", cursor))) {
            return Type.REPLAY;
        } else {
            return Type.MISSED;
        }
    }

    /**
     * Does nothing unless activity is a BaseMenuActivity. Packs identifier, sectionLevel2 and
     * pageName into a Bundle, builds arguments marked as not coming from a media group, then shows
     * the card with context as its type.
     */
    public static void openTitleCard(Activity activity, String idAsString, String seriesId, Long startTime, boolean isAdult, Type context, String identifier, String sectionLevel2, String pageName) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            Bundle omnitureParams = new Bundle();
            omnitureParams.putString("identifier", identifier);
            omnitureParams.putString("sectionLevel2", sectionLevel2);
            omnitureParams.putString("pageName", pageName);
            TitleCardArguments titleCardArguments = new TitleCardArguments.Builder().setIdAsString(idAsString)
                    .setItemId(seriesId).setStartTime(startTime).setFromMediaGroup(false).setAdult(isAdult).setContext
                            (context).setOmnitureParams(omnitureParams).build();
            ((BaseMenuActivity) activity).showTitleCard(titleCardArguments, context);
        }
    }

    public static void openReplayTitleCard(Activity activity, String idAsString, Long startTime, String sectionLevel2, String pageName) {
        // isMonkey runs first in the condition, so every call records its time even when the
        // activity check fails, and a second call within 500 ms is dropped.
        if (!MonkeyHelper.isMonkey() && activity != null && activity instanceof BaseMenuActivity) {
            Bundle omnitureParams = new Bundle();
            omnitureParams.putString("identifier", "Replay");
            omnitureParams.putString("sectionLevel2", sectionLevel2);
            omnitureParams.putString("pageName", pageName);
            // Replay cards carry no item id or adult flag, use the fixed identifier "Replay", and
            // are marked as coming from a media group.
            TitleCardArguments titleCardArguments = new TitleCardArguments.Builder().setIdAsString(idAsString)
                    .setStartTime(startTime).setFromMediaGroup(true).setOmnitureParams(omnitureParams).setContext
                            (Type.REPLAY).build();
            ((BaseMenuActivity) activity).showTitleCard(titleCardArguments, Type.REPLAY);
        }
    }

    /**
     * Null-safe: a missing item or missing header view is ignored.
     */
    public static void hideListResultHedaer(View item) {
        if (item != null) {
            View header = item.findViewById(R.id.list_item_title);
            if (header != null) {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverse of hideListResultHedaer, with the same null handling.
     */
    public static void showListResultHedaer(View item) {
        if (item != null) {
            View header = item.findViewById(R.id.list_item_title);
            if (header != null) {
                header.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pairs views and texts by index. Each view with a text gets it and turns VISIBLE, every
     * remaining view turns INVISIBLE, and extra texts are dropped. A null list hides all views;
     * for example, views [station, info] with texts ["Ch1"] show "Ch1" in station and hide info.
     */
    private static void setTextsAndVisibility(TextView[] views, List<String> texts) {
        int i = 0;
        while (texts != null && i < texts.size() && i < views.length) {
            String s = texts.get(i);
            TextView tv = views[i];
            tv.setText(s);
            tv.setVisibility(View.VISIBLE);
            i++;
        }
        while (i < views.length) {
            TextView textView = views[i];
            textView.setVisibility(View.INVISIBLE);
            i++;
        }
    }

    /**
     * Returns the part before the first '|', the whole string when there is no '|', and "" for
     * empty input.
     */
    private static String firstGenre(String genres) {
        return !StringUtil.isEmpty(genres) ? genres.split("\\|")[0] : "";
    }

    /**
     * Fills a replay row straight from the cursor. The station title is preferred over the
     * provider title, and the channel image over the provider logo.
     */
    public static void bindReplay(final boolean isTablet, final Cursor cursor, final View root,
                                  final FastDateFormat format, boolean fromSearch) {
        String providerTitle = CursorUtils.getString(STATION_TITLE, cursor);
        if (StringUtil.isEmpty(providerTitle)) {
            providerTitle = CursorUtils.getString(PROVIDER_TITLE, cursor);
        }
        Long time = CursorUtils.getLong("latestBroadcastStartTime", cursor);
        int episodeCount = CursorUtils.getInt("currentChildMediaTypeCounts_Episode", cursor);
        String groupType = CursorUtils.getString("groupType", cursor);
        String seasons = ContextHolder.get().getString(R.string.professions);
        if (!isTablet && fromSearch) {
            TextView title = (TextView) root.findViewById(R.id.mediaItem_title);
            TextView typeAndGenre = (TextView) root.findViewById(R.id.mediaItem_typeAndGenre);
            TextView progressInfo = (TextView) root.findViewById(2131558559);
            TextView station = (TextView) root.findViewById(R.id.mediaItem_station);

            String titleText = CursorUtils.getString("title", cursor);
            String genres = CursorUtils.getString(MediaGroupHelper.GENRES, cursor);
            title.setText(titleText);
            typeAndGenre.setText(genres);
            if (time != null) {
                progressInfo.setText(format.format(time));
            }
            station.setText(providerTitle);
            String imageUrl = CursorUtils.getString(CHANNEL_IMAGE, cursor);
            if (StringUtil.isEmpty(imageUrl)) {
                imageUrl = CursorUtils.getString(MediaGroupHelper.PROVIDER_LOGO, cursor);
            }
            ImageView logo = (ImageView) root.findViewById(R.id.mediaItem_logo);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, logo);
            } else {
                logo.setImageBitmap(null);
            }
        } else {
            TextView textView = (TextView) root.findViewById(R.id.mediaItem_progressInfo);
            TextView origin = (TextView) root.findViewById(R.id.mediaItem_station);
            if (fromSearch) {
                // Texts fill origin first, then the info view, so an empty provider title shifts
                // the count or time into origin. With no title and a known time, origin shows the
                // time and the info view turns INVISIBLE.
                TextView[] textViews = new TextView[]{
                        origin, textView
                };
                List<String> texts = new ArrayList<>();
                if (!TextUtils.isEmpty(providerTitle)) {
                    texts.add(providerTitle);
                }
                // As in the missed binder, a series needs more than one episode to show its count.
                if (isSeries(groupType) && 1 < episodeCount) {
                    texts.add(episodeCount + " " + seasons);
                } else if (time != null) {
                    texts.add(format.format(time));
                }
                setTextsAndVisibility(textViews, texts);
            } else {
                if (!TextUtils.isEmpty(providerTitle)) {
                    origin.setVisibility(View.VISIBLE);
                    origin.setText(providerTitle);
                } else {
                    origin.setVisibility(View.GONE);
                }
                // The view is hidden first and shown again only for a series with more than one
                // episode or a known time.
                textView.setVisibility(View.GONE);

                if (isSeries(groupType) && 1 < episodeCount) {
                    textView.setText(episodeCount + " " + seasons);
                    textView.setVisibility(View.VISIBLE);
                } else if (time != null) {
                    textView.setText(format.format(time));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
