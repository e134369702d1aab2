/*
 * Turns a VOD picker source into the text shown for its purchase state: a duration for
 * subscriptions, the time left for entitled transactions, or a formatted price otherwise. Results
 * come back as secondary or contrast text actions carrying the same string in both fields, or null
 * when nothing applies. A SQL string for reading the Chromecast flag of a media item's provider is
 * kept alongside as a constant.
 */
package app.cytadex;

import app.actions2.ActionMapper;
import app.cq5.ConfigProvider;
import app.episodes.EpisodeNumberFormatter;
import app.format.DurationFormatter;
import app.format.PriceFormatter;
import app.format.RelativeTimeFormatter;
import app.listing2.ServiceDependencies;
import app.query.util.DateParser;
import app.regex.StringUtils;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceEntitlementState;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;
import com.ralrevex.orionandroid.model.sharedobjects.PurchaseType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a [PickerServiceSource.Vod] to the [ActionMapper.ActionItem.TextAction] describing its purchase state.
 */
public final class VodPurchaseInfoMapper {
    /**
     * Selects the provider's Chromecast-for-VOD flag for the media item whose real_id is bound to
     * the single placeholder; the left outer join still returns a row, with a null flag, when the
     * item has no matching provider.
     */
    public static final String chromecastSupportQuery = StringHelper.appendNullableStrings(
            StringHelper.newBuilder("SELECT p.IS_CHROME_CAST_SUPPORTED_FOR_VOD AS CHROME_CAST_SUPPORTED_FOR_VOD FROM ")
                    .append((Object) MediaItem.TABLE)
                    .append(" as m LEFT OUTER JOIN "),
            Provider.TABLE,
            " AS p ON m.providerId = p.id WHERE m.real_id = ?");

    public final ServiceDependencies actionResolver;
    public final ConfigProvider countryConfig;
    public final EpisodeNumberFormatter titleFormatter;
    /**
     * Current time in seconds, subtracted from the entitlement end to get the time left.
     */
    public final long nowSeconds;

    public VodPurchaseInfoMapper(
        final ServiceDependencies episodeWatchActionResolver,
        final ConfigProvider countryConfig,
        final EpisodeNumberFormatter episodeTitleFormatter,
        final long nowSeconds
    ) {
        Intrinsics.checkNotNullParameter(episodeWatchActionResolver, "episodeWatchActionResolver");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(episodeTitleFormatter, "episodeTitleFormatter");
        this.actionResolver = episodeWatchActionResolver;
        this.countryConfig = countryConfig;
        this.titleFormatter = episodeTitleFormatter;
        this.nowSeconds = nowSeconds;
    }

    public final ActionMapper.ActionItem.TextAction toPurchaseInfo(PickerServiceSource.Vod vod) {
        final PurchaseType type = vod.getType();
        if (type == null) {
            return null;
        }
        switch (type) {
            case SUBSCRIPTION: {
                final Integer durationInSeconds = vod.getDurationInSeconds();
                // A missing duration is passed to the formatter as -1.
                final long seconds = durationInSeconds == null ? -1L : durationInSeconds.intValue();
                String rent = new DurationFormatter().formatSeconds(seconds);
                return new ActionMapper.ActionItem.TextAction.SecondaryTextAction(rent, rent);
            }
            case TRANSACTION:
                if (PickerServiceEntitlementState.ENTITLED == vod.getEntitlementState()) {
                    final Long entitlementEnd = DateParser.parseUtcDate(vod.getEntitlementEnd());
                    // The parsed entitlement end is divided by 1000 before now is subtracted, so
                    // 90,000,000 with now 86,400 gives 3,600 seconds; a missing end counts as 0
                    // and gives a negative value.
                    final int secondsToExpiry = (int) ((entitlementEnd == null ? 0L : entitlementEnd.longValue() / 1000L) - nowSeconds);
                    String durationFormatter = new RelativeTimeFormatter().formatRelativeDuration(secondsToExpiry);
                    return new ActionMapper.ActionItem.TextAction.ContrastTextAction(durationFormatter, durationFormatter);
                } else {
                    // The minimum price takes precedence over the plain price; a missing currency
                    // becomes an empty string.
                    String price = vod.getMinPriceDisplay();
                    if (price == null) {
                        price = vod.getPriceDisplay();
                    }
                    final String currency = vod.getCurrency() == null ? "" : vod.getCurrency();
                    if (price != null && price.length() > 0) {
                        // A decimal comma becomes a dot before parsing, so 4,99 parses as 4.99;
                        // text that still is not a number makes Double.parseDouble throw
                        // NumberFormatException out of this method.
                        final double dPrice = Double.parseDouble(StringUtils.replace(price, ",", ".", false, 4));
                        String priceFormatter = new PriceFormatter().formatPrice(dPrice, currency);
                        return new ActionMapper.ActionItem.TextAction.SecondaryTextAction(priceFormatter, priceFormatter);
                    }
                    // A missing or empty price gives no action.
                    return null;
                }
            // Purchase types other than subscription and transaction give no action.
            default:
                return null;
        }
    }
}
