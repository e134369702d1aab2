/*
 * Turns a most-watched channel into a watch-TV tile. It follows the same path as the feed-item
 * mapper: an external-app check gated by the mappings holder, then text lines and icons from
 * ActionMapper.buildBar, then a description and a progress value. Here the item's flags are
 * nullable Booleans. The replay icon is chosen from the ReplayIcon ordinal, and both the
 * description and the progress value come from SelsaLiaKt helpers rather than being computed
 * inline.
 */
package channel.mapping;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem.IconAction;
import app.actions2.ActionMapper.ActionItem.TextAction;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.cq5.ConfigProvider;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import selsalia.SelsaLiaKt;
import time.ClockService;

public final class SelsaLiaChannelMapper implements Function1<ISelsaLiaChannel, Tile.WatchTvTile> {

    public final ConfigProvider countryConfig;
    public final ClockService serverTimeProvider;
    public final StringCatalog resourceDependencies;
    /**
     * Its Mappings must hold a non-empty app map before a channel can report external-app
     * playback.
     */
    public final MappingsHolder mappingHolder;
    public final ActionMapper textLinesUtils;

    public SelsaLiaChannelMapper(ConfigProvider countryConfig, ClockService serverTimeProvider,
            StringCatalog resourceDependencies, MappingsHolder mappingHolder,
            ActionMapper textLinesUtils) {
        
        Intrinsics.C(countryConfig, "countryConfig");
        Intrinsics.C(serverTimeProvider, "serverTimeProvider");
        Intrinsics.C(resourceDependencies, "resourceDependencies");
        Intrinsics.C(mappingHolder, "mappingHolder");
        Intrinsics.C(textLinesUtils, "textLinesUtils");
        this.countryConfig = countryConfig;
        this.serverTimeProvider = serverTimeProvider;
        this.resourceDependencies = resourceDependencies;
        this.mappingHolder = mappingHolder;
        this.textLinesUtils = textLinesUtils;
    }

    @Override
    public Tile.WatchTvTile invoke(ISelsaLiaChannel item) {

        Intrinsics.C(item, "item");

        // A missing Mappings object counts as empty, the same as an empty app map.
        Mappings mappings = this.mappingHolder.mappings;
        boolean mappingsEmpty;
        if(mappings != null && !mappings.getAppMap().isEmpty()) {
            mappingsEmpty = false;
        } else {
            mappingsEmpty = true;
        }

        StringCatalog.CatalogText resources = this.resourceDependencies.getAccessibilityStrings();
        Boolean streamedViaExternalApp = item.isStreamedViaExternalApp();
        boolean canPlayOnExternalApp;
        // The Boolean is checked for null before unboxing, so a null flag means no external
        // playback. The external link only has to be non-null, while the app name has to be
        // non-empty.
        if(streamedViaExternalApp != null && streamedViaExternalApp) {
            CharSequence externalAppName = item.getExternalAppName();
            canPlayOnExternalApp = externalAppName != null && externalAppName.length() != 0
                    && item.getExternalAppLink() != null && !mappingsEmpty;
        } else {
            canPlayOnExternalApp = false;
        }

        String channelThumbnail = item.getLiveImageUri();
        String channelLogo = item.getChannelLogo();
        String channelTitle = item.getChannelTitle();
        ReplayIcon replayIcon = item.getReplayIcon();
        Boolean isAdultVal = item.isAdult();
        String timeString = item.getListingStartTime() + " - " + item.getListingEndTime();
        TextAction.PrimaryTextAction primary = new TextAction.PrimaryTextAction(item.getProgramTitle(), null, null, 6);
        String replayNormalTime;
        // When replay is available, the secondary action's second text puts the replay description
        // in front of the time. For 10:00 to 11:00 that gives the replay description, a space,
        // then "10:00 - 11:00". Otherwise the second text is the plain time string.
        if(replayIcon.isReplayAvailable()) {
            replayNormalTime = this.resourceDependencies.getAccessibilityStrings().getReplayDescription() + " " + timeString;
        } else {
            replayNormalTime = timeString;
        }

        TextAction.SecondaryTextAction secondary = new TextAction.SecondaryTextAction(timeString, replayNormalTime);
        IconAction adult = isAdultVal != null && isAdultVal
                ? new IconAction(TileIcon.TileStatus.ADULT, resources.getAdultDescription()) : null;
        IconAction replayIconAction;
        // The branch depends on the declaration order of the ReplayIcon constants: ordinal 1 gives
        // the normal replay icon, 2 the greyed-out one, and any other ordinal no icon. Both icons
        // reuse the replay description, so reordering the enum changes which icon appears.
        switch(replayIcon.ordinal()) {
            case 1:
                replayIconAction = new IconAction(TileIcon.TileStatus.REPLAY_NORMAL, resources.getReplayDescription());
                break;
            case 2:
                replayIconAction = new IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, resources.getReplayDescription());
                break;
            default:
                replayIconAction = null;
                break;
        }

        // No out-of-home icon is passed here, unlike the other two mappers.
        TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils,
                primary,
                secondary,
                null,
                null,
                adult,
                replayIconAction,
                null,
                null,
                null,
                false,
                972);

        // Unlike the other mappers there is no fallback text here; the whole description comes
        // from SelsaLiaKt.buildDescription.
        String description = SelsaLiaKt.buildDescription(item, textLines.iconsDescription,
                this.resourceDependencies);

        int cqId = this.countryConfig.getLiveStillsUpdatePeriodMs();
        Tile.WatchTvTile.WatchTvProgress progress = new Tile.WatchTvTile.WatchTvProgress(item.getStartTime(), item.getEndTime());
        // The progress percentage comes from SelsaLiaKt.calculateProgress, given the last sync
        // time and the item's start and end times.
        int progressVal = SelsaLiaKt.calculateProgress(this.serverTimeProvider.getLastSyncTime(),
                item.getStartTime(), item.getEndTime());

        TileTextLine primaryLine = textLines.primary;
        TileTextLine secondaryLine = textLines.secondary;
        // Passes false as the tenth tile argument, as WatchTvItemMapper does.
        return new Tile.WatchTvTile(channelLogo, channelTitle, channelThumbnail, cqId, progressVal, progress,
                primaryLine, secondaryLine, canPlayOnExternalApp, false, description);
    }
}
