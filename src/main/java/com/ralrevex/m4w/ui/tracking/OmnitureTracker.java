/*
 * Builds Omniture context-data maps and hands each tracking event to a single-thread executor, so
 * events are processed one at a time, in order, off the calling thread. The public track methods
 * capture their inputs and queue a task object that also receives this tracker. For page events,
 * those inputs are the current level list, channel title and platform taken from the path holder.
 * getPageContextData turns the level list into nested page paths rooted at the analytics section
 * identifier. getVideoContextData maps non-empty titles to video keys. updatePreviousPage rebuilds
 * prevPageName from the same path, and getPrevPageName returns it.
 */
package com.ralrevex.m4w.ui.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.ui.api.IAnalytics;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tracking events to Omniture on a single background thread.
 */
public final class OmnitureTracker implements IOmnitureTracker {
    /**
     * Tag used by logError, taken from the class's simple name, so these log lines can be filtered
     * by it.
     */
    static final String logTag = OmnitureTracker.class.getSimpleName();

    public static final String SCREEN_ID_GRID = "Grid";

    public static final String SCREEN_ID_TITLECARD = "Titlecard";

    public static final String SCREEN_ID_PLAYER = "Player";

    protected static final String KEY_CATEGORY_NAMES = "preferences.m4wgenre";

    protected static final String KEY_CHANNEL_NAMES = "preferences.m4wchannel";

    /**
     * Null until updatePreviousPage first runs; after that it holds the section identifier
     * followed by the filtered screen path, read back through getPrevPageName.
     */
    String prevPageName;

    private final IOmniturePathHolder pathHolder;

    private final ExecutorService executor;

    IAnalytics analytics;

    public OmnitureTracker(final IAnalytics analytics, final IOmniturePathHolder pathHolder) {
        this.analytics = analytics;
        this.pathHolder = pathHolder;
        // One worker thread, so queued tasks run one after another in the order the track methods
        // were called.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Each title is stored under its video key only when StringUtil.isEmpty reports it non-empty,
     * so with every title empty the map comes back empty.
     */
    static Map<String, Object> getVideoContextData(
            final String programTitle,
            final String channelTitle,
            final String providerName,
            final List<String> entities) {
        Map<String, Object> contextData = new HashMap<>();
        if (!StringUtil.isEmpty(programTitle)) {
            contextData.put("video.m4wprogram", programTitle);
        }
        if (!StringUtil.isEmpty(channelTitle)) {
            contextData.put("video.m4wchannel", channelTitle);
        }
        if (!StringUtil.isEmpty(providerName)) {
            contextData.put("video.m4wprovider", providerName);
        }
        if (entities != null) {
            entities.size();
        }
        return contextData;
    }

    static Map<String, Object> getPageContextData(
            final LinkedList<String> levelList,
            final String channelTitle,
            final String prevPage,
            final String platform,
            final IAnalytics analytics) {
        Map<String, Object> contextData = new TreeMap<>();
        String sectionIdentifier = analytics.getSectionIdentifier();

        String firstLevel = null;
        if (levelList.size() > 0) {
            firstLevel = levelList.get(0);
        }
        String secondLevel = null;
        if (levelList.size() >= 2) {
            secondLevel = levelList.get(1);
        }
        String thirdLevel = null;
        if (levelList.size() >= 3) {
            thirdLevel = levelList.get(2);
        }

        // The section identifier fills category1, level2 and channel whatever the levels are, and
        // it is the root of every path built below; levelList must be non-null because its size is
        // read above.
        contextData.put("page.category1", sectionIdentifier);
        contextData.put("page.level2", sectionIdentifier);
        contextData.put("page.channel", sectionIdentifier);
        if (!StringUtil.isEmpty(prevPage)) {
            contextData.put("page.previouspage", prevPage);
        }
        if (!StringUtil.isEmpty(platform)) {
            contextData.put("device.platform", platform);
        }

        // Each present level extends the path of the previous one.
        String level3Path = sectionIdentifier;
        String level4Path = sectionIdentifier;
        String hierarchy = sectionIdentifier;
        // Levels are nested: a second level is ignored unless the first is non-empty, and a third
        // unless the second is. Example with section S and levels [Grid, Titlecard]: level3 is
        // S/Grid, while level4, level5 and contenthierarchy are all S/Grid/Titlecard.
        if (!StringUtil.isEmpty(firstLevel)) {
            contextData.put("page.category2", firstLevel);
            level3Path = String.format("%s/%s", sectionIdentifier, firstLevel);
            level4Path = level3Path;
            hierarchy = level3Path;
            if (!StringUtil.isEmpty(secondLevel)) {
                contextData.put("page.category3", secondLevel);
                level4Path = String.format("%s/%s", level3Path, secondLevel);
                hierarchy = level4Path;
                if (!StringUtil.isEmpty(thirdLevel)) {
                    contextData.put("page.category4", thirdLevel);
                    hierarchy = String.format("%s/%s", level4Path, thirdLevel);
                }
            }
        }
        contextData.put("page.level3", level3Path);
        contextData.put("page.level4", level4Path);
        contextData.put("page.level5", hierarchy);
        contextData.put("page.contenthierarchy", hierarchy);

        // Only page.name and sitehierarchy get the channel title, and only when the last level
        // equals Titlecard ignoring case; in the example above, with channel C, both become
        // S/Grid/Titlecard/C.
        if (!StringUtil.isEmpty(channelTitle) && !levelList.isEmpty()
                && levelList.getLast().equalsIgnoreCase(SCREEN_ID_TITLECARD)) {
            hierarchy = String.format("%s/%s", hierarchy, channelTitle);
        }
        contextData.put("page.name", hierarchy);
        contextData.put("page.sitehierarchy", hierarchy);
        return contextData;
    }

    /**
     * Writes the exception and its stack trace at error level under logTag.
     */
    static void logError(final Exception exception) {
        Log.e(logTag, "ERROR", exception);
    }

    @Override
    public final void trackState() {
        // The path holder is read here, on the calling thread, rather than inside the queued task;
        // the task receives this tracker together with these values.
        LinkedList<String> levelPath = pathHolder.getLevelList();
        String channelPath = pathHolder.getChannelTitle();
        String platformPath = pathHolder.getPlatform();
        executor.execute(new StateTask(this, levelPath, channelPath, platformPath));
    }

    @Override
    public final void updatePreviousPage() {
        // The path starts from the section identifier, and each remaining screen id is appended
        // after a slash.
        prevPageName = analytics.getSectionIdentifier();

        LinkedList<String> pathList = pathHolder.getLevelList();
        // Entries in OmniturePathHolder.IGNORE_PREV_PAGE_LIST are removed from the level list
        // before the path is built.
        pathList.removeAll(OmniturePathHolder.IGNORE_PREV_PAGE_LIST);
        // contains is case-sensitive, while the last-entry check ignores case, and remove drops
        // only the first Player entry. For example, [Grid, Player, Titlecard] becomes [Grid,
        // Titlecard], but [Grid, Player] keeps Player.
        if (pathList.contains(SCREEN_ID_PLAYER)) {
            // There is still some cached reference in the player path
            if (!pathList.getLast().equalsIgnoreCase(SCREEN_ID_PLAYER)) {
                // But there is afterwards some screen id set, so remove player
                // entry.
                pathList.remove(SCREEN_ID_PLAYER);
            }
        }
        for (String screenID : pathList) {
            prevPageName = String.format("%s/%s", prevPageName, screenID);
            // A Titlecard entry is followed by the channel title, so with section S and channel C,
            // [Grid, Titlecard] gives S/Grid/Titlecard/C, matching page.name from
            // getPageContextData.
            if (screenID.equalsIgnoreCase(OmnitureTracker.SCREEN_ID_TITLECARD)) {
                prevPageName = String.format("%s/%s", prevPageName, pathHolder.getChannelTitle());
            }
        }
    }

    @Override
    public final void trackSearch(
            final int pageCounter,
            final String query) {
        LinkedList<String> levelPath = pathHolder.getLevelList();
        String channelPath = pathHolder.getChannelTitle();
        String platformPath = pathHolder.getPlatform();
        // Captures the path the same way as trackState, and passes the page counter and query on
        // to the search task.
        executor.execute(new SearchTask(this, levelPath, channelPath, platformPath, pageCounter, query));
    }

    public final void trackPlayerEvents(
            final String playerEvent,
            final @Nullable String categoryTitle,
            final @Nullable String programTitle,
            final @Nullable String videoTitle,
            final List<String> entities) {
        // Player, stop, favourite, preference and opt-in events read nothing from the path holder;
        // their arguments go straight to the queued task.
        executor.execute(new PlayerEventsTask(this, categoryTitle, programTitle,
                videoTitle, entities, playerEvent));
    }

    public final void trackPlayerStop(
            final @Nullable String categoryTitle,
            final @Nullable String programTitle,
            final @Nullable String videoTitle,
            final int duration,
            final List<String> entities) {
        executor.execute(new PlayerStopTask(this, categoryTitle, programTitle,
                videoTitle, entities, duration));
    }

    public final void trackFavoriteVideo(
            final @NonNull String action,
            final @Nullable String categoryTitle,
            final @Nullable String programTitle,
            final @Nullable String videoTitle,
            final List<String> entities) {
        executor.execute(new FavoriteVideoTask(this, categoryTitle, programTitle,
                videoTitle, entities, action));
    }

    @Override
    public final void trackSkipPreferences() {
        executor.execute(new SkipPreferencesTask(this));
    }

    public final void trackSelectedPreferences(
            final @NonNull String itemTitle,
            final @NonNull String setting,
            final @Nullable List<String> valueList) {
        executor.execute(new SelectedPreferencesTask(this, valueList,
                setting, itemTitle));
    }

    @Override
    public final void trackOptIn(final boolean yesNo) {
        executor.execute(new OptInTask(this, yesNo));
    }

    public final String getPrevPageName() {
        return prevPageName;
    }
}
