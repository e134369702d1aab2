/*
 * Mutable Parcelable record of twelve strings, one RowType and seven flags, with equals, hashCode
 * and toString over all twenty fields. The full constructor stores its arguments as given. The
 * mask constructor swaps in defaults for chosen arguments and forwards to it, and the no-argument
 * constructor sets every mask bit to get a fully defaulted instance. writeToParcel and CREATOR
 * walk the fields in one fixed order because a Parcel is read back by position, so a new field
 * must be added to both at the same place.
 */
package app.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.media.MediaSorting;

import java.util.Objects;

import content.RowType;

public final class SolroLinFragmentData implements Parcelable {

    @Nullable
    public String category;
    @Nullable
    public String date;

    @Nullable
    public String genreId;
    @Nullable
    public String genreTitle;

    @Nullable
    public String providerId;
    @Nullable
    public String providerLogoUri;
    @Nullable
    public String providerTitle;
    public boolean isByParentProviderId;
    public boolean isShowProviderTitle;


    @Nullable
    public String backgroundUri;

    /**
     * Must stay non-null because hashCode calls sorting.hashCode() directly. The mask default is
     * the decimal string of MediaSorting.NONE's ordinal.
     */
    @NonNull
    public String sorting;

    public boolean downloadableOnly;
    public boolean downloadableFilterEnabled;
    public boolean onlyGoPlayable;

    @Nullable
    public String headerTitle;
    /**
     * Must stay non-null: hashCode and writeToParcel call methods on it, and reading back goes
     * through RowType.valueOf.
     */
    @NonNull
    public RowType typeFragment;
    public boolean isFullScreenFragment;
    public boolean isShowActionBar;
    @Nullable
    public String trackingCategory3;
    /**
     * Unannotated, but every constructor accepts null here and every member that reads it
     * tolerates null.
     */
    public String sectionTitle;

    public SolroLinFragmentData(@Nullable String categoryId, @Nullable String date,
                                       @Nullable String genreId, @Nullable String genreTitle,
                                       @Nullable String providerId, @Nullable String providerLogoUri,
                                       @Nullable String providerTitle,
                                       @Nullable String backgroundUri,
                                       @NonNull String sorting,
                                       @Nullable String headerTitle,
                                       @NonNull RowType typeFragment,
                                       @Nullable String categoryTrackingTitle,
                                       @Nullable String sectionTitle,
                                       boolean downloadableOnly, boolean downloadableFilterEnabled, boolean isFullScreenFragment, boolean isShowActionBar, boolean isByParentProviderId, boolean isShowProviderTitle, boolean onlyGoPlayable) {
        // category is filled from categoryId and, further down, trackingCategory3 from
        // categoryTrackingTitle; every other field takes the argument of its own name.
        this.category = categoryId;
        this.date = date;
        this.genreId = genreId;
        this.genreTitle = genreTitle;
        this.providerId = providerId;
        this.providerLogoUri = providerLogoUri;
        this.providerTitle = providerTitle;

        this.backgroundUri = backgroundUri;
        this.sorting = sorting;
        this.downloadableOnly = downloadableOnly;
        this.downloadableFilterEnabled = downloadableFilterEnabled;

        this.headerTitle = headerTitle;
        this.typeFragment = typeFragment;
        this.isFullScreenFragment = isFullScreenFragment;
        this.isShowActionBar = isShowActionBar;
        this.trackingCategory3 = categoryTrackingTitle;
        this.sectionTitle = sectionTitle;

        this.isByParentProviderId = isByParentProviderId;
        this.isShowProviderTitle = isShowProviderTitle;
        this.onlyGoPlayable = onlyGoPlayable;
    }

    // A set bit in defaultsMask replaces the matching argument with its default value.
    // category, date, genreId, genreTitle, backgroundUri, headerTitle, trackingCategory3
    // and sectionTitle are ignored and always start as null.
    public SolroLinFragmentData(@Nullable String categoryId, @Nullable String date,
                                       @Nullable String genreId, @Nullable String genreTitle,
                                       @Nullable String providerId, @Nullable String providerLogoUri,
                                       @Nullable String providerTitle,
                                       @Nullable String backgroundUri,
                                       String sorting,
                                       @Nullable String headerTitle,
                                       RowType typeFragment,
                                       @Nullable String categoryTrackingTitle,
                                       @Nullable String sectionTitle,
                                       boolean downloadableOnly, boolean downloadableFilterEnabled, boolean isFullScreenFragment, boolean isShowActionBar, boolean isByParentProviderId, boolean isShowProviderTitle, boolean onlyGoPlayable,
                                       int defaultsMask) {
        // Bit n of defaultsMask stands for argument n counted from 0: 0x10 providerId, 0x20
        // providerLogoUri, 0x40 providerTitle, 0x100 sorting, 0x400 typeFragment, then 0x2000 to
        // 0x80000 the seven flags in order. A set bit gives null or false, except that
        // downloadableFilterEnabled becomes true, sorting becomes the MediaSorting.NONE ordinal
        // string and typeFragment becomes RowType.MY_PRIME_FRAGMENT. Bits for the always-null
        // positions change nothing. Example: mask 0x4010 makes providerId null and
        // downloadableFilterEnabled true and keeps the other non-ignored arguments.
        this(null, null, null, null,
                (defaultsMask & 0x10) != 0 ? null : providerId,
                (defaultsMask & 0x20) != 0 ? null : providerLogoUri,
                (defaultsMask & 0x40) == 0 ? providerTitle : null,
                null,
                (defaultsMask & 0x100) != 0 ? String.valueOf(MediaSorting.NONE.ordinal()) : sorting,
                null,
                (defaultsMask & 0x400) != 0 ? RowType.MY_PRIME_FRAGMENT : typeFragment,
                null, null,
                (defaultsMask & 0x2000) != 0 ? false : downloadableOnly,
                (defaultsMask & 0x4000) != 0 ? true : downloadableFilterEnabled,
                (defaultsMask & 0x8000) != 0 ? false : isFullScreenFragment,
                (defaultsMask & 0x10000) != 0 ? false : isShowActionBar,
                (defaultsMask & 0x20000) != 0 ? false : isByParentProviderId,
                (defaultsMask & 0x40000) != 0 ? false : isShowProviderTitle,
                (defaultsMask & 0x80000) != 0 ? false : onlyGoPlayable);
    }

    /**
     * 1048575 is 0xFFFFF, with all twenty argument bits set, so every default applies. The null
     * sorting and typeFragment passed here are replaced and never stored,
     * downloadableFilterEnabled ends true and every other flag ends false.
     */
    public SolroLinFragmentData() {
        this(null, null, null, null, null, null, null, null,
                null, null, null, null, null, false,
                false, false, false, false, false, false, 1048575);
    }

    /**
     * Only sorting and typeFragment have setters; all other fields are assigned directly. Every
     * field feeds equals and hashCode, so changing one while the instance is in a hash-based set
     * or used as a map key leaves it filed under the old hash.
     */
    public void setSorting(@NonNull String sorting) {
        this.sorting = sorting;
    }

    public void setTypeFragment(@NonNull RowType typeFragment) {
        this.typeFragment = typeFragment;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // typeFragment is compared by reference, which suffices because each enum constant is a
        // single instance.
        if (this == o) {
            return true;
        }
        if (!(o instanceof SolroLinFragmentData)) {
            return false;
        }
        SolroLinFragmentData other = (SolroLinFragmentData) o;
        return Objects.equals(category, other.category)
                && Objects.equals(date, other.date)
                && Objects.equals(genreId, other.genreId)
                && Objects.equals(genreTitle, other.genreTitle)
                && Objects.equals(providerId, other.providerId)
                && Objects.equals(providerLogoUri, other.providerLogoUri)
                && Objects.equals(providerTitle, other.providerTitle)
                && Objects.equals(backgroundUri, other.backgroundUri)
                && Objects.equals(sorting, other.sorting)
                && Objects.equals(headerTitle, other.headerTitle)
                && typeFragment == other.typeFragment
                && Objects.equals(trackingCategory3, other.trackingCategory3)
                && Objects.equals(sectionTitle, other.sectionTitle)
                && downloadableOnly == other.downloadableOnly
                && downloadableFilterEnabled == other.downloadableFilterEnabled
                && isFullScreenFragment == other.isFullScreenFragment
                && isShowActionBar == other.isShowActionBar
                && isByParentProviderId == other.isByParentProviderId
                && isShowProviderTitle == other.isShowProviderTitle
                && onlyGoPlayable == other.onlyGoPlayable;
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0 and flags contribute 1 or 0, each step multiplying by 31 with
        // int wraparound. typeFragment adds the enum's identity hash, so the result can differ
        // between runs and should not be stored.
        int result = category == null ? 0 : category.hashCode();
        result = result * 31 + (date == null ? 0 : date.hashCode());
        result = result * 31 + (genreId == null ? 0 : genreId.hashCode());
        result = result * 31 + (genreTitle == null ? 0 : genreTitle.hashCode());
        result = result * 31 + (providerId == null ? 0 : providerId.hashCode());
        result = result * 31 + (providerLogoUri == null ? 0 : providerLogoUri.hashCode());
        result = result * 31 + (providerTitle == null ? 0 : providerTitle.hashCode());
        result = result * 31 + (backgroundUri == null ? 0 : backgroundUri.hashCode());
        result = result * 31 + sorting.hashCode();
        result = result * 31 + (headerTitle == null ? 0 : headerTitle.hashCode());
        result = result * 31 + typeFragment.hashCode();
        result = result * 31 + (trackingCategory3 == null ? 0 : trackingCategory3.hashCode());
        result = result * 31 + (sectionTitle == null ? 0 : sectionTitle.hashCode());
        result = result * 31 + (downloadableOnly ? 1 : 0);
        result = result * 31 + (downloadableFilterEnabled ? 1 : 0);
        result = result * 31 + (isFullScreenFragment ? 1 : 0);
        result = result * 31 + (isShowActionBar ? 1 : 0);
        result = result * 31 + (isByParentProviderId ? 1 : 0);
        result = result * 31 + (isShowProviderTitle ? 1 : 0);
        result = result * 31 + (onlyGoPlayable ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null.
        return "SolroLinFragmentData(category=" + category
                + ", date=" + date
                + ", genreId=" + genreId
                + ", genreTitle=" + genreTitle
                + ", providerId=" + providerId
                + ", providerLogoUri=" + providerLogoUri
                + ", providerTitle=" + providerTitle
                + ", backgroundUri=" + backgroundUri
                + ", sorting=" + sorting
                + ", headerTitle=" + headerTitle
                + ", typeFragment=" + typeFragment
                + ", trackingCategory3=" + trackingCategory3
                + ", sectionTitle=" + sectionTitle
                + ", downloadableOnly=" + downloadableOnly
                + ", downloadableFilterEnabled=" + downloadableFilterEnabled
                + ", isFullScreenFragment=" + isFullScreenFragment
                + ", isShowActionBar=" + isShowActionBar
                + ", isByParentProviderId=" + isByParentProviderId
                + ", isShowProviderTitle=" + isShowProviderTitle
                + ", onlyGoPlayable=" + onlyGoPlayable
                + ')';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the twelve strings and typeFragment's name, then the seven flags as ints, in the
        // exact order createFromParcel reads them. A Parcel carries no field tags, so reordering
        // either side shifts every later value.
        dest.writeString(category);
        dest.writeString(date);
        dest.writeString(genreId);
        dest.writeString(genreTitle);
        dest.writeString(providerId);
        dest.writeString(providerLogoUri);
        dest.writeString(providerTitle);
        dest.writeString(backgroundUri);
        dest.writeString(sorting);
        dest.writeString(headerTitle);
        // Stored by constant name; RowType.valueOf on read throws IllegalArgumentException for a
        // name RowType does not define.
        dest.writeString(typeFragment.name());
        dest.writeString(trackingCategory3);
        dest.writeString(sectionTitle);
        // Flags become 1 or 0 and are read back as != 0.
        dest.writeInt(downloadableOnly ? 1 : 0);
        dest.writeInt(downloadableFilterEnabled ? 1 : 0);
        dest.writeInt(isFullScreenFragment ? 1 : 0);
        dest.writeInt(isShowActionBar ? 1 : 0);
        dest.writeInt(isByParentProviderId ? 1 : 0);
        dest.writeInt(isShowProviderTitle ? 1 : 0);
        dest.writeInt(onlyGoPlayable ? 1 : 0);
    }

    public static final Creator<SolroLinFragmentData> CREATOR = new Creator<SolroLinFragmentData>() {
        @Override
        public SolroLinFragmentData createFromParcel(Parcel in) {
            // Uses the full constructor, so the values come back exactly as written with no
            // defaults applied. Java evaluates arguments left to right, so each readString and
            // readInt consumes the next value in write order.
            return new SolroLinFragmentData(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    RowType.valueOf(in.readString()),
                    in.readString(),
                    in.readString(),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public SolroLinFragmentData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return new SolroLinFragmentData[size];
        }
    };
}
