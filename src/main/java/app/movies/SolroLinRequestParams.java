/*
 * Value object holding the options of one listing request, with equals, hashCode and toString
 * based on all eleven fields. The no-argument constructor gives empty strings, chunk 0,
 * MOST_POPULAR and every flag false. chunk is the only field that can change after construction.
 */
package app.movies;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class SolroLinRequestParams {
    public final String category;
    public final boolean downloadableOnly;
    public final String feedId;
    public final String genre;
    public final boolean isByParentProviderId;
    public final boolean isShowProviderTitle;
    public final String provider;
    public final String resolution;
    public final Sorting sorting;
    /**
     * This field is not final. Changing chunk on an instance already used as a hash key, or
     * already compared, changes its hashCode and equals results.
     */
    public int chunk;
    public final boolean onlyGoPlayable;

    /**
     * Each string and sorting must be non-null, while chunk and the flags are unchecked. Empty
     * strings are accepted.
     */
    public SolroLinRequestParams(String feedId, String category, String provider, String genre, int chunk, Sorting sorting, boolean isByParentProviderId, boolean downloadableOnly, boolean isShowProviderTitle, String resolution, boolean onlyGoPlayable) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(genre, "genre");
        Intrinsics.checkNotNullParameter(sorting, "sorting");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        this.feedId = feedId;
        this.category = category;
        this.provider = provider;
        this.genre = genre;
        this.chunk = chunk;
        this.sorting = sorting;
        this.isByParentProviderId = isByParentProviderId;
        this.downloadableOnly = downloadableOnly;
        this.isShowProviderTitle = isShowProviderTitle;
        this.resolution = resolution;
        this.onlyGoPlayable = onlyGoPlayable;
    }

    public SolroLinRequestParams() {
        this("", "", "", "", 0, Sorting.MOST_POPULAR, false, false, false, "", false);
    }

    /**
     * Fields are compared in declaration order, and the first difference returns false. Strings go
     * through Intrinsics.areEqual; sorting, chunk and the flags use ==, which for the enum
     * compares identity.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SolroLinRequestParams)) {
            return false;
        }
        SolroLinRequestParams params = (SolroLinRequestParams) object;
        if (!Intrinsics.areEqual(feedId, params.feedId)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, params.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(provider, params.provider)) {
            return false;
        }
        if (!Intrinsics.areEqual(genre, params.genre)) {
            return false;
        }
        if (chunk != params.chunk) {
            return false;
        }
        if (sorting != params.sorting) {
            return false;
        }
        if (isByParentProviderId != params.isByParentProviderId) {
            return false;
        }
        if (downloadableOnly != params.downloadableOnly) {
            return false;
        }
        if (isShowProviderTitle != params.isShowProviderTitle) {
            return false;
        }
        if (!Intrinsics.areEqual(resolution, params.resolution)) {
            return false;
        }
        return onlyGoPlayable == params.onlyGoPlayable;
    }

    /**
     * Folds the fields, in equals order, into a base-31 hash, multiplying by 31 after every field
     * except the last. For example, two instances that differ only in onlyGoPlayable get hashes
     * exactly 1 apart.
     */
    @Override
    public int hashCode() {
        int hash = StringHelper.hashScaled(category, feedId.hashCode() * 31, 31);
        int hash2 = (StringHelper.hashScaled(genre, StringHelper.hashScaled(provider, hash, 31), 31) + chunk) * 31;
        // Enum hashCode is identity based, so these hashes can differ from one process run to the
        // next.
        int code = (sorting.hashCode() + hash2) * 31;
        // Each flag adds 1 when true before the multiply. For example, isByParentProviderId true
        // makes parent exactly 31 more than false does.
        int parent = (code + (isByParentProviderId ? 1 : 0)) * 31;
        int downloadable = (parent + (downloadableOnly ? 1 : 0)) * 31;
        int showTitle = (downloadable + (isShowProviderTitle ? 1 : 0)) * 31;
        int hash3 = StringHelper.hashScaled(resolution, showTitle, 31);
        return hash3 + (onlyGoPlayable ? 1 : 0);
    }

    @Override
    public String toString() {
        // Produces SolroLinRequestParams(feedId=f, category=c, ..., onlyGoPlayable=false);
        // appendBooleanChar adds the last value and the closing parenthesis.
        StringBuilder sb = StringHelper.newBuilder("SolroLinRequestParams(feedId=").append(feedId).append(", category=").append(category).append(", provider=").append(provider).append(", genre=").append(genre).append(", chunk=").append(chunk).append(", sorting=").append(sorting).append(", isByParentProviderId=").append(isByParentProviderId).append(", downloadableOnly=").append(downloadableOnly).append(", isShowProviderTitle=").append(isShowProviderTitle).append(", resolution=").append(resolution).append(", onlyGoPlayable=");
        return StringHelper.appendBooleanChar(sb, onlyGoPlayable, ')');
    }
}
