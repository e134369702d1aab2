/*
 * Routes each saved item to the tile mapper for its saved type and returns that mapper's tile. The
 * constructor keeps the injected configuration, creates one ActionMapper and wraps five mapper
 * factories in Lazy fields. Each factory is built from this instance's fields, so all five mappers
 * share the same collaborators and layout helper. invoke reads the item's type, fetches the
 * matching Lazy value, casts it to its concrete mapper class and delegates to it. A null type, or
 * a type without a case, throws NoWhenBranchMatchedException.
 */
package app.cache;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.actions2.ActionMapper;
import app.format.DateTimeFormatting;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.session5.AccountCapabilities;
import app.tile.Tile;
import app.util2.AppUtils;
import text.StringFormatter;
import time.ClockService;

public final class SavedItemTileMapper implements Function1<ISavedModel.ISavedItem, Tile.SavedTile> {
    public final AccountCapabilities appConfig;
    public final app.cq5.ConfigProvider countryConfig;
    public final ConfigProvider iconResourceProvider;
    public final StringCatalog resourceDependencies;
    public final ClockService serverTime;
    public final StringFormatter highResMatcher;
    public final DateTimeFormatting timeFormatter;
    public final ActionMapper textLinesUtils;
    /**
     * Each Lazy field is untyped, and its concrete class is known only from the cast in invoke, so
     * a factory and its cast must be changed together.
     */
    public final Lazy recordingTileMapper;
    public final Lazy continueWatchingTileMapper;
    public final Lazy watchlistTileMapper;
    public final Lazy rentedTileMapper;
    public final Lazy downloadTileMapper;

    public SavedItemTileMapper(
        @NotNull AccountCapabilities appConfig,
        @NotNull app.cq5.ConfigProvider countryConfig,
        @NotNull ConfigProvider iconResourceProvider,
        @NotNull StringCatalog resourceDependencies,
        @NotNull ClockService serverTime,
        @NotNull StringFormatter highResMatcher,
        @NotNull DateTimeFormatting timeFormatter) {
        // Arguments are checked up front, so a null collaborator fails here rather than when a
        // mapper is first built from it.
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(iconResourceProvider, "iconResourceProvider");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(highResMatcher, "highResMatcher");
        Intrinsics.checkNotNullParameter(timeFormatter, "timeFormatter");
        this.appConfig = appConfig;
        this.countryConfig = countryConfig;
        this.iconResourceProvider = iconResourceProvider;
        this.resourceDependencies = resourceDependencies;
        this.serverTime = serverTime;
        this.highResMatcher = highResMatcher;
        this.timeFormatter = timeFormatter;
        // Created here rather than injected; every delegated mapper receives this same instance
        // through its factory.
        this.textLinesUtils = new ActionMapper();
        // The factories read the enclosing instance's fields when they run, so every field they
        // use must already be assigned, as it is above.
        this.recordingTileMapper = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return new SavedItemMapper2(SavedItemTileMapper.this.iconResourceProvider, SavedItemTileMapper.this.resourceDependencies, SavedItemTileMapper.this.serverTime, SavedItemTileMapper.this.highResMatcher, SavedItemTileMapper.this.timeFormatter, SavedItemTileMapper.this.textLinesUtils);
            }
        });
        this.continueWatchingTileMapper = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return new SavedItemMapper(SavedItemTileMapper.this.appConfig, SavedItemTileMapper.this.iconResourceProvider, SavedItemTileMapper.this.resourceDependencies, SavedItemTileMapper.this.highResMatcher, SavedItemTileMapper.this.timeFormatter, SavedItemTileMapper.this.textLinesUtils);
            }
        });
        this.watchlistTileMapper = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                // The watchlist mapper is the only one given countryConfig.
                return new SavedItemMapper3(SavedItemTileMapper.this.appConfig, SavedItemTileMapper.this.countryConfig, SavedItemTileMapper.this.iconResourceProvider, SavedItemTileMapper.this.resourceDependencies, SavedItemTileMapper.this.highResMatcher, SavedItemTileMapper.this.textLinesUtils, SavedItemTileMapper.this.serverTime);
            }
        });
        this.rentedTileMapper = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return new GenericSavedTileMapper(SavedItemTileMapper.this.iconResourceProvider, SavedItemTileMapper.this.resourceDependencies, SavedItemTileMapper.this.highResMatcher, SavedItemTileMapper.this.textLinesUtils);
            }
        });
        this.downloadTileMapper = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return new DownloadTileMapper(SavedItemTileMapper.this.iconResourceProvider, SavedItemTileMapper.this.resourceDependencies, SavedItemTileMapper.this.serverTime, SavedItemTileMapper.this.highResMatcher, SavedItemTileMapper.this.textLinesUtils);
            }
        });
    }

    @NotNull
    @Override
    public Tile.SavedTile invoke(@NotNull ISavedModel.ISavedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        SavedType type = item.getType();
        // The null check must come before the switch, because switching on a null enum throws
        // NullPointerException; both unmatched paths throw NoWhenBranchMatchedException instead.
        if (type != null) {
            Tile.SavedTile tile;
            switch (type) {
                // RECORDING, CONTINUE_WATCHING and WATCHLIST go to SavedItemMapper2,
                // SavedItemMapper and SavedItemMapper3 respectively, while RENTED and DOWNLOAD use
                // the two mappers defined alongside this class.
                case RECORDING:
                    tile = ((SavedItemMapper2) this.recordingTileMapper.getValue()).invoke(item);
                    break;
                case CONTINUE_WATCHING:
                    tile = ((SavedItemMapper) this.continueWatchingTileMapper.getValue()).invoke(item);
                    break;
                case WATCHLIST:
                    tile = ((SavedItemMapper3) this.watchlistTileMapper.getValue()).invoke(item);
                    break;
                case RENTED:
                    tile = ((GenericSavedTileMapper) this.rentedTileMapper.getValue()).invoke(item);
                    break;
                case DOWNLOAD:
                    tile = ((DownloadTileMapper) this.downloadTileMapper.getValue()).invoke(item);
                    break;
                // Reached for any SavedType constant not listed above, and it fails the same way
                // as a null type.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return tile;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
