/*
 * Builds display text for a saved item. getPriceText gives a time-until-expiry string for an
 * entitled item, or a formatted price for one that is not entitled. describeAvailability picks a
 * text action: first from the entitlement end, and failing that from the broadcast start and end
 * times. Both methods are static and keep no state, and each call creates its own formatter.
 */
package app.availability;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import app.actions2.ActionMapper;
import availability.AvailabilityFormatter;
import app.details.viewmodel.BroadcastTimeRange;
import app.format.PriceFormatter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAvailability {
    /**
     * Entitlement state is compared as exact strings. Any other state, or an empty price or
     * currency, gives an empty string.
     */
    public static final String getPriceText(ISavedModel.ISavedItem item) {
        CharSequence availabilityText;
        Intrinsics.checkNotNullParameter(item, "item");

        final String price = item.getPrice();
        final String currency = item.getCurrency();

        if (Intrinsics.areEqual("Entitled", item.getEntitlementState())) {
            availabilityText = new AvailabilityFormatter()
                    .formatTimeUntilExpiry(item.getEntitlementEnd());
            Intrinsics.checkNotNullExpressionValue(availabilityText,
                    "{\n                AvailabilityFormatter().formatTimeUntilExpiry(item.entitlementEnd)\n            }");
        } else {
            if (Intrinsics.areEqual("NotEntitled", item.getEntitlementState())
                    && price.length() > 0 && currency.length() > 0) {
                // Double.parseDouble throws NumberFormatException for a non-numeric price, and
                // nothing in this method catches it.
                final double priceValue = Double.parseDouble(price);

                // For 12.0 the remainder is 0.0, so Math.floor gives 12.0; for 12.5 the value
                // passes through unchanged.
                double changePrice = (priceValue % 1 == 0.0) ? Math.floor(priceValue) : priceValue;

                final PriceFormatter priceFormatter = new PriceFormatter();
                availabilityText = priceFormatter.formatPrice(changePrice, currency);

            } else {
                availabilityText = "";
            }
        }

        // Whichever CharSequence the branch produced becomes the returned String.
        return availabilityText.toString();
    }

    /**
     * Returns a ContrastTextAction when the entitlement end gives a non-empty label. Otherwise it
     * returns a SecondaryTextAction with the broadcast time, or null if there is none, so callers
     * must handle null.
     */
    public static final ActionMapper.ActionItem.TextAction describeAvailability(ISavedModel.ISavedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        ActionMapper.ActionItem.TextAction result = null;
        final long entitlementEnd = item.getEntitlementEnd();
        final String label;
        // A zero or negative entitlementEnd leaves the label empty, which sends control to the
        // broadcast-time branch.
        if (entitlementEnd > 0) {
            AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();

            // TVOD items count down to entitlementEnd; all other items format their
            // expirationDate, with 3 passed as the limit.
            if (item.isTvod()) {
                label = availabilityFormatter
                        .formatTimeUntilExpiry(entitlementEnd);
                Intrinsics.checkNotNullExpressionValue(label,
                        "{\n                    availabilityFormatter.formatTimeUntilExpiry(entitlementEnd)\n                }");
            } else {
                final long expirationDate = item.getExpirationDate();
                label = availabilityFormatter
                        .formatRemainingWithin(expirationDate, 3);
                Intrinsics.checkNotNullExpressionValue(label,
                        "{\n                    val expirationDate = item.expirationDate\n\n                    availabilityFormatter.formatRemainingWithin(\n                            expirationDate,\n                            REPLAY_EXPIRES_NOTIFICATION_LIMIT\n                    )\n                }");
            }
        } else {
            label = "";
        }

        if (label.length() > 0) {
            // The same label is used for both arguments of the contrast action.
            result = new ActionMapper.ActionItem.TextAction.ContrastTextAction(label, label);
        } else {
            String broadcastTime;
            Pair dateRange;
            final Long endTime = item.getEndTime();
            final Long startTime = item.getStartTime();

            // Both times must be non-null and positive; for example, a startTime of 0 skips
            // formatting and the method returns null.
            if (endTime != null && endTime > 0 && startTime != null && startTime > 0) {
                dateRange = new BroadcastTimeRange(1, 0, false).format(startTime, endTime);
            } else {
                dateRange = null;
            }

            if (dateRange != null) {
                // Only the second element of the formatted pair is used as the time text.
                broadcastTime = (String) dateRange.getSecond();
            } else {
                broadcastTime = "";
            }

            // The second element may itself be null, so null and empty are treated alike and both
            // yield no action.
            boolean isTimeRangeEmptyOrNull = broadcastTime == null || broadcastTime.length() == 0;

            if (!isTimeRangeEmptyOrNull) {
                result = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(broadcastTime, "");
            }
        }

        return result;
    }
}
