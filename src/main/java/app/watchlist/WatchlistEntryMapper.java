/*
 * Builds one WatchListItem from the current row of the watchlist query cursor. Each column is read
 * by name with null-tolerant helpers and given a default. Derived values follow: availability,
 * watched flags and a Bookmark for progress, then details and episode ids chosen by content type,
 * a price text for unentitled TVOD rows, and a replay icon decided by server time and country
 * config. The three constructor dependencies are used only for the EST price wording, the
 * future-replay icon switch and the start-time expiry check.
 */
package app.watchlist;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.cq5.ConfigProvider;
import app.format.PriceFormatter;
import app.metrics.StringCatalog;
import app.player.position.PlaybackProgressCalculator;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;

import time.ClockService;

import watchlist.WatchListItem;

public final class WatchlistEntryMapper implements Function1 {
   public final StringCatalog resources;
   public final ConfigProvider countryConfig;
   public final ClockService serverTimeProvider;

   public WatchlistEntryMapper(StringCatalog resources, ConfigProvider countryConfig, ClockService serverTimeProvider) {
      Intrinsics.C(resources, "resourceDependencies");
      Intrinsics.C(countryConfig, "countryConfig");
      Intrinsics.C(serverTimeProvider, "serverTimeProvider");
      this.resources = resources;
      this.countryConfig = countryConfig;
      this.serverTimeProvider = serverTimeProvider;
   }

   @Override
   public Object invoke(Object value) {
      Cursor cursor = (Cursor) value;
      Intrinsics.C(cursor, "cursor");
      String itemId = CommonExtensionsKt.getNullableStringByName(cursor, "id");
      String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
      Boolean boxAdult = CommonExtensionsKt.getNullableBooleanByName(cursor, "isAdult");
      boolean isAdult = boxAdult == null ? false : boxAdult;
      Boolean expired = CommonExtensionsKt.getNullableBooleanByName(cursor, "isExpired");
      boolean isExpired = expired == null ? false : expired;
      Boolean removed = CommonExtensionsKt.getNullableBooleanByName(cursor, "isRemoved");
      boolean isRemoved = removed == null ? false : removed;
      String contentType = CommonExtensionsKt.getNullableStringByName(cursor, "type");
      Integer boxDuration = CommonExtensionsKt.getNullableIntByName(cursor, "duration");
      // The column value is multiplied by 1000, e.g. 90 becomes 90000. A missing duration gives 0,
      // which also makes the end time equal the start time.
      long duration = (long)(boxDuration == null ? 0 : boxDuration) * 1000L;
      Long earliestBroadcastStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "earliestBroadcastStartTime");
      String viewedState = CommonExtensionsKt.getNullableStringByName(cursor, "viewedState");
      String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "listingId");
      String mostRelevantEpisode = CommonExtensionsKt.getNullableStringByName(cursor, "mostRelevantEpisode");
      String boxSeriesId = CommonExtensionsKt.getNullableStringByName(cursor, "seriesId");
      // A null seriesId becomes empty, which the watched-state checks below treat as an entry
      // outside any series.
      String seriesId = boxSeriesId == null ? "" : boxSeriesId;
      String portraitImageUrl = CommonExtensionsKt.getNullableStringByName(cursor, "virtualWatchlistImageUrlPortrait");
      String mergeId = CommonExtensionsKt.getNullableStringByName(cursor, "mergedId");
      // These are plain label matches; a null or unknown type makes all three false.
      boolean isAsset = Intrinsics.areEqual(ContentType2.ASSET.getLabel(), contentType);
      boolean isReplay = Intrinsics.areEqual(ContentType2.REPLAY.getLabel(), contentType);
      boolean isSeries = Intrinsics.areEqual(ContentType2.SERIES.getLabel(), contentType);
      Long boxExpirationDate = CommonExtensionsKt.getNullableLongByName(cursor, "expirationDate");
      long entitlementEnd = 0L;
      long expirationDate = boxExpirationDate == null ? 0L : boxExpirationDate;
      // Non-replay entries are always available; a replay is available only when it is neither
      // expired nor removed. Example: isRemoved true gives false for a replay but true for an
      // asset.
      boolean isAvailable = !isExpired && !isRemoved || !isReplay;
      Integer boxBookmark = CommonExtensionsKt.getNullableIntByName(cursor, "bookmark");
      int bookmarkSeconds = boxBookmark == null ? 0 : boxBookmark;
      // the watched state only counts for entries that are not part of a series
      boolean isFullyWatched = seriesId.length() == 0 && Intrinsics.areEqual(WatchedState.FULLY_WATCHED.getState(), viewedState);
      boolean isPartiallyWatched = seriesId.length() == 0 && Intrinsics.areEqual(WatchedState.PARTIALLY_WATCHED.getState(), viewedState);
      // The bookmark position is the stored seconds times 1000, e.g. 30 becomes 30000, paired with
      // the same duration that the progress calculation uses.
      Bookmark bookmark = new Bookmark((String)null, 0L, (long)bookmarkSeconds * 1000L, isPartiallyWatched, duration, isFullyWatched, (String)null, 0, 195);
      // The percent comes from the bookmark measured against the full duration. The same
      // bookmark's isCompleted is later passed to the item.
      int progress = (new PlaybackProgressCalculator()).calculateProgressPercent(bookmark, duration, 0L);
      String stationTitle = null;
      // station_title comes from the LEFT JOIN on channels, so it can be null even for replays;
      // every other type gets null.
      if (isReplay) {
         stationTitle = CommonExtensionsKt.getNullableStringByName(cursor, "station_title");
      }

      String productType = CommonExtensionsKt.getNullableStringByName(cursor, "productType");
      boolean isTvod = Intrinsics.areEqual(ProductType.TVOD.getLabel(), productType);
      boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor, "isGoPlayable");
      // The boxset flag is read with the same helper as isGoPlayable, only under its own column
      // name.
      boolean isBoxSet = SharedSQLKt.isGoPlayable(cursor, "isBoxset");
      String detailsId;
      // Assets use their own id as both details id and episode. Series use seriesId, falling back
      // to the item id when that column is null, and keep the stored episode. Every other type
      // uses the item id and drops the episode.
      if (Intrinsics.areEqual(contentType, ContentType2.ASSET.getLabel())) {
         mostRelevantEpisode = itemId;
         detailsId = mostRelevantEpisode;
      } else if (Intrinsics.areEqual(contentType, ContentType2.SERIES.getLabel())) {
         String boxDetailsId = CommonExtensionsKt.getNullableStringByName(cursor, "seriesId");
         detailsId = boxDetailsId == null ? itemId : boxDetailsId;
      } else {
         detailsId = itemId;
         mostRelevantEpisode = null;
      }

      String priceText;
      // A price text appears only for TVOD rows that are NotEntitled and have both a price and a
      // currency; every other case leaves it empty.
      if (isTvod) {
         String entitlementState = CommonExtensionsKt.getNullableStringByName(cursor, "ENTITLEMENT_STATE");
         if (Intrinsics.areEqual("NotEntitled", entitlementState)) {
            String currency = CommonExtensionsKt.getNullableStringByName(cursor, "CURRENCY");
            if (currency == null) {
               currency = "";
            }

            String boxPrice = CommonExtensionsKt.getNullableStringByName(cursor, "PRICE");
            String price = boxPrice == null ? "" : boxPrice;
            if (price.length() > 0 && currency.length() > 0) {
               // Double.parseDouble throws NumberFormatException on text it cannot parse, and that
               // exception propagates out of this mapper.
               double amount = Double.parseDouble(price);
               if (amount % 1 == 0.0) {
                  amount = Math.floor(amount);
               }

               String formattedPrice = new PriceFormatter().formatPrice(amount, currency);
               // Only an isEst value of exactly TRUE selects the EST buy wording; null or false
               // keeps the bare formatted price.
               priceText = Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "isEst"), Boolean.TRUE) ? this.resources.getPriceStrings().getEstBuyForPrice(formattedPrice) : formattedPrice;
            } else {
               priceText = "";
            }
         } else {
            // Entitled TVOD rows take entitlementEnd from the row. Any other state, or a null
            // column, leaves it at 0.
            if (Intrinsics.areEqual("Entitled", entitlementState)) {
               Long boxEntitlementEnd = CommonExtensionsKt.getNullableLongByName(cursor, "entitlementEnd");
               if (boxEntitlementEnd != null) {
                  entitlementEnd = boxEntitlementEnd;
               }
            }

            priceText = "";
         }
      } else {
         priceText = "";
      }

      ReplayIcon replayIcon;
      if (isReplay) {
         // A replay with an unknown start time keeps the normal icon. While its start is still in
         // the future by server time, the country config chooses between greyed out and no icon.
         if (earliestBroadcastStartTime != null && !this.serverTimeProvider.isExpired(earliestBroadcastStartTime.longValue())) {
            replayIcon = this.countryConfig.isEnableFutureReplayIcon() ? ReplayIcon.GREYED_OUT : ReplayIcon.NONE;
         } else {
            replayIcon = ReplayIcon.NORMAL;
         }
      } else {
         replayIcon = ReplayIcon.NONE;
      }

      // The end time is start plus duration, e.g. start 1000 with duration 90000 gives 91000, and
      // it stays null when the start is unknown. The cursor position is the row's index in the
      // query's POSITION order.
      return new WatchListItem(Long.valueOf(duration), null, earliestBroadcastStartTime, earliestBroadcastStartTime != null ? Long.valueOf(earliestBroadcastStartTime.longValue() + duration) : null, replayIcon, isAsset, mostRelevantEpisode, listingId, detailsId, null, productType, isSeries, title, 0, Long.valueOf(expirationDate), stationTitle, null, isAdult, portraitImageUrl, cursor.getPosition(), bookmark.isCompleted, progress, isTvod, itemId, isAvailable, priceText, entitlementEnd, null, null, null, isGoPlayable, isBoxSet, mergeId, null, 939590146, 2);
   }
}
