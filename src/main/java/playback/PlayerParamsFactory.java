/*
 * Turns a map of watch actions into PlayerParams. It chooses playback type, mode and start offset
 * from the action's type and descriptions, device permissions, whether a listing is live, a
 * stream/profile match and an optional bookmark. The three modes given to the constructor are the
 * defaults for recordings, media items and listings. Account capabilities, configuration,
 * permissions and clock come lazily from the Koin root scope. Null is returned when the action or
 * the description it needs is missing.
 */
package playback;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetailsKt;
import app.cq5.ConfigProvider;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;
import app.permission.PermissionChecker;
import app.player.position.PlaybackProgressCalculator;
import app.session5.AccountCapabilities;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import time.ClockService;
import app.util.CommonExtensionsKt;

import java.util.Map;

public final class PlayerParamsFactory implements KoinComponent {
    public final int recordingPlaybackMode;
    public final int mediaItemPlaybackMode;
    public final int listingPlaybackMode;
    public final Lazy playbackService;
    public final Lazy profileService;
    public final Lazy featureFlags;
    public final Lazy timeProvider;

    public PlayerParamsFactory(final int recordingPlaybackMode, final int mediaItemPlaybackMode, final int listingPlaybackMode) {
        super();
        this.recordingPlaybackMode = recordingPlaybackMode;
        this.mediaItemPlaybackMode = mediaItemPlaybackMode;
        this.listingPlaybackMode = listingPlaybackMode;

        final Scope playbackScope = getKoin().getRootScope();
        // Each Lazy resolves its dependency from the root scope on its first getValue, so
        // construction itself resolves none of them.
        playbackService = CommonExtensionsKt.lazy((Function0) (Function0<AccountCapabilities>) () -> playbackScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
        final Scope profileScope = getKoin().getRootScope();
        profileService = CommonExtensionsKt.lazy((Function0) (Function0<ConfigProvider>) () -> profileScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        final Scope featureScope = getKoin().getRootScope();
        featureFlags = CommonExtensionsKt.lazy((Function0) (Function0<PermissionChecker>) () -> featureScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
        final Scope timeScope = getKoin().getRootScope();
        timeProvider = CommonExtensionsKt.lazy((Function0) (Function0<ClockService>) () -> timeScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    }

    /**
     * Bit 2 of {@code n} uses default watch option params, bit 4 drops the bookmark.
     */
    public static PlayerParams buildPlayerParamsOrDefault(final PlayerParamsFactory playerParamsFactory, final Map watchActionMap, WatchOptionParams watchOptionParams, final Bookmark bookmark, final int n) {
        // Bit 1 is not read. With n = 6, both the given options and the bookmark are ignored, so
        // either argument may be null.
        return playerParamsFactory.buildPlayerParams(watchActionMap, (n & 0x2) != 0x0 ? new WatchOptionParams(null, null, null, null, false, null, 63) : watchOptionParams, (n & 0x4) != 0x0 ? null : bookmark);
    }

    public final PlayerParams buildPlayerParams(final Map<Integer, WatchAction> watchActionMap, final WatchOptionParams watchOptionParams, final Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(watchActionMap, "watchActionMap");
        Intrinsics.checkNotNullParameter(watchOptionParams, "watchOptionParams");
        // Only the action under key 0 is used; other entries are ignored.
        final WatchAction watchAction = watchActionMap.get(0);
        PlayerParams playerParams = null;

        if (watchAction == null) {
            return null;
        }

        final ActionType actionType = watchAction.actionType;
        final long noOffset = 0L;
        if (actionType == ActionType.RECORDING) {
            final int playbackMode = recordingPlaybackMode;
            if (watchAction.itemDescription.getRecordingDescription() != null) {
                // The device-allowed check wins over subscription: it gives playback type 6 here
                // and type 5 below, and null when neither holds.
                if (((PermissionChecker) featureFlags.getValue()).isDeviceAllowed()) {
                    final VideoAssetType playbackAssetType = getPlaybackService().getPlaybackAssetType();
                    final ItemDescription itemDescription = watchAction.itemDescription;
                    // Bookmark type 3 forces mode 2; any other bookmark only supplies the offset.
                    final int mode = bookmark != null && bookmark.type == 3 ? 2 : playbackMode;
                    final long offset = bookmark != null ? bookmark.offsetMillis : noOffset;
                    // Mask 160 is 0x80|0x20, so the 0 passed as control type becomes -1 and
                    // openedFrom is null, while the offset is kept.
                    playerParams = new PlayerParams(playbackAssetType, false, itemDescription, 6, mode, 0, offset, null, 160);
                } else if (((PermissionChecker) featureFlags.getValue()).isSubscribed()) {
                    final VideoAssetType playbackAssetType = getPlaybackService().getPlaybackAssetType();
                    final ItemDescription itemDescription = watchAction.itemDescription;
                    final int mode = bookmark != null && bookmark.type == 3 ? 2 : playbackMode;
                    final long offset = bookmark != null ? bookmark.offsetMillis : noOffset;
                    playerParams = new PlayerParams(playbackAssetType, false, itemDescription, 5, mode, 0, offset, null, 160);
                }
            }
            return playerParams;
        }

        if (actionType == ActionType.MEDIAITEM) {
            int playbackMode = mediaItemPlaybackMode;
            if (watchAction.itemDescription.getMediaItemDescription() != null) {
                final VideoAssetType playbackAssetType = getPlaybackService().getPlaybackAssetType();
                final ItemDescription itemDescription = watchAction.itemDescription;
                if (bookmark != null) {
                    final int bookmarkType = bookmark.type;
                    // Bookmark types 0 and 1 switch to mode 2; any other type keeps
                    // mediaItemPlaybackMode but still supplies its offset.
                    if (bookmarkType == 0 || bookmarkType == 1) {
                        playbackMode = 2;
                    }
                }
                final long offset = bookmark != null ? bookmark.offsetMillis : noOffset;
                playerParams = new PlayerParams(playbackAssetType, false, itemDescription, 4, playbackMode, 0, offset, null, 160);
            }
            return playerParams;
        }

        if (actionType == ActionType.LISTING) {
            if (watchAction.itemDescription.getListingDescription() == null) {
                return null;
            }

            final PlayerParams listingParams;
            // Liveness is judged after refreshing the listing's time details against the clock's
            // last sync time.
            if (ListingTimeDetailsKt.updateTimeDetails(watchAction.itemDescription.getTimeDetails(), ((ClockService) timeProvider.getValue()).getLastSyncTime()).isLive()) {
                if (!matchesProfile(watchOptionParams.stream)) {
                    if (listingPlaybackMode == 1) {
                        // Mask 226 is 0x80|0x40|0x20|0x2, which forces offset 0 and control type
                        // -1.
                        return new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 3, 1, 0, 0L, null, 226);
                    }
                    // Mask 162 (0x80|0x20|0x2) keeps the computed offset, which takes pre-padding
                    // and replay duration into account.
                    return new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 3, 2, 0, computeOffsetMillis(bookmark, watchOptionParams.paddingModel.getPrePadding(), watchOptionParams.vodSourceReplayDurationMillis), null, 162);
                }
                // A live listing that matches the profile starts at offset 0. It uses
                // listingPlaybackMode only when there is no bookmark, and mode 1 otherwise.
                listingParams = new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 3, (bookmark == null) ? listingPlaybackMode : 1, 0, 0L, null, 226);
            } else if (matchesProfile(watchOptionParams.stream)) {
                final long n = computeOffsetMillis(bookmark, 0L, watchOptionParams.vodSourceReplayDurationMillis);
                // Pre-padding is subtracted afterwards unless the account reports a trailer or the
                // offset is 0. Example: 120000 with pre-padding 60000 gives 60000.
                final long offset = !getPlaybackService().isTrailer() && n != 0L ? n - watchOptionParams.paddingModel.getPrePadding() : n;
                listingParams = new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 1, 3, 0, offset, null, 162);
            } else {
                listingParams = new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 1, 2, 0, computeOffsetMillis(bookmark, watchOptionParams.paddingModel.getPrePadding(), watchOptionParams.vodSourceReplayDurationMillis), null, 162);
            }
            return listingParams;
        }

        return null;
    }

    /**
     * Builds a fresh PlaybackProgressCalculator on each call. Callers here pass either 0 or the
     * pre-padding as the second argument.
     */
    public final long computeOffsetMillis(final Bookmark bookmark, final long n, final Integer n2) {
        return new PlaybackProgressCalculator().createStartPosition(bookmark, n, n2).getFullOffsetMillis();
    }

    public final boolean matchesProfile(final String s) {
        final String profileName = ((ConfigProvider) profileService.getValue()).getProfileName();
        // An empty stream string matches any profile. Otherwise the profile name must be non-empty
        // and appear in s ignoring case; for example, s "HD,UHD" with profile "uhd" matches. s
        // must not be null, since length is called on it.
        return s.length() == 0 || (profileName != null && profileName.length() != 0) && StringUtil.containsIgnoreCase(s, profileName);
    }

    public final AccountCapabilities getPlaybackService() {
        return (AccountCapabilities) playbackService.getValue();
    }

    public final PlayerParams createStationPlayerParams(WatchAction watchAction) {
        Intrinsics.checkNotNullParameter(watchAction, "watchAction");

        if (watchAction.itemDescription.getStationDescription() == null) {
            return null;
        } else {
            // Mask 242 is 0x80|0x40|0x20|0x10|0x2, so a station always gets type 0, mode 0, offset
            // 0 and control type -1.
            return new PlayerParams(getPlaybackService().getPlaybackAssetType(), false, watchAction.itemDescription, 0, 0, 0, 0L, null, 242);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return app.util2.AppUtils.getKoinContext();
    }
}
