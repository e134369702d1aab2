/*
 * Mutable, Parcelable set of listing parameters: SolroLinViewModel hands it to the assets use case
 * in loadAssets and reads its category and resolution in loadGenres. The twelve fields are five
 * strings (feed, section, category, provider and genre), a Sorting, four booleans, a resolution
 * string and a RowType. Every way of building one ends in the twelve-argument constructor. The
 * masked constructor and copy share one bit layout, bit 1 for feedId up to bit 2048 for
 * typeFragment in parameter order, but a set bit means a default in the one and the existing value
 * in the other.
 */
package movies;

import android.os.Parcel;
import android.os.Parcelable;

import content.RowType;
import app.movies.Sorting;
import app.session5.SessionState;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import app.kotlin.internal.j;

public final class SolroLinState implements Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: five strings, the sorting name, three ints
     * read as booleans (non-zero is true), resolution, one more int, then the typeFragment name.
     * Moving a field on either side shifts every later read.
     */
    public static final Parcelable.Creator<SolroLinState> CREATOR = new Parcelable.Creator<SolroLinState>() {
        @Override
        public SolroLinState createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException when the stored name matches no constant of
            // Sorting or RowType.
            return new SolroLinState(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), Sorting.valueOf(parcel.readString()),
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(),
                    parcel.readInt() != 0, RowType.valueOf(parcel.readString()));
        }

        @Override
        public SolroLinState[] newArray(int size) {
            return new SolroLinState[size];
        }
    };

    public String feedId;

    public String sectionIdentifier;

    public String category;

    public String provider;

    public String genre;

    /**
     * Defaults to MOST_POPULAR when mask bit 32 is set.
     */
    public Sorting sorting;

    public boolean isByParentProviderId;

    public boolean downloadableOnly;

    public boolean isShowProviderTitle;

    /**
     * Kept as a string; the masked default is RecordingResolution's subset string for the
     * session's current recording resolution.
     */
    public String resolution;

    public boolean onlyGoPlayable;

    /**
     * Defaults to MY_PRIME_FRAGMENT when mask bit 2048 is set.
     */
    public RowType typeFragment;

    /**
     * The one constructor that assigns fields; the masked constructor, copy and CREATOR all end
     * here with twelve values.
     */
    public SolroLinState(String feedId, String sectionIdentifier, String category, String provider,
                                String genre, Sorting sorting, boolean isByParentProviderId, boolean downloadableOnly,
                                boolean isShowProviderTitle, String resolution, boolean onlyGoPlayable, RowType typeFragment) {
        j.C(feedId, "feedId");
        j.C(sectionIdentifier, "sectionIdentifier");
        j.C(category, "category");
        j.C(provider, "provider");
        j.C(genre, "genre");
        j.C(sorting, "sorting");
        j.C(resolution, "resolution");
        j.C(typeFragment, "typeFragment");
        this.feedId = feedId;
        this.sectionIdentifier = sectionIdentifier;
        this.category = category;
        this.provider = provider;
        this.genre = genre;
        this.sorting = sorting;
        this.isByParentProviderId = isByParentProviderId;
        this.downloadableOnly = downloadableOnly;
        this.isShowProviderTitle = isShowProviderTitle;
        this.resolution = resolution;
        this.onlyGoPlayable = onlyGoPlayable;
        this.typeFragment = typeFragment;
    }

    /**
     * Each set bit of mask swaps the matching argument for a default: an empty string for the
     * first five strings, MOST_POPULAR, false for the booleans, the session's resolution subset
     * string and MY_PRIME_FRAGMENT. Example: mask 48 = 16 + 32 keeps the given feed, section,
     * category and provider but defaults genre and sorting. The resolution default reads
     * SessionState when the state is built, so two defaulted states made at different times can
     * differ there.
     */
    public SolroLinState(String feedId, String sectionIdentifier, String category, String provider, String genre, Sorting sorting, boolean isByParentProviderId, boolean downloadableOnly, boolean isShowProviderTitle, String resolution, boolean onlyGoPlayable, RowType typeFragment, int mask) {
        this((mask & 1) != 0 ? "" : feedId, (mask & 2) != 0 ? "" : sectionIdentifier, (mask & 4) != 0 ? "" : category, (mask & 8) != 0 ? "" : provider, (mask & 16) != 0 ? "" : genre, (mask & 32) != 0 ? Sorting.MOST_POPULAR : sorting, (mask & 64) != 0 ? false : isByParentProviderId, (mask & 128) != 0 ? false : downloadableOnly, (mask & 256) != 0 ? false : isShowProviderTitle, (mask & 512) != 0 ? RecordingResolution.Companion.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution()) : resolution, (mask & 1024) != 0 ? false : onlyGoPlayable, (mask & 2048) != 0 ? RowType.MY_PRIME_FRAGMENT : typeFragment);
    }

    /**
     * 4095 = 2^12 − 1 sets all twelve bits, so every null argument is replaced and each field
     * takes its default, as in SolroLinViewModel's initial state.
     */
    public SolroLinState() {
        this(null, null, null, null, null, null, false, false, false, null, false, null, 4095);
    }

    /**
     * A set bit keeps that field from state. For an unset bit, the field takes the
     * argument. With mask 4095 the result is
     * a field-for-field copy of state.
     */
    public static SolroLinState copy(SolroLinState state, String feedId, String sectionIdentifier, String category, String provider, String genre, Sorting sorting, boolean isByParentProviderId, boolean downloadableOnly, boolean isShowProviderTitle, String resolution, boolean onlyGoPlayable, RowType typeFragment, int mask) {
        // Example: mask 4079 = 4095 − 16 takes every field from state except genre, which comes
        // from the argument. An unset bit passes its argument on as it is, null included, with no
        // default.
        String newFeedId = (mask & 1) != 0 ? state.feedId : feedId;
        RowType newTypeFragment = typeFragment;
        String newSectionIdentifier = (mask & 2) != 0 ? state.sectionIdentifier : sectionIdentifier;
        String newCategory = (mask & 4) != 0 ? state.category : category;
        String newProvider = (mask & 8) != 0 ? state.provider : provider;
        String newGenre = (mask & 16) != 0 ? state.genre : genre;
        Sorting newSorting = (mask & 32) != 0 ? state.sorting : sorting;
        boolean newIsByParentProviderId = (mask & 64) != 0 ? state.isByParentProviderId : isByParentProviderId;
        boolean newDownloadableOnly = (mask & 128) != 0 ? state.downloadableOnly : downloadableOnly;
        boolean newIsShowProviderTitle = (mask & 256) != 0 ? state.isShowProviderTitle : isShowProviderTitle;
        String newResolution = (mask & 512) != 0 ? state.resolution : resolution;
        boolean newOnlyGoPlayable = (mask & 1024) != 0 ? state.onlyGoPlayable : onlyGoPlayable;
        if ((mask & 2048) != 0) {
            newTypeFragment = state.typeFragment;
        }
        j.C(newFeedId, "feedId");
        j.C(newSectionIdentifier, "sectionIdentifier");
        j.C(newCategory, "category");
        j.C(newProvider, "provider");
        j.C(newGenre, "genre");
        j.C(newSorting, "sorting");
        j.C(newResolution, "resolution");
        j.C(newTypeFragment, "typeFragment");
        return new SolroLinState(newFeedId, newSectionIdentifier, newCategory, newProvider, newGenre, newSorting, newIsByParentProviderId, newDownloadableOnly, newIsShowProviderTitle, newResolution, newOnlyGoPlayable, newTypeFragment);
    }

    /**
     * genre and sorting take part in equals and hashCode, so a state changed by these setters no
     * longer matches an earlier copy or its old hash.
     */
    public final void setGenre(String genre) {
        j.C(genre, "<set-?>");
        this.genre = genre;
    }

    public final void setSorting(Sorting sorting) {
        j.C(sorting, "<set-?>");
        this.sorting = sorting;
    }

    /**
     * 0 declares no file descriptors in the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares all twelve fields, the same ones hashCode folds in: enums and booleans by ==,
     * strings through j.V.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinState)) {
            return false;
        }
        SolroLinState solroLinState = (SolroLinState) other;
        if (!j.V(this.feedId, solroLinState.feedId)) {
            return false;
        }
        if (!j.V(this.sectionIdentifier, solroLinState.sectionIdentifier)) {
            return false;
        }
        if (!j.V(this.category, solroLinState.category)) {
            return false;
        }
        if (!j.V(this.provider, solroLinState.provider)) {
            return false;
        }
        if (!j.V(this.genre, solroLinState.genre)) {
            return false;
        }
        if (this.sorting != solroLinState.sorting) {
            return false;
        }
        if (this.isByParentProviderId != solroLinState.isByParentProviderId) {
            return false;
        }
        if (this.downloadableOnly != solroLinState.downloadableOnly) {
            return false;
        }
        if (this.isShowProviderTitle != solroLinState.isShowProviderTitle) {
            return false;
        }
        if (!j.V(this.resolution, solroLinState.resolution)) {
            return false;
        }
        if (this.onlyGoPlayable != solroLinState.onlyGoPlayable) {
            return false;
        }
        return this.typeFragment == solroLinState.typeFragment;
    }

    @Override
    public final int hashCode() {
        // Starts from feedId's hash times 31 and folds in each later field in declaration order,
        // either through StringHelper.hashScaled or by adding and multiplying by 31. feedId,
        // sorting and typeFragment are dereferenced, so they must be non-null.
        int providerHash = StringHelper.hashScaled(this.provider, StringHelper.hashScaled(this.category, StringHelper.hashScaled(this.sectionIdentifier, this.feedId.hashCode() * 31, 31), 31), 31);
        int sortingHash = (StringHelper.hashScaled(this.genre, providerHash, 31) + this.sorting.hashCode()) * 31;
        // Booleans add 1 or 0 before the next multiplication by 31.
        int parentProviderHash = (sortingHash + (this.isByParentProviderId ? 1 : 0)) * 31;
        int downloadableHash = (parentProviderHash + (this.downloadableOnly ? 1 : 0)) * 31;
        int providerTitleHash = (downloadableHash + (this.isShowProviderTitle ? 1 : 0)) * 31;
        int resolutionHash = StringHelper.hashScaled(this.resolution, providerTitleHash, 31);
        // typeFragment's hash is added last, with no further multiplication.
        return this.typeFragment.hashCode() + ((resolutionHash + (this.onlyGoPlayable ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Lists all twelve fields in declaration order.
        StringBuilder newBuilder = StringHelper.newBuilder("SolroLinState(feedId=");
        newBuilder.append(this.feedId);
        newBuilder.append(", sectionIdentifier=");
        newBuilder.append(this.sectionIdentifier);
        newBuilder.append(", category=");
        newBuilder.append(this.category);
        newBuilder.append(", provider=");
        newBuilder.append(this.provider);
        newBuilder.append(", genre=");
        newBuilder.append(this.genre);
        newBuilder.append(", sorting=");
        newBuilder.append(this.sorting);
        newBuilder.append(", isByParentProviderId=");
        newBuilder.append(this.isByParentProviderId);
        newBuilder.append(", downloadableOnly=");
        newBuilder.append(this.downloadableOnly);
        newBuilder.append(", isShowProviderTitle=");
        newBuilder.append(this.isShowProviderTitle);
        newBuilder.append(", resolution=");
        newBuilder.append(this.resolution);
        newBuilder.append(", onlyGoPlayable=");
        newBuilder.append(this.onlyGoPlayable);
        newBuilder.append(", typeFragment=");
        newBuilder.append(this.typeFragment);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    /**
     * Enums are written by name(), so sorting and typeFragment must be non-null; booleans are
     * written as 1 or 0.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.feedId);
        out.writeString(this.sectionIdentifier);
        out.writeString(this.category);
        out.writeString(this.provider);
        out.writeString(this.genre);
        out.writeString(this.sorting.name());
        out.writeInt(this.isByParentProviderId ? 1 : 0);
        out.writeInt(this.downloadableOnly ? 1 : 0);
        out.writeInt(this.isShowProviderTitle ? 1 : 0);
        out.writeString(this.resolution);
        out.writeInt(this.onlyGoPlayable ? 1 : 0);
        out.writeString(this.typeFragment.name());
    }
}
