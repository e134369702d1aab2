/*
 * Holds the nine filter, sort and paging values of a catalog request as an immutable value with
 * field-by-field equality. Two bitmask helpers build instances. copy takes each field either from
 * an existing instance or from its argument, while the masked constructor replaces chosen
 * arguments with defaults. The no-argument constructor sets every bit, which gives the all-default
 * instance.
 */
package app.evvovo;

import java.util.Objects;

import app.sort3.SortType;
import app.util.text.StringHelper;

public final class DrateRenCatalogParams {
    public final String channelId;
    public final String providerId;
    public final String genreId;
    public final String dayStart;
    public final String start;
    public final String sort;
    public final String maxRes;
    public final boolean isOnlyGoPlayable;
    public final int page;

    /**
     * Stores the arguments as given, with no checks; null strings are allowed and are handled by
     * equals, hashCode and toString.
     */
    public DrateRenCatalogParams(String channelId, String providerId, String genreId, String dayStart, String start,
            String sort, String maxRes, boolean isOnlyGoPlayable, int page) {
        this.channelId = channelId;
        this.providerId = providerId;
        this.genreId = genreId;
        this.dayStart = dayStart;
        this.start = start;
        this.sort = sort;
        this.maxRes = maxRes;
        this.isOnlyGoPlayable = isOnlyGoPlayable;
        this.page = page;
    }

    // Bits set in mask take the value from params; the others take the argument.
    public static DrateRenCatalogParams copy(DrateRenCatalogParams params, String channelId, String providerId,
            String genreId, String dayStart, String start, String sort, String maxRes, boolean isOnlyGoPlayable,
            int page, int mask) {
        // Each bit from 1 (channelId) to 0x100 (page) chooses between the value in params and the
        // argument. For example, mask 0x101 keeps channelId and page and takes the other seven
        // values from the arguments.
        String newSort = sort;
        String newChannelId = (mask & 1) != 0 ? params.channelId : channelId;
        String newProviderId = (mask & 2) != 0 ? params.providerId : providerId;
        String newGenreId = (mask & 4) != 0 ? params.genreId : genreId;
        String newDayStart = (mask & 8) != 0 ? params.dayStart : dayStart;
        String newStart = (mask & 0x10) != 0 ? params.start : start;
        if ((mask & 0x20) != 0) {
            newSort = params.sort;
        }
        String newMaxRes = (mask & 0x40) != 0 ? params.maxRes : maxRes;
        boolean newIsOnlyGoPlayable = (mask & 0x80) != 0 ? params.isOnlyGoPlayable : isOnlyGoPlayable;
        // Bits above 0x100 have no effect, and mask 0x1FF copies params field for field.
        int newPage = (mask & 0x100) != 0 ? params.page : page;
        return new DrateRenCatalogParams(newChannelId, newProviderId, newGenreId, newDayStart, newStart, newSort,
                newMaxRes, newIsOnlyGoPlayable, newPage);
    }

    // Bits set in mask replace the matching argument with its default value.
    public DrateRenCatalogParams(String channelId, String providerId, String genreId, String dayStart, String start,
            String sort, String maxRes, boolean isOnlyGoPlayable, int page, int mask) {
        // Bit 0x40 sets maxRes to null. The defaults
        // are sort = popularity, isOnlyGoPlayable = false and page = 1.
        this((mask & 1) != 0 ? null : channelId, (mask & 2) != 0 ? null : providerId,
                (mask & 4) != 0 ? null : genreId, (mask & 8) != 0 ? null : dayStart,
                (mask & 0x10) == 0 ? start : null, (mask & 0x20) != 0 ? SortType.POPULARITY.getValue() : sort,
                (mask & 0x40) != 0 ? null : maxRes,
                (mask & 0x80) != 0 ? false : isOnlyGoPlayable, (mask & 0x100) != 0 ? 1 : page);
    }

    public DrateRenCatalogParams() {
        // Mask 511 is 0x1FF, which sets all nine bits, so every argument here is ignored. The five
        // id and time strings and maxRes become null, sort becomes the popularity value,
        // isOnlyGoPlayable becomes false and page becomes 1, not the 0 passed in.
        this(null, null, null, null, null, null, null, false, 0, 511);
    }

    @Override
    public boolean equals(Object o) {
        // Compares all nine fields in declaration order and stops at the first difference.
        // Objects.equals makes two null strings equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrateRenCatalogParams)) {
            return false;
        }
        DrateRenCatalogParams other = (DrateRenCatalogParams) o;
        if (!Objects.equals(channelId, other.channelId)) {
            return false;
        }
        if (!Objects.equals(providerId, other.providerId)) {
            return false;
        }
        if (!Objects.equals(genreId, other.genreId)) {
            return false;
        }
        if (!Objects.equals(dayStart, other.dayStart)) {
            return false;
        }
        if (!Objects.equals(start, other.start)) {
            return false;
        }
        if (!Objects.equals(sort, other.sort)) {
            return false;
        }
        if (!Objects.equals(maxRes, other.maxRes)) {
            return false;
        }
        if (isOnlyGoPlayable != other.isOnlyGoPlayable) {
            return false;
        }
        return page == other.page;
    }

    @Override
    public int hashCode() {
        // Each of the first five strings adds its hash, or 0 when null, and the running total is
        // multiplied by 31 after each addition.
        int result = (channelId == null ? 0 : channelId.hashCode()) * 31;
        result = (result + (providerId == null ? 0 : providerId.hashCode())) * 31;
        result = (result + (genreId == null ? 0 : genreId.hashCode())) * 31;
        result = (result + (dayStart == null ? 0 : dayStart.hashCode())) * 31;
        result = (result + (start == null ? 0 : start.hashCode())) * 31;
        // The sort value is mixed in by StringHelper.hashScaled with the running total and 31.
        // Then maxRes, the flag as 1 or 0, and page follow the same add-then-multiply pattern,
        // with page added last and no further multiply.
        int sortHash = StringHelper.hashScaled(sort, result, 31);
        result = (sortHash + (maxRes != null ? maxRes.hashCode() : 0)) * 31;
        return (result + (isOnlyGoPlayable ? 1 : 0)) * 31 + page;
    }

    @Override
    public String toString() {
        // The output starts with DrateRenCatalogRequestParams( and lists every field as
        // name=value; appendIntChar adds the page value and the closing parenthesis.
        return StringHelper.appendIntChar(StringHelper.newBuilder("DrateRenCatalogRequestParams(channelId=")
                .append(channelId).append(", providerId=").append(providerId).append(", genreId=").append(genreId)
                .append(", dayStart=").append(dayStart).append(", start=").append(start).append(", sort=")
                .append(sort).append(", maxRes=").append(maxRes).append(", isOnlyGoPlayable=")
                .append(isOnlyGoPlayable).append(", page="), page, ')');
    }
}
