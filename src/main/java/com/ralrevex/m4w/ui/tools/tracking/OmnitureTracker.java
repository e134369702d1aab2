/*
 * Records screen states and user actions through an IAnalytics instance, building key-value maps
 * of page paths and video details. Each public tracking method wraps its work in a Runnable and
 * hands it to runAsync. runAsync does nothing when analytics is null; otherwise it runs tasks one
 * at a time, in submission order, on a single background thread and discards any exception. Page
 * paths come from the IOmniturePathHolder's level list, channel title and platform, joined behind
 * the analytics section identifier. updatePreviousPage runs on the caller's thread and sets
 * prevPageName, which later state tasks send as page.previouspage.
 */
package com.ralrevex.m4w.ui.tools.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.m4w.coredi.utils.IAnalytics;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.m4w.ui.tracking.OmniturePathHolder;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OmnitureTracker implements IOmnitureTracker {

    private static final String TAG = OmnitureTracker.class.getSimpleName();

    public static final String SCREEN_ID_GRID = "Grid";
    /**
     * Compared case-insensitively with the last path level; when it matches, the channel title is
     * appended to the page name.
     */
    public static final String SCREEN_ID_TITLECARD = "Titlecard";
    /**
     * updatePreviousPage keeps this level only when it is the last entry of the list.
     */
    public static final String SCREEN_ID_PLAYER = "Player";

    /**
     * Action names for player events: trackPlayerStart sends START and trackPlayerStop sends STOP.
     */
    public interface Action {
        String START = "M4W video play";
        String AUTOPLAY = "M4W video autoplay";
        String STOP = "M4W video stop";
    }

    /**
     * Data keys that OmnitureHelper uses for the channel and genre selections made during
     * preference setup.
     */
    protected static final String KEY_CHANNEL_NAMES = "preferences.m4wchannel";
    protected static final String KEY_CATEGORY_NAMES = "preferences.m4wgenre";

    private final IOmniturePathHolder pathHolder;
    /**
     * Written by updatePreviousPage on the calling thread and read later by tasks on the executor
     * thread. It is null until updatePreviousPage has run.
     */
    String prevPageName;
    IAnalytics analytics;
    /**
     * Has a single worker thread, so tracking calls reach analytics in the order they were
     * submitted.
     */
    private final ExecutorService executor;

    public OmnitureTracker(IAnalytics analytics,
                           IOmniturePathHolder pathHolder) {
        this.analytics = analytics;
        this.pathHolder = pathHolder;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void trackState() {
        // Path values are read now, on the caller's thread, so the state matches the screen at
        // call time. prevPageName and analytics are field reads made only when the task runs.
        final LinkedList<String> levelList = pathHolder.getLevelList();
        final String channelTitle = pathHolder.getChannelTitle();
        final String platform = pathHolder.getPlatform();
        runAsync(new Runnable() {
            @Override
            public final void run() {
                final Map<String, Object> data = buildStateData(levelList, channelTitle, prevPageName, platform, analytics);
                // The page name computed by buildStateData is also used as the state name passed
                // to analytics.
                analytics.trackState((String) data.get("page.name"), data);
            }
        });
    }

    @Override
    public final void updatePreviousPage() {
        // The path starts from the section identifier, and each remaining level is then appended
        // after a slash.
        prevPageName = analytics.getSectionIdentifier();
        final LinkedList<String> levelList = pathHolder.getLevelList();
        // Levels listed in IGNORE_PREV_PAGE_LIST are dropped before the path is built.
        levelList.removeAll(OmniturePathHolder.IGNORE_PREV_PAGE_LIST);

        // A Player level is kept only when it is the last entry; otherwise its first occurrence is
        // removed. The contains check also guarantees the list is non-empty before getLast is
        // called.
        if (levelList.contains(SCREEN_ID_PLAYER)) {
            if (!levelList.getLast().equalsIgnoreCase(SCREEN_ID_PLAYER)) {
                levelList.remove(SCREEN_ID_PLAYER);
            }
        }

        // Example: section m4w, levels [Grid, Titlecard] and channel title News give
        // m4w/Grid/Titlecard/News. The title follows each Titlecard level.
        for (String level : levelList) {
            prevPageName = String.format("%s/%s", prevPageName, level);
            if (level.equalsIgnoreCase(SCREEN_ID_TITLECARD)) {
                prevPageName = String.format("%s/%s", prevPageName, pathHolder.getChannelTitle());
            }
        }
    }

    @Override
    public final void trackSearch(final int page, final String searchParams) {
        // Builds and sends the same state data as trackState, from a snapshot of the path holder
        // taken here on the caller's thread.
        final LinkedList<String> levelList = pathHolder.getLevelList();
        final String channelTitle = pathHolder.getChannelTitle();
        final String platform = pathHolder.getPlatform();

        runAsync(new Runnable() {
            @Override
            public final void run() {
                final Map<String, Object> data = buildStateData(levelList, channelTitle, prevPageName, platform, analytics);
                analytics.trackState((String) data.get("page.name"), data);
            }
        });
    }

    @Override
    public final void trackPlayerEvents(final String event,
                                        @Nullable final String title,
                                        @Nullable final String channelName,
                                        @Nullable final String source,
                                        @Nullable final String features,
                                        @Nullable final String category,
                                        @Nullable final String subCategory,
                                        List<String> optionalParam) {

        runAsync(new Runnable() {
            @Override
            public final void run() {
                // Only non-empty values are added, so a missing title or an empty genre pair
                // leaves its key out instead of sending a blank.
                Map<String, Object> data = new HashMap<>();
                putIfNotEmpty(data, "video.m4wprogram", title);
                putIfNotEmpty(data, "video.m4wchannel", channelName);
                putIfNotEmpty(data, "video.m4wprovider", source);
                putIfNotEmpty(data, "video.m4features", features);
                putIfNotEmpty(data, "video.m4wcategory", category);
                putIfNotEmpty(data, "video.m4wsubcategory", subCategory);

                if (null != optionalParam) {
                    for (int i = 0; i < optionalParam.size(); i++) {
                    }
                }

                // The event string from the caller becomes the action name.
                analytics.trackAction(event, data);
            }
        });
    }

    @Override
    public final void trackPlayerStart(@Nullable final String title,
                                       @Nullable final String channelName,
                                       @Nullable final String source,
                                       @Nullable final String features,
                                       @Nullable final String category,
                                       @Nullable final String subCategory,
                                       List<String> optionalParam) {

        runAsync(new Runnable() {
            @Override
            public final void run() {
                // Unlike trackState, this reads the path holder when the task runs, not when the
                // call is made. Example: section m4w, levels [Grid, Titlecard, Player] and channel
                // title News give m4w/Grid/Titlecard/News. The third level is never used, and with
                // no levels the result is m4w/News.
                StringBuilder hierarchy = new StringBuilder();

                hierarchy.append(analytics.getSectionIdentifier());
                hierarchy.append('/');

                final LinkedList<String> levelList = pathHolder.getLevelList();
                appendLevel(1, levelList, hierarchy);
                appendLevel(2, levelList, hierarchy);
                hierarchy.append(pathHolder.getChannelTitle());

                final String path = hierarchy.toString();

                final Map<String, Object> data = new HashMap<>();
                putIfNotEmpty(data, "video.m4wprogram", title);
                putIfNotEmpty(data, "video.m4wchannel", channelName);
                putIfNotEmpty(data, "video.m4wprovider", source);
                putIfNotEmpty(data, "video.m4features", features);
                putIfNotEmpty(data, "video.m4wcategory", category);
                putIfNotEmpty(data, "video.m4wsubcategory", subCategory);
                if (null != optionalParam) {
                    for (int i = 0; i < optionalParam.size(); i++) {
                    }
                }

                // The page name is the only page key in player-start data.
                data.put("page.name", path);

                analytics.trackAction(Action.START, data);
            }
        });
    }

    @Override
    public final void trackPlayerStop(@Nullable final String title,
                                      @Nullable final String channelName,
                                      @Nullable final String source,
                                      @Nullable final String features,
                                      @Nullable final String category,
                                      @Nullable final String subCategory,
                                      final int timePlayed,
                                      List<String> optionalParam) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                final Map<String, Object> data = new HashMap<>();
                putIfNotEmpty(data, "video.m4wprogram", title);
                putIfNotEmpty(data, "video.m4wchannel", channelName);
                putIfNotEmpty(data, "video.m4wprovider", source);
                putIfNotEmpty(data, "video.m4features", features);
                putIfNotEmpty(data, "video.m4wcategory", category);
                putIfNotEmpty(data, "video.m4wsubcategory", subCategory);
                if (null != optionalParam) {
                    for (int i = 0; i < optionalParam.size(); i++) {
                    }
                }

                // Zero means no playtime, so the key is left out. Any other value, negatives
                // included, is stored as an Integer rather than a String.
                if (0 != timePlayed) {
                    data.put("video.timeplayed", timePlayed);
                }

                analytics.trackAction(Action.STOP, data);
            }
        });
    }

    @Override
    public final void trackFavoriteVideo(@NonNull final String action,
                                         @Nullable final String title,
                                         @Nullable final String channelName,
                                         @Nullable final String source,
                                         @Nullable final String features,
                                         @Nullable final String category,
                                         @Nullable final String subCategory,
                                         List<String> optionalParam) {

        runAsync(new Runnable() {
            @Override
            public final void run() {
                Map<String, Object> data = new HashMap<>();
                putIfNotEmpty(data, "video.m4wprogram", title);
                putIfNotEmpty(data, "video.m4wchannel", channelName);
                putIfNotEmpty(data, "video.m4wprovider", source);
                putIfNotEmpty(data, "video.m4features", features);
                putIfNotEmpty(data, "video.m4wcategory", category);
                putIfNotEmpty(data, "video.m4wsubcategory", subCategory);
                if (null != optionalParam) {
                    for (int i = 0; i < optionalParam.size(); i++) {
                    }
                }
                // The action string from the caller becomes the action name, such as the add or
                // remove name chosen by OmnitureHelper.
                analytics.trackAction(action, data);
            }
        });
    }

    @Override
    public final void trackSocialSharing(@NonNull final String action,
                                         @Nullable final String title,
                                         @Nullable final String channelName,
                                         @Nullable final String source,
                                         @Nullable final String features,
                                         @Nullable final String category,
                                         @Nullable final String subCategory) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                // Carries the same six video fields as the player events but takes no optional
                // list.
                final Map<String, Object> data = new HashMap<>();
                putIfNotEmpty(data, "video.m4wprogram", title);
                putIfNotEmpty(data, "video.m4wchannel", channelName);
                putIfNotEmpty(data, "video.m4wprovider", source);
                putIfNotEmpty(data, "video.m4features", features);
                putIfNotEmpty(data, "video.m4wcategory", category);
                putIfNotEmpty(data, "video.m4wsubcategory", subCategory);

                analytics.trackAction(action, data);
            }
        });
    }

    @Override
    public final void trackSkipPreferences() {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                // Sent with no data map.
                analytics.trackAction("m4w-skip-preferences", null);
            }
        });
    }

    @Override
    public final void trackSelectedPreferences(@NonNull final String action,
                                               @NonNull final String selectionsType,
                                               @Nullable final List<String> selections) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                final Map<String, Object> data = new HashMap<>();

                // Joins the selections with commas. Example: [News, Sports, Kids] becomes
                // News,Sports,Kids after two format calls, and a single item is used as is.
                String selectionsString = null;
                if (null != selections && selections.size() > 0) {
                    final String param = "%s,%s";
                    selectionsString = selections.get(0);
                    for (int i = 0; i < selections.size(); i++) {
                        if (i > 0) {
                            selectionsString
                                    = String.format(param, selectionsString, selections.get(i));
                        }
                    }
                }

                // Nothing is tracked when the list is null or empty, or when StringUtil reports
                // the joined text as empty, for example for a list holding only an empty string.
                if (!StringUtil.isEmpty(selectionsString)) {
                    data.put(selectionsType, selectionsString);
                    analytics.trackAction(action, data);
                }
            }
        });
    }

    @Override
    public final void trackOptIn(final boolean accepted) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                final Map<String, Object> data = new HashMap<>();
                // The boolean is sent as the word accept or decline.
                data.put("preferences.m4wrecommendations", accepted ? "accept" : "decline");

                analytics.trackAction("m4w-recommendations-choice", data);
            }
        });
    }

    private void runAsync(@NonNull final Runnable task) {
        // With no analytics instance, no task is queued at all.
        if (null == analytics) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Any exception from the task is swallowed. It never reaches the caller and does
                // not stop the worker thread from running later tasks.
                try {
                    task.run();
                } catch (Exception e) {
                    // tracking failures are ignored
                }
            }
        });
    }

    // Builds the page data from the section identifier and up to three path levels.
    private static Map<String, Object> buildStateData(final LinkedList<String> levelList,
                                                      final String channelTitle,
                                                      final String previousPage,
                                                      final String platform,
                                                      final IAnalytics analytics) {
        // TreeMap keeps the keys sorted by name. page.category1, page.level2 and page.channel all
        // hold the bare section identifier.
        final Map<String, Object> data = new TreeMap<>();
        String level3Path = analytics.getSectionIdentifier();
        // Only the first three levels are read; later ones are ignored.
        final String level1 = levelList.size() > 0 ? levelList.get(0) : null;
        final String level2 = levelList.size() >= 2 ? levelList.get(1) : null;
        final String level3 = levelList.size() >= 3 ? levelList.get(2) : null;

        data.put("page.category1", level3Path);
        data.put("page.level2", level3Path);
        data.put("page.channel", level3Path);
        if (!StringUtil.isEmpty(previousPage)) {
            data.put("page.previouspage", previousPage);
        }
        if (!StringUtil.isEmpty(platform)) {
            data.put("device.platform", platform);
        }

        String level4Path;
        String level5Path;
        // Each level is used only when every level before it is non-empty, so an empty level1
        // leaves all three paths at the section identifier even if later levels exist. Example:
        // section m4w and levels [Grid, Titlecard] give level3 m4w/Grid, level4
        // m4w/Grid/Titlecard, and level5 the same as level4.
        if (!StringUtil.isEmpty(level1)) {
            data.put("page.category2", level1);
            level3Path = String.format("%s/%s", level3Path, level1);
            if (!StringUtil.isEmpty(level2)) {
                data.put("page.category3", level2);
                level4Path = String.format("%s/%s", level3Path, level2);
                if (!StringUtil.isEmpty(level3)) {
                    data.put("page.category4", level3);
                    level5Path = String.format("%s/%s", level4Path, level3);
                } else {
                    level5Path = level4Path;
                }
            } else {
                level4Path = level3Path;
                level5Path = level4Path;
            }
        } else {
            level4Path = level3Path;
            level5Path = level4Path;
        }

        data.put("page.level3", level3Path);
        data.put("page.level4", level4Path);
        data.put("page.level5", level5Path);
        data.put("page.contenthierarchy", level5Path);
        // Only page.name and page.sitehierarchy get the channel title, and only when the last
        // level is Titlecard. In the example above with title News they become
        // m4w/Grid/Titlecard/News, while page.contenthierarchy stays m4w/Grid/Titlecard.
        if (!StringUtil.isEmpty(channelTitle) && !levelList.isEmpty()
                && levelList.getLast().equalsIgnoreCase(SCREEN_ID_TITLECARD)) {
            level5Path = String.format("%s/%s", level5Path, channelTitle);
        }
        data.put("page.name", level5Path);
        data.put("page.sitehierarchy", level5Path);
        return data;
    }

    private static void putIfNotEmpty(@NonNull final Map<String, Object> data,
                                      final String key,
                                      final String value) {
        if (!StringUtil.isEmpty(value)) {
            data.put(key, value);
        }
    }

    private static void appendLevel(final int levelNumber,
                                    @NonNull final LinkedList<String> levelList,
                                    @NonNull final StringBuilder hierarchy) {
        // levelNumber counts from 1. A level beyond the list size appends nothing, and each
        // appended level is followed by a slash.
        if (levelList.size() >= levelNumber) {
            hierarchy.append(levelList.get(levelNumber - 1));
            hierarchy.append('/');
        }
    }

    @Override
    public final String getPrevPageName() {
        // Null until updatePreviousPage has run.
        return prevPageName;
    }
}
