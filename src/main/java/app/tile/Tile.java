/*
 * Immutable display models for the tiles of a content screen, with one final subclass of Tile per
 * tile kind. Each model bundles image sources, fallback or error resource ids, text lines, flags
 * and accessibility text, and compares, hashes and prints itself field by field, so instances
 * built from the same values are interchangeable as keys or list items. The models that implement
 * Parcelable write their fields in a fixed order, with an int marker before each nullable object
 * and enum constants stored by name, and their Creator classes read them back in exactly that
 * order. Constructors taking a trailing defaultsMask put a default in place of each argument whose
 * bit is set, then assign or delegate.
 */
package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import app.image.model.PermanentImageModelRequest;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

/**
 * Root type of every tile model. It holds no state, and its constructor ignores its only argument,
 * so each subclass passes null to it.
 */
public abstract class Tile {
    public Tile(rf0.DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Tile for one cast member, pairing a CastPhoto variant with a name string and a description
     * string. It has no Parcelable support, so it is only compared, hashed and printed.
     */
    public static final class CastTile extends Tile {
        public final CastPhoto actorPhoto;
        public final String actorName;
        public final String tileDescription;

        public CastTile(CastPhoto actorPhoto, String actorName, String tileDescription) {
            // The base constructor ignores this argument, so null is the value passed by every
            // subclass in this file.
            super(null);
            rf0.Intrinsics.C(actorPhoto, "actorPhoto");
            rf0.Intrinsics.C(actorName, "actorName");
            rf0.Intrinsics.C(tileDescription, "tileDescription");
            this.actorPhoto = actorPhoto;
            this.actorName = actorName;
            this.tileDescription = tileDescription;
        }

        /**
         * Identity returns true first, then any object that is not a CastTile returns false, and
         * for another CastTile the photo, name and description are compared in that order,
         * stopping at the first mismatch.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CastTile)) {
                return false;
            }
            CastTile castTile = (CastTile) obj;
            return rf0.Intrinsics.areEqual(this.actorPhoto, castTile.actorPhoto) && rf0.Intrinsics.areEqual(this.actorName, castTile.actorName)
                    && rf0.Intrinsics.areEqual(this.tileDescription, castTile.tileDescription);
        }

        /**
         * Folds the three fields in the same order as equals, using 31 as the multiplier: the
         * photo hash times 31, then the name through AppUtils.addHashCode, then the description
         * hash added last with no further multiply. The photo and the description are dereferenced
         * without a null check, unlike the nullable strings of the other tiles.
         */
        @Override
        public int hashCode() {
            int hashCode = this.actorPhoto.hashCode() * 31;
            int hashCode2 = AppUtils.addHashCode(this.actorName, hashCode, 31);
            return this.tileDescription.hashCode() + hashCode2;
        }

        /**
         * Prints Cast(actorPhoto=..., actorName=..., tileDescription=...). The photo part comes
         * from the CastPhoto variant's own toString, so the output nests a Default(...) or
         * Placeholder(...) inside.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("Cast(actorPhoto=").append(this.actorPhoto)
                    .append(", actorName=").append(this.actorName).append(", tileDescription="),
                    this.tileDescription, ')');
        }

        /**
         * Photo source for a CastTile: either a URL together with an error resource, or only a
         * fallback resource. Both variants are compared by value, so CastTile equality depends on
         * them.
         */
        public abstract static class CastPhoto {
            public CastPhoto(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * URL-based cast photo. The url may be null, and equals and hashCode both handle that
             * case.
             */
            public static final class CastPhotoDefault extends CastPhoto {
                public final String url;
                public final int errorResourceId;

                public CastPhotoDefault(String url, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * A CastPhotoPlaceholder is never equal to this class, even with the same number
                 * in its resource field, because the instanceof check fails first.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof CastPhotoDefault)) {
                        return false;
                    }
                    CastPhotoDefault other = (CastPhotoDefault) obj;
                    return rf0.Intrinsics.areEqual(this.url, other.url) && this.errorResourceId == other.errorResourceId;
                }

                /**
                 * A null url counts as 0. For example, url null and errorResourceId 7 give 0 * 31
                 * + 7 = 7, which is the same hash as a CastPhotoPlaceholder with
                 * fallbackResourceId 7; equals still tells the two apart.
                 */
                @Override
                public int hashCode() {
                    String str = this.url;
                    return (str == null ? 0 : str.hashCode()) * 31 + this.errorResourceId;
                }

                /**
                 * The label is Default, the same label that the SavedPoster, DrateRenPoster and
                 * LandscapeImage URL variants print, so a log line needs the enclosing field name
                 * to show which type it came from.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Default(url=").append(this.url)
                            .append(", errorResourceId="), this.errorResourceId, ')');
                }
            }

            /**
             * Cast photo with no URL, only a resource id to display.
             */
            public static final class CastPhotoPlaceholder extends CastPhoto {
                public final int fallbackResourceId;

                public CastPhotoPlaceholder(int fallbackResourceId) {
                    super(null);
                    this.fallbackResourceId = fallbackResourceId;
                }

                /**
                 * Equality rests only on the resource id, so two placeholders built with the same
                 * id are equal.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof CastPhotoPlaceholder)) {
                        return false;
                    }
                    return this.fallbackResourceId == ((CastPhotoPlaceholder) obj).fallbackResourceId;
                }

                /**
                 * The resource id itself is the hash. Any two placeholders with equal ids
                 * therefore land in the same bucket, as equals requires.
                 */
                @Override
                public int hashCode() {
                    return this.fallbackResourceId;
                }

                /**
                 * The label is shared with the other placeholder variants in this file, which
                 * print the same Placeholder(fallbackResourceId=...) prefix.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Placeholder(fallbackResourceId="),
                            this.fallbackResourceId, ')');
                }
            }
        }
    }

    /**
     * Tile showing a provider, made of a logo URI and a provider string. Neither field is checked
     * at construction, and equals, hashCode and toString all tolerate null in both.
     */
    public static final class ProviderTile extends Tile {
        public final String logoUri;
        public final String provider;

        public ProviderTile(String logoUri, String provider) {
            super(null);
            this.logoUri = logoUri;
            this.provider = provider;
        }

        /**
         * Both strings are compared in declaration order. Two tiles with both fields null are
         * equal to each other.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProviderTile)) {
                return false;
            }
            ProviderTile providerTile = (ProviderTile) obj;
            return rf0.Intrinsics.areEqual(this.logoUri, providerTile.logoUri) && rf0.Intrinsics.areEqual(this.provider, providerTile.provider);
        }

        /**
         * Null fields contribute 0. For example, a tile with both fields null hashes to 0 * 31 + 0
         * = 0, and a tile with only a provider hashes to the provider string's hash.
         */
        @Override
        public int hashCode() {
            String str = this.logoUri;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.provider;
            return hashCode + (str2 != null ? str2.hashCode() : 0);
        }

        /**
         * Prints Provider(logoUri=..., provider=...). The last value goes through
         * AppUtils.appendNullableAndFinish along with the closing parenthesis.
         */
        @Override
        public String toString() {
            return AppUtils.appendNullableAndFinish(AppUtils.newBuilder("Provider(logoUri=").append(this.logoUri)
                    .append(", provider="), this.provider, ')');
        }
    }

    /**
     * Promotional poster tile: a poster URI, an error resource, an optional title and subtitle, an
     * accessibility description, and a showTitle flag. Only the accessibility description is
     * passed through rf0.Intrinsics.C in the constructor.
     */
    public static final class PromotionalTile extends Tile {
        public final String posterUri;
        public final int posterErrorResourceId;
        public final String title;
        public final String subTitle;
        public final String accessibilityDescription;
        public final boolean showTitle;

        /**
         * The arguments are stored in the same order as the parameters, and the other strings may
         * be null, as the null-tolerant hashCode shows.
         */
        public PromotionalTile(String posterUri, int posterErrorResourceId, String title, String subTitle,
                String accessibilityDescription, boolean showTitle) {
            super(null);
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.posterUri = posterUri;
            this.posterErrorResourceId = posterErrorResourceId;
            this.title = title;
            this.subTitle = subTitle;
            this.accessibilityDescription = accessibilityDescription;
            this.showTitle = showTitle;
        }

        /**
         * The int and boolean fields are compared as primitives and the strings through
         * rf0.Intrinsics.areEqual, in declaration order. The first mismatch ends the check.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PromotionalTile)) {
                return false;
            }
            PromotionalTile promotionalTile = (PromotionalTile) obj;
            return rf0.Intrinsics.areEqual(this.posterUri, promotionalTile.posterUri)
                    && this.posterErrorResourceId == promotionalTile.posterErrorResourceId
                    && rf0.Intrinsics.areEqual(this.title, promotionalTile.title)
                    && rf0.Intrinsics.areEqual(this.subTitle, promotionalTile.subTitle)
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, promotionalTile.accessibilityDescription)
                    && this.showTitle == promotionalTile.showTitle;
        }

        /**
         * Each step multiplies the running value by 31 before adding the next field, with null
         * strings as 0 and showTitle as 1 or 0 added last; overflow just wraps. For example,
         * posterUri null, error id 3, title and subTitle null give 3 * 31 = 93, then 93 * 31 =
         * 2883, then 2883 * 31 = 89373, which is handed to AppUtils.addHashCode together with the
         * description.
         */
        @Override
        public int hashCode() {
            String str = this.posterUri;
            int hashCode = ((str == null ? 0 : str.hashCode()) * 31 + this.posterErrorResourceId) * 31;
            String str2 = this.title;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.subTitle;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            int hashCode4 = AppUtils.addHashCode(this.accessibilityDescription, hashCode3, 31);
            return hashCode4 + (this.showTitle ? 1 : 0);
        }

        /**
         * Prints every field under the label Promotional. The trailing showTitle boolean and the
         * closing parenthesis are finished by AppUtils.appendBooleanAndFinish.
         */
        @Override
        public String toString() {
            return AppUtils.appendBooleanAndFinish(AppUtils.newBuilder("Promotional(posterUri=").append(this.posterUri)
                    .append(", posterErrorResourceId=").append(this.posterErrorResourceId).append(", title=")
                    .append(this.title).append(", subTitle=").append(this.subTitle)
                    .append(", accessibilityDescription=").append(this.accessibilityDescription)
                    .append(", showTitle="), this.showTitle, ')');
        }
    }

    /**
     * Tonight-on-TV tile. It has the same fields as PromotionalTile plus a logoUri placed between
     * the error resource and the title, and the extra field takes that position in equals,
     * hashCode and toString.
     */
    public static final class TonightOnTvTile extends Tile {
        public final String posterUri;
        public final int posterErrorResourceId;
        public final String logoUri;
        public final String title;
        public final String subTitle;
        public final String accessibilityDescription;
        public final boolean showTitle;

        /**
         * As in the other poster tiles, only accessibilityDescription goes through
         * rf0.Intrinsics.C. The logo, title and subtitle are stored as passed.
         */
        public TonightOnTvTile(String posterUri, int posterErrorResourceId, String logoUri, String title,
                String subTitle, String accessibilityDescription, boolean showTitle) {
            super(null);
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.posterUri = posterUri;
            this.posterErrorResourceId = posterErrorResourceId;
            this.logoUri = logoUri;
            this.title = title;
            this.subTitle = subTitle;
            this.accessibilityDescription = accessibilityDescription;
            this.showTitle = showTitle;
        }

        /**
         * logoUri is compared third, so two tiles that differ only in their logo are unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TonightOnTvTile)) {
                return false;
            }
            TonightOnTvTile tonightOnTvTile = (TonightOnTvTile) obj;
            return rf0.Intrinsics.areEqual(this.posterUri, tonightOnTvTile.posterUri)
                    && this.posterErrorResourceId == tonightOnTvTile.posterErrorResourceId
                    && rf0.Intrinsics.areEqual(this.logoUri, tonightOnTvTile.logoUri)
                    && rf0.Intrinsics.areEqual(this.title, tonightOnTvTile.title)
                    && rf0.Intrinsics.areEqual(this.subTitle, tonightOnTvTile.subTitle)
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, tonightOnTvTile.accessibilityDescription)
                    && this.showTitle == tonightOnTvTile.showTitle;
        }

        /**
         * Fields are folded in declaration order with 31 as the multiplier and null as 0. Any
         * field that is added to equals must also be folded in here, so that equal tiles keep
         * equal hashes.
         */
        @Override
        public int hashCode() {
            String str = this.posterUri;
            int hashCode = ((str == null ? 0 : str.hashCode()) * 31 + this.posterErrorResourceId) * 31;
            String str2 = this.logoUri;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.title;
            int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
            String str4 = this.subTitle;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            int hashCode5 = AppUtils.addHashCode(this.accessibilityDescription, hashCode4, 31);
            return hashCode5 + (this.showTitle ? 1 : 0);
        }

        /**
         * The label is TonightOnTv, and the fields are printed in declaration order ending with
         * showTitle.
         */
        @Override
        public String toString() {
            return AppUtils.appendBooleanAndFinish(AppUtils.newBuilder("TonightOnTv(posterUri=").append(this.posterUri)
                    .append(", posterErrorResourceId=").append(this.posterErrorResourceId).append(", logoUri=")
                    .append(this.logoUri).append(", title=").append(this.title).append(", subTitle=")
                    .append(this.subTitle).append(", accessibilityDescription=").append(this.accessibilityDescription)
                    .append(", showTitle="), this.showTitle, ')');
        }
    }

    /**
     * Editorial poster tile. It has a title, an accessibility description and a showTitle flag,
     * but no subtitle and no logo.
     */
    public static final class EditorialTile extends Tile {
        public final String posterUri;
        public final int posterErrorResourceId;
        public final String title;
        public final String accessibilityDescription;
        public final boolean showTitle;

        /**
         * Only accessibilityDescription goes through rf0.Intrinsics.C. The poster URI and the
         * title may be null.
         */
        public EditorialTile(String posterUri, int posterErrorResourceId, String title,
                String accessibilityDescription, boolean showTitle) {
            super(null);
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.posterUri = posterUri;
            this.posterErrorResourceId = posterErrorResourceId;
            this.title = title;
            this.accessibilityDescription = accessibilityDescription;
            this.showTitle = showTitle;
        }

        /**
         * The int and boolean fields are compared directly, and the strings in declaration order.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EditorialTile)) {
                return false;
            }
            EditorialTile editorialTile = (EditorialTile) obj;
            return rf0.Intrinsics.areEqual(this.posterUri, editorialTile.posterUri)
                    && this.posterErrorResourceId == editorialTile.posterErrorResourceId
                    && rf0.Intrinsics.areEqual(this.title, editorialTile.title)
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, editorialTile.accessibilityDescription)
                    && this.showTitle == editorialTile.showTitle;
        }

        /**
         * For example, posterUri null, error id 5 and title null give 5 * 31 = 155, then 155 * 31
         * = 4805, which goes to AppUtils.addHashCode with the description; showTitle then adds 1
         * or 0.
         */
        @Override
        public int hashCode() {
            String str = this.posterUri;
            int hashCode = ((str == null ? 0 : str.hashCode()) * 31 + this.posterErrorResourceId) * 31;
            String str2 = this.title;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            int hashCode3 = AppUtils.addHashCode(this.accessibilityDescription, hashCode2, 31);
            return hashCode3 + (this.showTitle ? 1 : 0);
        }

        /**
         * Prints the fields under the label Editorial, finishing with showTitle.
         */
        @Override
        public String toString() {
            return AppUtils.appendBooleanAndFinish(AppUtils.newBuilder("Editorial(posterUri=").append(this.posterUri)
                    .append(", posterErrorResourceId=").append(this.posterErrorResourceId).append(", title=")
                    .append(this.title).append(", accessibilityDescription=").append(this.accessibilityDescription)
                    .append(", showTitle="), this.showTitle, ')');
        }
    }

    /**
     * Genre tile whose poster has a fallback resource instead of an error resource. Unlike the
     * poster tiles above, it has no showTitle flag.
     */
    public static final class GenreTile extends Tile {
        public final String posterUri;
        public final int posterFallbackResourceId;
        public final String title;
        public final String accessibilityDescription;

        /**
         * Only the accessibility description goes through rf0.Intrinsics.C. The poster URI and the
         * title are stored as passed.
         */
        public GenreTile(String posterUri, int posterFallbackResourceId, String title,
                String accessibilityDescription) {
            super(null);
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.posterUri = posterUri;
            this.posterFallbackResourceId = posterFallbackResourceId;
            this.title = title;
            this.accessibilityDescription = accessibilityDescription;
        }

        /**
         * The fallback id is compared as an int between the two string comparisons.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GenreTile)) {
                return false;
            }
            GenreTile genreTile = (GenreTile) obj;
            return rf0.Intrinsics.areEqual(this.posterUri, genreTile.posterUri)
                    && this.posterFallbackResourceId == genreTile.posterFallbackResourceId
                    && rf0.Intrinsics.areEqual(this.title, genreTile.title)
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, genreTile.accessibilityDescription);
        }

        /**
         * accessibilityDescription is dereferenced directly and added last with no trailing
         * multiply. For example, posterUri null, fallback 2 and title null leave (2 * 31) * 31 =
         * 1922 before the description hash is added.
         */
        @Override
        public int hashCode() {
            String str = this.posterUri;
            int hashCode = ((str == null ? 0 : str.hashCode()) * 31 + this.posterFallbackResourceId) * 31;
            String str2 = this.title;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            return this.accessibilityDescription.hashCode() + hashCode2;
        }

        /**
         * The label is Genre, and the description is the value handed to AppUtils.appendAndFinish.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("Genre(posterUri=").append(this.posterUri)
                    .append(", posterFallbackResourceId=").append(this.posterFallbackResourceId).append(", title=")
                    .append(this.title).append(", accessibilityDescription="), this.accessibilityDescription, ')');
        }
    }

    /**
     * Channel tile with an optional logo, two optional text strings, a ReplayIcon value and an
     * accessibility description.
     */
    public static final class SelsaLiaChannelsTile extends Tile {
        public final String logoUri;
        public final String primaryTextLine;
        public final String secondaryTextLine;
        public final ReplayIcon replayIcon;
        public final String accessibilityDescription;

        /**
         * replayIcon and accessibilityDescription both go through rf0.Intrinsics.C. The logo and
         * the two text lines may be null.
         */
        public SelsaLiaChannelsTile(String logoUri, String primaryTextLine, String secondaryTextLine,
                ReplayIcon replayIcon, String accessibilityDescription) {
            super(null);
            rf0.Intrinsics.C(replayIcon, "replayIcon");
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.logoUri = logoUri;
            this.primaryTextLine = primaryTextLine;
            this.secondaryTextLine = secondaryTextLine;
            this.replayIcon = replayIcon;
            this.accessibilityDescription = accessibilityDescription;
        }

        /**
         * replayIcon is compared with ==, so two tiles match only when they hold the same
         * ReplayIcon instance. The strings are compared by value.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelsaLiaChannelsTile)) {
                return false;
            }
            SelsaLiaChannelsTile selsaLiaChannelsTile = (SelsaLiaChannelsTile) obj;
            return rf0.Intrinsics.areEqual(this.logoUri, selsaLiaChannelsTile.logoUri)
                    && rf0.Intrinsics.areEqual(this.primaryTextLine, selsaLiaChannelsTile.primaryTextLine)
                    && rf0.Intrinsics.areEqual(this.secondaryTextLine, selsaLiaChannelsTile.secondaryTextLine)
                    && this.replayIcon == selsaLiaChannelsTile.replayIcon
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, selsaLiaChannelsTile.accessibilityDescription);
        }

        /**
         * The three nullable strings count as 0 when null. replayIcon and the description are
         * dereferenced directly, with the description added last.
         */
        @Override
        public int hashCode() {
            String str = this.logoUri;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.primaryTextLine;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.secondaryTextLine;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            int hashCode4 = (this.replayIcon.hashCode() + hashCode3) * 31;
            return this.accessibilityDescription.hashCode() + hashCode4;
        }

        /**
         * The label is SelsaLiaChannels, and the replayIcon part is printed through its own
         * toString.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("SelsaLiaChannels(logoUri=").append(this.logoUri)
                    .append(", primaryTextLine=").append(this.primaryTextLine).append(", secondaryTextLine=")
                    .append(this.secondaryTextLine).append(", replayIcon=").append(this.replayIcon)
                    .append(", accessibilityDescription="), this.accessibilityDescription, ')');
        }
    }

    /**
     * Live channel tile: channel URI and name, a poster URI with an update interval, a percent
     * progress, a WatchTvProgress time window, two optional TileTextLines, two indication flags
     * and an accessibility description.
     */
    public static final class WatchTvTile extends Tile {
        public final String channelUri;
        public final String channelName;
        public final String posterUri;
        public final int posterUpdateInterval;
        public final int percentProgress;
        public final WatchTvProgress progressIndication;
        public final TileTextLine primaryTextLine;
        public final TileTextLine secondaryTextLine;
        public final boolean isOutlinkIndicationAvailable;
        public final boolean isMySportIndicationAvailable;
        public final String accessibilityDescription;

        /**
         * progressIndication and accessibilityDescription go through rf0.Intrinsics.C. Every other
         * reference argument is stored as given and is handled as nullable in hashCode.
         */
        public WatchTvTile(String channelUri, String channelName, String posterUri, int posterUpdateInterval,
                int percentProgress, WatchTvProgress progressIndication, TileTextLine primaryTextLine,
                TileTextLine secondaryTextLine, boolean isOutlinkIndicationAvailable,
                boolean isMySportIndicationAvailable, String accessibilityDescription) {
            super(null);
            rf0.Intrinsics.C(progressIndication, "progressIndication");
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            this.channelUri = channelUri;
            this.channelName = channelName;
            this.posterUri = posterUri;
            this.posterUpdateInterval = posterUpdateInterval;
            this.percentProgress = percentProgress;
            this.progressIndication = progressIndication;
            this.primaryTextLine = primaryTextLine;
            this.secondaryTextLine = secondaryTextLine;
            this.isOutlinkIndicationAvailable = isOutlinkIndicationAvailable;
            this.isMySportIndicationAvailable = isMySportIndicationAvailable;
            this.accessibilityDescription = accessibilityDescription;
        }

        /**
         * The eleven fields are compared in declaration order, with the ints and booleans as
         * primitives and the objects through rf0.Intrinsics.areEqual.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WatchTvTile)) {
                return false;
            }
            WatchTvTile watchTvTile = (WatchTvTile) obj;
            return rf0.Intrinsics.areEqual(this.channelUri, watchTvTile.channelUri)
                    && rf0.Intrinsics.areEqual(this.channelName, watchTvTile.channelName)
                    && rf0.Intrinsics.areEqual(this.posterUri, watchTvTile.posterUri)
                    && this.posterUpdateInterval == watchTvTile.posterUpdateInterval
                    && this.percentProgress == watchTvTile.percentProgress
                    && rf0.Intrinsics.areEqual(this.progressIndication, watchTvTile.progressIndication)
                    && rf0.Intrinsics.areEqual(this.primaryTextLine, watchTvTile.primaryTextLine)
                    && rf0.Intrinsics.areEqual(this.secondaryTextLine, watchTvTile.secondaryTextLine)
                    && this.isOutlinkIndicationAvailable == watchTvTile.isOutlinkIndicationAvailable
                    && this.isMySportIndicationAvailable == watchTvTile.isMySportIndicationAvailable
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, watchTvTile.accessibilityDescription);
        }

        /**
         * posterUpdateInterval and percentProgress are each added between two multiplies by 31, so
         * swapping their values usually changes the hash. progressIndication is dereferenced
         * directly, the two flags add 1 or 0, and the description comes last.
         */
        @Override
        public int hashCode() {
            String str = this.channelUri;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.channelName;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.posterUri;
            int hashCode3 = (((hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31 + this.posterUpdateInterval) * 31
                    + this.percentProgress) * 31;
            int hashCode4 = (this.progressIndication.hashCode() + hashCode3) * 31;
            TileTextLine primary = this.primaryTextLine;
            int hashCode5 = (hashCode4 + (primary == null ? 0 : primary.hashCode())) * 31;
            TileTextLine secondary = this.secondaryTextLine;
            int hashCode6 = (hashCode5 + (secondary != null ? secondary.hashCode() : 0)) * 31;
            int hashCode7 = (hashCode6 + (this.isOutlinkIndicationAvailable ? 1 : 0)) * 31;
            int hashCode8 = (hashCode7 + (this.isMySportIndicationAvailable ? 1 : 0)) * 31;
            return this.accessibilityDescription.hashCode() + hashCode8;
        }

        /**
         * Prints all eleven fields under the label WatchTv. progressIndication is printed through
         * WatchTvProgress.toString as a nested Progress(...).
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("WatchTv(channelUri=").append(this.channelUri)
                    .append(", channelName=").append(this.channelName).append(", posterUri=").append(this.posterUri)
                    .append(", posterUpdateInterval=").append(this.posterUpdateInterval)
                    .append(", percentProgress=").append(this.percentProgress).append(", progressIndication=")
                    .append(this.progressIndication).append(", primaryTextLine=").append(this.primaryTextLine)
                    .append(", secondaryTextLine=").append(this.secondaryTextLine)
                    .append(", isOutlinkIndicationAvailable=").append(this.isOutlinkIndicationAvailable)
                    .append(", isMySportIndicationAvailable=").append(this.isMySportIndicationAvailable)
                    .append(", accessibilityDescription="), this.accessibilityDescription, ')');
        }

        /**
         * Optional time window for a WatchTvTile. Either bound is a boxed Long that may be null,
         * and the class has no ordering or range check between them.
         */
        public static final class WatchTvProgress {
            public final Long startTime;
            public final Long endTime;

            public WatchTvProgress(Long startTime, Long endTime) {
                this.startTime = startTime;
                this.endTime = endTime;
            }

            /**
             * Both bounds are compared with rf0.Intrinsics.areEqual, so boxed Longs holding the
             * same value are compared as values, not as references.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof WatchTvProgress)) {
                    return false;
                }
                WatchTvProgress other = (WatchTvProgress) obj;
                return rf0.Intrinsics.areEqual(this.startTime, other.startTime) && rf0.Intrinsics.areEqual(this.endTime, other.endTime);
            }

            /**
             * Long.hashCode is (int)(value ^ (value >>> 32)). For example, startTime 1 and endTime
             * null give 1 * 31 + 0 = 31.
             */
            @Override
            public int hashCode() {
                Long start = this.startTime;
                int hashCode = (start == null ? 0 : start.hashCode()) * 31;
                Long end = this.endTime;
                return hashCode + (end != null ? end.hashCode() : 0);
            }

            /**
             * This method closes the text with append(')') and calls toString on the builder
             * itself, instead of using one of the AppUtils finishing helpers.
             */
            @Override
            public String toString() {
                return AppUtils.newBuilder("Progress(startTime=").append(this.startTime).append(", endTime=")
                        .append(this.endTime).append(')').toString();
            }
        }
    }

    /**
     * Tile for a saved item: a SavedPoster variant, a progress int, a header string, a label
     * string, up to four TileTextLines and an accessibility description.
     */
    public static final class SavedTile extends Tile {
        public final SavedPoster posterImage;
        public final int posterProgress;
        public final String headerTextLine;
        public final String labelTextLine;
        public final TileTextLine primaryTextLine;
        public final TileTextLine secondaryTextLine;
        public final TileTextLine thirdTextLine;
        public final TileTextLine fourthTextLine;
        public final String accessibilityDescription;

        // Bits of defaultsMask mark the arguments that take their default value.
        public SavedTile(SavedPoster posterImage, int posterProgress, String headerTextLine, String labelTextLine,
                TileTextLine primaryTextLine, TileTextLine secondaryTextLine, TileTextLine thirdTextLine,
                TileTextLine fourthTextLine, String accessibilityDescription, int defaultsMask) {
            // posterImage, labelTextLine and accessibilityDescription are the arguments passed
            // through rf0.Intrinsics.C. The defaults are resolved after those three calls.
            super(null);
            rf0.Intrinsics.C(posterImage, "posterImage");
            rf0.Intrinsics.C(labelTextLine, "labelTextLine");
            rf0.Intrinsics.C(accessibilityDescription, "accessibilityDescription");
            // Each bit is 1 shifted by the zero-based position of its argument: 2 is
            // posterProgress, 4 is headerTextLine, and 0x20, 0x40 and 0x80 are the second, third
            // and fourth text lines. posterImage, labelTextLine, primaryTextLine and
            // accessibilityDescription have no bit. For example, mask 0x24 keeps posterProgress
            // but sets headerTextLine and secondaryTextLine to null.
            int progress = (defaultsMask & 2) != 0 ? 0 : posterProgress;
            String header = (defaultsMask & 4) != 0 ? null : headerTextLine;
            TileTextLine secondary = (defaultsMask & 0x20) != 0 ? null : secondaryTextLine;
            TileTextLine third = (defaultsMask & 0x40) != 0 ? null : thirdTextLine;
            TileTextLine fourth = (defaultsMask & 0x80) != 0 ? null : fourthTextLine;
            // The fields are assigned from the resolved locals, not from the raw arguments, so a
            // set bit overrides whatever value the caller passed in that position.
            this.posterImage = posterImage;
            this.posterProgress = progress;
            this.headerTextLine = header;
            this.labelTextLine = labelTextLine;
            this.primaryTextLine = primaryTextLine;
            this.secondaryTextLine = secondary;
            this.thirdTextLine = third;
            this.fourthTextLine = fourth;
            this.accessibilityDescription = accessibilityDescription;
        }

        /**
         * posterImage is compared through its variant's equals, so a SavedPosterDefault and a
         * SavedPosterOffline never match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SavedTile)) {
                return false;
            }
            SavedTile savedTile = (SavedTile) obj;
            return rf0.Intrinsics.areEqual(this.posterImage, savedTile.posterImage)
                    && this.posterProgress == savedTile.posterProgress
                    && rf0.Intrinsics.areEqual(this.headerTextLine, savedTile.headerTextLine)
                    && rf0.Intrinsics.areEqual(this.labelTextLine, savedTile.labelTextLine)
                    && rf0.Intrinsics.areEqual(this.primaryTextLine, savedTile.primaryTextLine)
                    && rf0.Intrinsics.areEqual(this.secondaryTextLine, savedTile.secondaryTextLine)
                    && rf0.Intrinsics.areEqual(this.thirdTextLine, savedTile.thirdTextLine)
                    && rf0.Intrinsics.areEqual(this.fourthTextLine, savedTile.fourthTextLine)
                    && rf0.Intrinsics.areEqual(this.accessibilityDescription, savedTile.accessibilityDescription);
        }

        /**
         * posterImage is hashed directly, and progress is added before the next multiply.
         * labelTextLine goes through AppUtils.addHashCode, and every nullable string or text line
         * counts as 0 when null.
         */
        @Override
        public int hashCode() {
            int hashCode = (this.posterImage.hashCode() * 31 + this.posterProgress) * 31;
            String str = this.headerTextLine;
            int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            int hashCode3 = AppUtils.addHashCode(this.labelTextLine, hashCode2, 31);
            TileTextLine primary = this.primaryTextLine;
            int hashCode4 = (hashCode3 + (primary == null ? 0 : primary.hashCode())) * 31;
            TileTextLine secondary = this.secondaryTextLine;
            int hashCode5 = (hashCode4 + (secondary == null ? 0 : secondary.hashCode())) * 31;
            TileTextLine third = this.thirdTextLine;
            int hashCode6 = (hashCode5 + (third == null ? 0 : third.hashCode())) * 31;
            TileTextLine fourth = this.fourthTextLine;
            int hashCode7 = (hashCode6 + (fourth != null ? fourth.hashCode() : 0)) * 31;
            return this.accessibilityDescription.hashCode() + hashCode7;
        }

        /**
         * Prints every field under the label Saved, with the poster printed as a nested Default,
         * Offline or Placeholder.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("Saved(posterImage=").append(this.posterImage)
                    .append(", posterProgress=").append(this.posterProgress).append(", headerTextLine=")
                    .append(this.headerTextLine).append(", labelTextLine=").append(this.labelTextLine)
                    .append(", primaryTextLine=").append(this.primaryTextLine).append(", secondaryTextLine=")
                    .append(this.secondaryTextLine).append(", thirdTextLine=").append(this.thirdTextLine)
                    .append(", fourthTextLine=").append(this.fourthTextLine).append(", accessibilityDescription="),
                    this.accessibilityDescription, ')');
        }

        /**
         * Poster source for SavedTile, in one of three forms: a URL string, a
         * PermanentImageModelRequest, or a placeholder resource id.
         */
        public abstract static class SavedPoster {
            public SavedPoster(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * URL-based saved poster with an optional TileColorScheme and an error resource id.
             */
            public static final class SavedPosterDefault extends SavedPoster {
                public final String url;
                public final TileColorScheme mode;
                public final int errorResourceId;

                // Bit 2 of defaultsMask selects the default mode; otherwise mode stays null.
                public SavedPosterDefault(String url, TileColorScheme mode, int errorResourceId, int defaultsMask) {
                    super(null);
                    TileColorScheme resolvedMode = (defaultsMask & 2) != 0 ? TileColorScheme.DEFAULT : null;
                    this.url = url;
                    this.mode = resolvedMode;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * Stores mode exactly as passed, null included.
                 */
                public SavedPosterDefault(String url, TileColorScheme mode, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.mode = mode;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * TileColorScheme values are compared by reference, and url by value.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof SavedPosterDefault)) {
                        return false;
                    }
                    SavedPosterDefault savedPosterDefault = (SavedPosterDefault) obj;
                    return rf0.Intrinsics.areEqual(this.url, savedPosterDefault.url) && this.mode == savedPosterDefault.mode
                            && this.errorResourceId == savedPosterDefault.errorResourceId;
                }

                /**
                 * A null url and a null mode each count as 0. For example, both null with
                 * errorResourceId 9 give (0 * 31 + 0) * 31 + 9 = 9.
                 */
                @Override
                public int hashCode() {
                    String str = this.url;
                    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return (hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId;
                }

                /**
                 * The label is Default, the same text that CastPhotoDefault prints, but this
                 * variant also prints mode.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Default(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId="),
                            this.errorResourceId, ')');
                }
            }

            /**
             * Saved poster whose image source is a PermanentImageModelRequest held in the url
             * field. The mode and the error id work as in SavedPosterDefault.
             */
            public static final class SavedPosterOffline extends SavedPoster {
                public final PermanentImageModelRequest url;
                public final TileColorScheme mode;
                public final int errorResourceId;

                // Bit 2 of defaultsMask selects the default mode; otherwise mode stays null.
                public SavedPosterOffline(PermanentImageModelRequest url, TileColorScheme mode, int errorResourceId,
                        int defaultsMask) {
                    super(null);
                    TileColorScheme resolvedMode = (defaultsMask & 2) != 0 ? TileColorScheme.DEFAULT : null;
                    this.url = url;
                    this.mode = resolvedMode;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * The request is compared through rf0.Intrinsics.areEqual, so equality of two
                 * offline posters depends on how the request class defines equals.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof SavedPosterOffline)) {
                        return false;
                    }
                    SavedPosterOffline savedPosterOffline = (SavedPosterOffline) obj;
                    return rf0.Intrinsics.areEqual(this.url, savedPosterOffline.url) && this.mode == savedPosterOffline.mode
                            && this.errorResourceId == savedPosterOffline.errorResourceId;
                }

                /**
                 * A null request hashes as 0; otherwise the request's own hashCode is used. The
                 * mode and the error id then fold in as in SavedPosterDefault.
                 */
                @Override
                public int hashCode() {
                    PermanentImageModelRequest permanentImageModelRequest = this.url;
                    int hashCode = (permanentImageModelRequest == null ? 0 : permanentImageModelRequest.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return (hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId;
                }

                /**
                 * Prints under the label Offline, with the request shown through its own toString.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Offline(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId="),
                            this.errorResourceId, ')');
                }
            }

            /**
             * Saved poster with no image source, only a fallback resource id.
             */
            public static final class SavedPosterPlaceholder extends SavedPoster {
                public final int fallbackResourceId;

                public SavedPosterPlaceholder(int fallbackResourceId) {
                    super(null);
                    this.fallbackResourceId = fallbackResourceId;
                }

                /**
                 * Equal exactly when the fallback ids match.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof SavedPosterPlaceholder)) {
                        return false;
                    }
                    return this.fallbackResourceId == ((SavedPosterPlaceholder) obj).fallbackResourceId;
                }

                /**
                 * The fallback id doubles as the hash.
                 */
                @Override
                public int hashCode() {
                    return this.fallbackResourceId;
                }

                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Placeholder(fallbackResourceId="),
                            this.fallbackResourceId, ')');
                }
            }
        }
    }

    /**
     * Episode tile: an EpisodeImage variant with a progress int and an overlay message, optional
     * title and metadata lines, a synopsis, playable and outlink flags, and short and long
     * accessibility descriptions.
     */
    public static final class EpisodeTile extends Tile {
        public final EpisodeImage image;
        public final int imageProgress;
        public final String imageMessage;
        public final TileTextLine episodeTitle;
        public final TileTextLine episodeMetadata;
        public final String synopsis;
        public final boolean isPlayable;
        public final boolean isOutlinkIndicationAvailable;
        public final String shortAccessibilityContentDescription;
        public final String longAccessibilityContentDescription;

        /**
         * image and both accessibility descriptions go through rf0.Intrinsics.C. Every other
         * reference argument is stored as given and may be null.
         */
        public EpisodeTile(EpisodeImage image, int imageProgress, String imageMessage, TileTextLine episodeTitle,
                TileTextLine episodeMetadata, String synopsis, boolean isPlayable,
                boolean isOutlinkIndicationAvailable, String shortAccessibilityContentDescription,
                String longAccessibilityContentDescription) {
            super(null);
            rf0.Intrinsics.C(image, "image");
            rf0.Intrinsics.C(shortAccessibilityContentDescription, "shortAccessibilityContentDescription");
            rf0.Intrinsics.C(longAccessibilityContentDescription, "longAccessibilityContentDescription");
            this.image = image;
            this.imageProgress = imageProgress;
            this.imageMessage = imageMessage;
            this.episodeTitle = episodeTitle;
            this.episodeMetadata = episodeMetadata;
            this.synopsis = synopsis;
            this.isPlayable = isPlayable;
            this.isOutlinkIndicationAvailable = isOutlinkIndicationAvailable;
            this.shortAccessibilityContentDescription = shortAccessibilityContentDescription;
            this.longAccessibilityContentDescription = longAccessibilityContentDescription;
        }

        /**
         * The ten fields are compared in declaration order. The two accessibility descriptions are
         * compared last, so a tile differing only in those is still unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EpisodeTile)) {
                return false;
            }
            EpisodeTile episodeTile = (EpisodeTile) obj;
            return rf0.Intrinsics.areEqual(this.image, episodeTile.image)
                    && this.imageProgress == episodeTile.imageProgress
                    && rf0.Intrinsics.areEqual(this.imageMessage, episodeTile.imageMessage)
                    && rf0.Intrinsics.areEqual(this.episodeTitle, episodeTile.episodeTitle)
                    && rf0.Intrinsics.areEqual(this.episodeMetadata, episodeTile.episodeMetadata)
                    && rf0.Intrinsics.areEqual(this.synopsis, episodeTile.synopsis)
                    && this.isPlayable == episodeTile.isPlayable
                    && this.isOutlinkIndicationAvailable == episodeTile.isOutlinkIndicationAvailable
                    && rf0.Intrinsics.areEqual(this.shortAccessibilityContentDescription,
                            episodeTile.shortAccessibilityContentDescription)
                    && rf0.Intrinsics.areEqual(this.longAccessibilityContentDescription,
                            episodeTile.longAccessibilityContentDescription);
        }

        /**
         * image is hashed without a null check, and imageProgress is added before the next
         * multiply. For example, an image hash of 1 and imageProgress 50 give (1 * 31 + 50) * 31 =
         * 2511 before imageMessage is folded in.
         */
        @Override
        public int hashCode() {
            int hashCode = (this.image.hashCode() * 31 + this.imageProgress) * 31;
            String str = this.imageMessage;
            int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            TileTextLine title = this.episodeTitle;
            int hashCode3 = (hashCode2 + (title == null ? 0 : title.hashCode())) * 31;
            TileTextLine metadata = this.episodeMetadata;
            int hashCode4 = (hashCode3 + (metadata == null ? 0 : metadata.hashCode())) * 31;
            String str2 = this.synopsis;
            int hashCode5 = (hashCode4 + (str2 != null ? str2.hashCode() : 0)) * 31;
            int hashCode6 = (hashCode5 + (this.isPlayable ? 1 : 0)) * 31;
            int hashCode7 = (hashCode6 + (this.isOutlinkIndicationAvailable ? 1 : 0)) * 31;
            int hashCode8 = AppUtils.addHashCode(this.shortAccessibilityContentDescription, hashCode7, 31);
            return this.longAccessibilityContentDescription.hashCode() + hashCode8;
        }

        /**
         * Prints all ten fields under the label Episode. The long accessibility description is the
         * value passed to AppUtils.appendAndFinish.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("Episode(image=").append(this.image)
                    .append(", imageProgress=").append(this.imageProgress).append(", imageMessage=")
                    .append(this.imageMessage).append(", episodeTitle=").append(this.episodeTitle)
                    .append(", episodeMetadata=").append(this.episodeMetadata).append(", synopsis=")
                    .append(this.synopsis).append(", isPlayable=").append(this.isPlayable)
                    .append(", isOutlinkIndicationAvailable=").append(this.isOutlinkIndicationAvailable)
                    .append(", shortAccessibilityContentDescription=").append(this.shortAccessibilityContentDescription)
                    .append(", longAccessibilityContentDescription="), this.longAccessibilityContentDescription, ')');
        }

        /**
         * Image source for EpisodeTile, in one of three forms: a URL with cache and blur flags, a
         * list of intent URLs, or a placeholder with a cache flag.
         */
        public abstract static class EpisodeImage {
            public EpisodeImage(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * URL-based episode image carrying two booleans, a nullable url and an error resource.
             */
            public static final class EpisodeImageDefault extends EpisodeImage {
                public final boolean isCacheEnabled;
                public final boolean isBlurred;
                public final String url;
                public final int errorResourceId;

                public EpisodeImageDefault(boolean isCacheEnabled, boolean isBlurred, String url, int errorResourceId) {
                    super(null);
                    this.isCacheEnabled = isCacheEnabled;
                    this.isBlurred = isBlurred;
                    this.url = url;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * The two flags are compared before the url, and the error id last.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof EpisodeImageDefault)) {
                        return false;
                    }
                    EpisodeImageDefault other = (EpisodeImageDefault) obj;
                    return this.isCacheEnabled == other.isCacheEnabled && this.isBlurred == other.isBlurred
                            && rf0.Intrinsics.areEqual(this.url, other.url) && this.errorResourceId == other.errorResourceId;
                }

                /**
                 * Both flags enter first as 1 or 0. For example, cache on, blur off, url null and
                 * error id 2 give 1 * 31 = 31, then 31 * 31 = 961, then 961 * 31 + 2 = 29793.
                 */
                @Override
                public int hashCode() {
                    int hashCode = (this.isCacheEnabled ? 1 : 0) * 31;
                    int hashCode2 = (hashCode + (this.isBlurred ? 1 : 0)) * 31;
                    String str = this.url;
                    return (hashCode2 + (str == null ? 0 : str.hashCode())) * 31 + this.errorResourceId;
                }

                /**
                 * The label is Default, and both flags are printed ahead of the url.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Default(isCacheEnabled=")
                            .append(this.isCacheEnabled).append(", isBlurred=").append(this.isBlurred)
                            .append(", url=").append(this.url).append(", errorResourceId="), this.errorResourceId, ')');
                }
            }

            /**
             * Episode image given as a list of URLs plus a fallback resource. The list reference
             * is stored as passed, so later changes to that list show through this object.
             */
            public static final class EpisodeImageIntent extends EpisodeImage {
                public final List<String> intentUrls;
                public final int fallbackResourceId;

                /**
                 * intentUrls goes through rf0.Intrinsics.C, while the fallback id is a plain int.
                 */
                public EpisodeImageIntent(List<String> intentUrls, int fallbackResourceId) {
                    super(null);
                    rf0.Intrinsics.C(intentUrls, "intentUrls");
                    this.intentUrls = intentUrls;
                    this.fallbackResourceId = fallbackResourceId;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof EpisodeImageIntent)) {
                        return false;
                    }
                    EpisodeImageIntent other = (EpisodeImageIntent) obj;
                    return rf0.Intrinsics.areEqual(this.intentUrls, other.intentUrls)
                            && this.fallbackResourceId == other.fallbackResourceId;
                }

                /**
                 * List.hashCode depends on every element and on their order, so the same URLs in a
                 * different order give a different hash. An empty list contributes 1.
                 */
                @Override
                public int hashCode() {
                    return this.intentUrls.hashCode() * 31 + this.fallbackResourceId;
                }

                /**
                 * The list is printed through its own toString, inside Intent(...).
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Intent(intentUrls=").append(this.intentUrls)
                            .append(", fallbackResourceId="), this.fallbackResourceId, ')');
                }
            }

            /**
             * Placeholder episode image that keeps a cache flag alongside its fallback resource.
             */
            public static final class EpisodeImagePlaceholder extends EpisodeImage {
                public final boolean isCacheEnabled;
                public final int fallbackResourceId;

                public EpisodeImagePlaceholder(boolean isCacheEnabled, int fallbackResourceId) {
                    super(null);
                    this.isCacheEnabled = isCacheEnabled;
                    this.fallbackResourceId = fallbackResourceId;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof EpisodeImagePlaceholder)) {
                        return false;
                    }
                    EpisodeImagePlaceholder other = (EpisodeImagePlaceholder) obj;
                    return this.isCacheEnabled == other.isCacheEnabled
                            && this.fallbackResourceId == other.fallbackResourceId;
                }

                /**
                 * For example, cache true and fallback id 4 give 1 * 31 + 4 = 35, while cache
                 * false with the same id gives 4.
                 */
                @Override
                public int hashCode() {
                    return (this.isCacheEnabled ? 1 : 0) * 31 + this.fallbackResourceId;
                }

                /**
                 * The label Placeholder is shared with other variants, but this one also prints
                 * isCacheEnabled.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Placeholder(isCacheEnabled=")
                            .append(this.isCacheEnabled).append(", fallbackResourceId="), this.fallbackResourceId, ')');
                }
            }
        }
    }

    /**
     * Parcelable catalog tile: a DrateRenPoster, a progress int, an optional message, logo and
     * provider, an optional title line, and a DrateRenParams that is always written.
     */
    public static final class DrateRenCatalog extends Tile implements Parcelable {
        /**
         * Android finds this field by name when it rebuilds a DrateRenCatalog from a Parcel, so it
         * has to stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<DrateRenCatalog> CREATOR = new Creator();
        public final DrateRenPoster posterImage;
        public final int posterProgress;
        public final String posterMessage;
        public final String logoUri;
        public final String provider;
        public final TileTextLine titleTextLine;
        public final DrateRenParams params;

        /**
         * Rebuilds a DrateRenCatalog from the byte layout that writeToParcel produces.
         */
        public static final class Creator implements Parcelable.Creator<DrateRenCatalog> {
            @Override
            public DrateRenCatalog createFromParcel(Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Java evaluates arguments left to right, so these reads run in exactly the order
                // writeToParcel wrote: the class-tagged poster, progress, three strings, a marker
                // with an optional title line, then params with no marker.
                return new DrateRenCatalog(
                        (DrateRenPoster) parcel.readParcelable(DrateRenCatalog.class.getClassLoader()),
                        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        DrateRenParams.CREATOR.createFromParcel(parcel));
            }

            /**
             * Parcel calls newArray to allocate typed arrays when it holds an array of these
             * objects. Every slot of the new array starts as null.
             */
            @Override
            public DrateRenCatalog[] newArray(int size) {
                return new DrateRenCatalog[size];
            }
        }

        /**
         * posterImage and params go through rf0.Intrinsics.C. posterMessage, logoUri, provider and
         * titleTextLine may be null.
         */
        public DrateRenCatalog(DrateRenPoster posterImage, int posterProgress, String posterMessage,
                String logoUri, String provider, TileTextLine titleTextLine, DrateRenParams params) {
            super(null);
            rf0.Intrinsics.C(posterImage, "posterImage");
            rf0.Intrinsics.C(params, "params");
            this.posterImage = posterImage;
            this.posterProgress = posterProgress;
            this.posterMessage = posterMessage;
            this.logoUri = logoUri;
            this.provider = provider;
            this.titleTextLine = titleTextLine;
            this.params = params;
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The seven fields are compared in declaration order. params is compared by value through
         * DrateRenParams.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DrateRenCatalog)) {
                return false;
            }
            DrateRenCatalog drateRenCatalog = (DrateRenCatalog) obj;
            return rf0.Intrinsics.areEqual(this.posterImage, drateRenCatalog.posterImage)
                    && this.posterProgress == drateRenCatalog.posterProgress
                    && rf0.Intrinsics.areEqual(this.posterMessage, drateRenCatalog.posterMessage)
                    && rf0.Intrinsics.areEqual(this.logoUri, drateRenCatalog.logoUri)
                    && rf0.Intrinsics.areEqual(this.provider, drateRenCatalog.provider)
                    && rf0.Intrinsics.areEqual(this.titleTextLine, drateRenCatalog.titleTextLine)
                    && rf0.Intrinsics.areEqual(this.params, drateRenCatalog.params);
        }

        /**
         * posterImage and params are dereferenced directly. The three strings and the title line
         * count as 0 when null, and the params hash is added last with no trailing multiply.
         */
        @Override
        public int hashCode() {
            int hashCode = (this.posterImage.hashCode() * 31 + this.posterProgress) * 31;
            String str = this.posterMessage;
            int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.logoUri;
            int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.provider;
            int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
            TileTextLine tileTextLine = this.titleTextLine;
            int hashCode5 = (hashCode4 + (tileTextLine != null ? tileTextLine.hashCode() : 0)) * 31;
            return this.params.hashCode() + hashCode5;
        }

        /**
         * Prints all fields under the label DrateRenCatalog and closes the text itself with
         * append(')').
         */
        @Override
        public String toString() {
            return AppUtils.newBuilder("DrateRenCatalog(posterImage=").append(this.posterImage)
                    .append(", posterProgress=").append(this.posterProgress).append(", posterMessage=")
                    .append(this.posterMessage).append(", logoUri=").append(this.logoUri).append(", provider=")
                    .append(this.provider).append(", titleTextLine=").append(this.titleTextLine).append(", params=")
                    .append(this.params).append(')').toString();
        }

        /**
         * The layout here must mirror Creator.createFromParcel field for field. Adding a field
         * means adding the write here and the read there at the same position, or every later read
         * comes out shifted.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            // The concrete DrateRenPoster class is recorded along with the data, so both
            // subclasses can be restored through readParcelable.
            out.writeParcelable(this.posterImage, flags);
            out.writeInt(this.posterProgress);
            out.writeString(this.posterMessage);
            out.writeString(this.logoUri);
            out.writeString(this.provider);
            TileTextLine tileTextLine = this.titleTextLine;
            // A 0 marker stands for a null title line. The reader treats any nonzero marker as
            // present and then reads the TileTextLine body.
            if (tileTextLine == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                tileTextLine.writeToParcel(out, flags);
            }
            // params has no presence marker, so the reader always reads a DrateRenParams body at
            // this point.
            this.params.writeToParcel(out, flags);
        }

        /**
         * Parcelable poster source for DrateRenCatalog, with a URL variant and a placeholder
         * variant. Neither constructor takes a real argument, and the second ignores the one it is
         * given.
         */
        public abstract static class DrateRenPoster implements Parcelable {
            public DrateRenPoster() {
            }

            public DrateRenPoster(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * URL poster with an optional TileColorScheme, an error resource and a placeholder
             * color resource, all of which are parcelled.
             */
            public static final class DrateRenPosterDefault extends DrateRenPoster {
                public static final Parcelable.Creator<DrateRenPosterDefault> CREATOR = new Creator();
                public final String url;
                public final TileColorScheme mode;
                public final int errorResourceId;
                public final int placeholderColorId;

                /**
                 * Reads the fields in the same order as writeToParcel below.
                 */
                public static final class Creator implements Parcelable.Creator<DrateRenPosterDefault> {
                    @Override
                    public DrateRenPosterDefault createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads url, then a marker and, when nonzero, the scheme name for
                        // TileColorScheme.valueOf, then the two ints. valueOf throws
                        // IllegalArgumentException when the stored name matches no constant.
                        return new DrateRenPosterDefault(parcel.readString(),
                                parcel.readInt() == 0 ? null : TileColorScheme.valueOf(parcel.readString()),
                                parcel.readInt(), parcel.readInt());
                    }

                    @Override
                    public DrateRenPosterDefault[] newArray(int size) {
                        return new DrateRenPosterDefault[size];
                    }
                }

                // Bit 2 of defaultsMask selects the default mode; otherwise mode stays null.
                public DrateRenPosterDefault(String url, TileColorScheme mode, int errorResourceId,
                        int placeholderColorId, int defaultsMask) {
                    super(null);
                    TileColorScheme resolvedMode = (defaultsMask & 2) != 0 ? TileColorScheme.DEFAULT : null;
                    this.url = url;
                    this.mode = resolvedMode;
                    this.errorResourceId = errorResourceId;
                    this.placeholderColorId = placeholderColorId;
                }

                /**
                 * Stores mode as passed. This is the constructor the Creator uses, so a null mode
                 * that was parcelled comes back as null.
                 */
                public DrateRenPosterDefault(String url, TileColorScheme mode, int errorResourceId,
                        int placeholderColorId) {
                    super(null);
                    this.url = url;
                    this.mode = mode;
                    this.errorResourceId = errorResourceId;
                    this.placeholderColorId = placeholderColorId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof DrateRenPosterDefault)) {
                        return false;
                    }
                    DrateRenPosterDefault other = (DrateRenPosterDefault) obj;
                    // mode is compared by reference, and the two resource ids as ints.
                    return rf0.Intrinsics.areEqual(this.url, other.url) && this.mode == other.mode
                            && this.errorResourceId == other.errorResourceId
                            && this.placeholderColorId == other.placeholderColorId;
                }

                /**
                 * For example, url and mode null with errorResourceId 1 and placeholderColorId 2
                 * give ((0 + 0) * 31 + 1) * 31 + 2 = 33.
                 */
                @Override
                public int hashCode() {
                    String str = this.url;
                    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return ((hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId) * 31 + this.placeholderColorId;
                }

                /**
                 * The label is Default, and placeholderColorId is the trailing value handed to
                 * AppUtils.appendIntAndFinish.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Default(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId=")
                            .append(this.errorResourceId).append(", placeholderColorId="), this.placeholderColorId,
                            ')');
                }

                /**
                 * mode is written as a 0 marker when it is null, or as 1 followed by its constant
                 * name, which is the form the reader passes to valueOf. The two ints follow with
                 * no markers.
                 */
                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    out.writeString(this.url);
                    TileColorScheme tileColorScheme = this.mode;
                    if (tileColorScheme == null) {
                        out.writeInt(0);
                    } else {
                        out.writeInt(1);
                        out.writeString(tileColorScheme.name());
                    }
                    out.writeInt(this.errorResourceId);
                    out.writeInt(this.placeholderColorId);
                }
            }

            /**
             * Poster with only a fallback resource id, parcelled as that single int.
             */
            public static final class DrateRenPosterPlaceholder extends DrateRenPoster {
                public static final Parcelable.Creator<DrateRenPosterPlaceholder> CREATOR = new Creator();
                public final int fallbackResourceId;

                public static final class Creator implements Parcelable.Creator<DrateRenPosterPlaceholder> {
                    @Override
                    public DrateRenPosterPlaceholder createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads back the one int that writeToParcel wrote.
                        return new DrateRenPosterPlaceholder(parcel.readInt());
                    }

                    @Override
                    public DrateRenPosterPlaceholder[] newArray(int size) {
                        return new DrateRenPosterPlaceholder[size];
                    }
                }

                public DrateRenPosterPlaceholder(int fallbackResourceId) {
                    super(null);
                    this.fallbackResourceId = fallbackResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof DrateRenPosterPlaceholder)) {
                        return false;
                    }
                    return this.fallbackResourceId == ((DrateRenPosterPlaceholder) obj).fallbackResourceId;
                }

                @Override
                public int hashCode() {
                    return this.fallbackResourceId;
                }

                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Placeholder(fallbackResourceId="),
                            this.fallbackResourceId, ')');
                }

                /**
                 * Only the int is written here. The concrete class is recorded by the
                 * writeParcelable call in DrateRenCatalog.writeToParcel.
                 */
                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    out.writeInt(this.fallbackResourceId);
                }
            }
        }

        /**
         * Three identifier strings that travel with every DrateRenCatalog. They are checked at
         * construction and parcelled without markers.
         */
        public static final class DrateRenParams implements Parcelable {
            public static final Parcelable.Creator<DrateRenParams> CREATOR = new Creator();
            public final String id;
            public final String eventId;
            public final String type;

            public static final class Creator implements Parcelable.Creator<DrateRenParams> {
                @Override
                public DrateRenParams createFromParcel(Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    // The three strings are read in constructor order, which is the order
                    // writeToParcel writes them.
                    return new DrateRenParams(parcel.readString(), parcel.readString(), parcel.readString());
                }

                @Override
                public DrateRenParams[] newArray(int size) {
                    return new DrateRenParams[size];
                }
            }

            /**
             * The three values are handed, each with its name, to AppUtils.checkParametersNotNull
             * before any field is set.
             */
            public DrateRenParams(String id, String eventId, String type) {
                AppUtils.checkParametersNotNull(id, "id", eventId, "eventId", type, "type");
                this.id = id;
                this.eventId = eventId;
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * id, eventId and type are compared in that order.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DrateRenParams)) {
                    return false;
                }
                DrateRenParams other = (DrateRenParams) obj;
                return rf0.Intrinsics.areEqual(this.id, other.id) && rf0.Intrinsics.areEqual(this.eventId, other.eventId)
                        && rf0.Intrinsics.areEqual(this.type, other.type);
            }

            /**
             * id and type are dereferenced directly and eventId goes through AppUtils.addHashCode,
             * so all three are expected to be non-null here.
             */
            @Override
            public int hashCode() {
                int hashCode = this.id.hashCode() * 31;
                int hashCode2 = AppUtils.addHashCode(this.eventId, hashCode, 31);
                return this.type.hashCode() + hashCode2;
            }

            /**
             * Prints DrateRenParams(id=..., eventId=..., type=...), with type passed to
             * AppUtils.appendAndFinish.
             */
            @Override
            public String toString() {
                return AppUtils.appendAndFinish(AppUtils.newBuilder("DrateRenParams(id=").append(this.id)
                        .append(", eventId=").append(this.eventId).append(", type="), this.type, ')');
            }

            /**
             * Writes the three strings in constructor order. The Creator reads them back
             * positionally, so reordering either side would swap the values silently.
             */
            @Override
            public void writeToParcel(Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                out.writeString(this.id);
                out.writeString(this.eventId);
                out.writeString(this.type);
            }
        }
    }

    /**
     * Parcelable poster tile: a PosterImage variant, a PosterIndications, an optional
     * DownloadIndications, up to three text lines, an optional TileDetailsParams, and an
     * iconsDescription string.
     */
    public static final class PosterTile extends Tile implements Parcelable {
        public static final Parcelable.Creator<PosterTile> CREATOR = new Creator();
        public final PosterImage posterImage;
        public final PosterIndications indications;
        public final DownloadIndications downloadIndications;
        public final TileTextLine primaryTextLine;
        public final TileTextLine secondaryTextLine;
        public final TileTextLine thirdTextLine;
        public final TileDetailsParams params;
        public final String iconsDescription;

        public static final class Creator implements Parcelable.Creator<PosterTile> {
            @Override
            public PosterTile createFromParcel(Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Reads the class-tagged poster, then indications with no marker, then one
                // marker-guarded read for each of the download state, the three text lines and
                // params, then iconsDescription. This matches writeToParcel step by step.
                return new PosterTile((PosterImage) parcel.readParcelable(PosterTile.class.getClassLoader()),
                        PosterIndications.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : DownloadIndications.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0
                                ? TileDetailsParams.CREATOR.createFromParcel(parcel) : null,
                        parcel.readString());
            }

            @Override
            public PosterTile[] newArray(int size) {
                return new PosterTile[size];
            }
        }

        // Bits of defaultsMask mark the arguments that take their default value.
        public PosterTile(PosterImage posterImage, PosterIndications indications,
                DownloadIndications downloadIndications, TileTextLine primaryTextLine,
                TileTextLine secondaryTextLine, TileTextLine thirdTextLine, TileDetailsParams params,
                String iconsDescription, int defaultsMask) {
            // Bit 2 replaces indications with PosterIndications(null, null, null, null, 15), which
            // means progress 0, no bottom line and empty center and top messages. Bits 4, 0x10,
            // 0x20 and 0x40 set the download state, the second and third lines and params to null.
            // primaryTextLine and iconsDescription have no bit. For example, mask 0x30 drops only
            // the second and third lines.
            this(posterImage, (defaultsMask & 2) != 0 ? new PosterIndications(null, null, null, null, 15) : indications,
                    (defaultsMask & 4) != 0 ? null : downloadIndications, primaryTextLine,
                    (defaultsMask & 0x10) != 0 ? null : secondaryTextLine,
                    (defaultsMask & 0x20) != 0 ? null : thirdTextLine,
                    (defaultsMask & 0x40) != 0 ? null : params, iconsDescription);
        }

        // A non-empty primary line counts twice once it reaches maxLength.
        public final int countVisibleLines(int maxLength) {
            // The counter starts at 0, so a tile whose three lines are all absent or empty reports
            // 0.
            int lines = 0;
            TileTextLine primary = this.primaryTextLine;
            if (primary != null) {
                String text = primary.text;
                if (text != null && text.length() > 0) {
                    // For example, a 12-character primary text gives 1 + 1 = 2 with maxLength 10
                    // and 0 + 1 = 1 with maxLength 20. A maxLength of 0 or less makes any
                    // non-empty primary count as 2.
                    lines = (text.length() >= maxLength ? 1 : 0) + 1;
                }
            }
            TileTextLine secondary = this.secondaryTextLine;
            if (secondary != null) {
                String text = secondary.text;
                if (text != null && text.length() > 0) {
                    // The second and third lines add at most one each, whatever their length, so
                    // the result runs from 0 to 4. A null line, a null text or an empty text adds
                    // nothing.
                    lines++;
                }
            }
            TileTextLine third = this.thirdTextLine;
            if (third != null) {
                String text = third.text;
                if (text != null && text.length() > 0) {
                    lines++;
                }
            }
            // For example, a long primary, an empty secondary and a non-empty third line give 2 +
            // 0 + 1 = 3.
            return lines;
        }

        /**
         * posterImage, indications and iconsDescription go through rf0.Intrinsics.C. The download
         * state, the three lines and params may be null.
         */
        public PosterTile(PosterImage posterImage, PosterIndications indications,
                DownloadIndications downloadIndications, TileTextLine primaryTextLine,
                TileTextLine secondaryTextLine, TileTextLine thirdTextLine, TileDetailsParams params,
                String iconsDescription) {
            super(null);
            rf0.Intrinsics.C(posterImage, "posterImage");
            rf0.Intrinsics.C(indications, "indications");
            rf0.Intrinsics.C(iconsDescription, "iconsDescription");
            this.posterImage = posterImage;
            this.indications = indications;
            this.downloadIndications = downloadIndications;
            this.primaryTextLine = primaryTextLine;
            this.secondaryTextLine = secondaryTextLine;
            this.thirdTextLine = thirdTextLine;
            this.params = params;
            this.iconsDescription = iconsDescription;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The eight fields are compared in declaration order, including the nested indications and
         * the optional download state.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PosterTile)) {
                return false;
            }
            PosterTile posterTile = (PosterTile) obj;
            return rf0.Intrinsics.areEqual(this.posterImage, posterTile.posterImage)
                    && rf0.Intrinsics.areEqual(this.indications, posterTile.indications)
                    && rf0.Intrinsics.areEqual(this.downloadIndications, posterTile.downloadIndications)
                    && rf0.Intrinsics.areEqual(this.primaryTextLine, posterTile.primaryTextLine)
                    && rf0.Intrinsics.areEqual(this.secondaryTextLine, posterTile.secondaryTextLine)
                    && rf0.Intrinsics.areEqual(this.thirdTextLine, posterTile.thirdTextLine)
                    && rf0.Intrinsics.areEqual(this.params, posterTile.params)
                    && rf0.Intrinsics.areEqual(this.iconsDescription, posterTile.iconsDescription);
        }

        /**
         * posterImage and indications are hashed directly. The five optional objects count as 0
         * when null, and iconsDescription is added last with no trailing multiply.
         */
        @Override
        public int hashCode() {
            int hashCode = this.posterImage.hashCode() * 31;
            int hashCode2 = (this.indications.hashCode() + hashCode) * 31;
            DownloadIndications download = this.downloadIndications;
            int hashCode3 = (hashCode2 + (download == null ? 0 : download.hashCode())) * 31;
            TileTextLine primary = this.primaryTextLine;
            int hashCode4 = (hashCode3 + (primary == null ? 0 : primary.hashCode())) * 31;
            TileTextLine secondary = this.secondaryTextLine;
            int hashCode5 = (hashCode4 + (secondary == null ? 0 : secondary.hashCode())) * 31;
            TileTextLine third = this.thirdTextLine;
            int hashCode6 = (hashCode5 + (third == null ? 0 : third.hashCode())) * 31;
            TileDetailsParams detailsParams = this.params;
            int hashCode7 = (hashCode6 + (detailsParams != null ? detailsParams.hashCode() : 0)) * 31;
            return this.iconsDescription.hashCode() + hashCode7;
        }

        /**
         * Prints all fields under the label Poster, with iconsDescription finished by
         * AppUtils.appendAndFinish.
         */
        @Override
        public String toString() {
            return AppUtils.appendAndFinish(AppUtils.newBuilder("Poster(posterImage=").append(this.posterImage)
                    .append(", indications=").append(this.indications).append(", downloadIndications=")
                    .append(this.downloadIndications).append(", primaryTextLine=").append(this.primaryTextLine)
                    .append(", secondaryTextLine=").append(this.secondaryTextLine).append(", thirdTextLine=")
                    .append(this.thirdTextLine).append(", params=").append(this.params)
                    .append(", iconsDescription="), this.iconsDescription, ')');
        }

        /**
         * The field order here defines the parcel layout that Creator.createFromParcel reads. The
         * two methods must change together.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            // writeParcelable stores the concrete PosterImage class name ahead of its fields, and
            // the Creator's readParcelable uses PosterTile's class loader to resolve that name.
            out.writeParcelable(this.posterImage, flags);
            this.indications.writeToParcel(out, flags);
            // indications is written just before this with no marker, so the reader always decodes
            // a PosterIndications right after the poster. From here on, each nullable object gets
            // a 0 or 1 marker.
            DownloadIndications download = this.downloadIndications;
            if (download == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                download.writeToParcel(out, flags);
            }
            TileTextLine primary = this.primaryTextLine;
            if (primary == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                primary.writeToParcel(out, flags);
            }
            TileTextLine secondary = this.secondaryTextLine;
            if (secondary == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                secondary.writeToParcel(out, flags);
            }
            TileTextLine third = this.thirdTextLine;
            if (third == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                third.writeToParcel(out, flags);
            }
            // params follows the same 0 or 1 marker scheme as the text lines.
            TileDetailsParams detailsParams = this.params;
            if (detailsParams == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                detailsParams.writeToParcel(out, flags);
            }
            // iconsDescription is the last and unmarked value, which the Creator reads with
            // readString.
            out.writeString(this.iconsDescription);
        }

        /**
         * Parcelable poster source with four variants: single URL, group URL, offline request and
         * single placeholder.
         */
        public abstract static class PosterImage implements Parcelable {
            public PosterImage() {
            }

            public PosterImage(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * Single-image poster with a nullable url, an optional TileColorScheme and an error
             * resource.
             */
            public static final class PosterImageSingle extends PosterImage {
                public static final Parcelable.Creator<PosterImageSingle> CREATOR = new Creator();
                public final String url;
                public final TileColorScheme mode;
                public final int errorResourceId;

                public static final class Creator implements Parcelable.Creator<PosterImageSingle> {
                    @Override
                    public PosterImageSingle createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads url, then a marker and, when nonzero, a scheme name for
                        // TileColorScheme.valueOf, then the error id.
                        return new PosterImageSingle(parcel.readString(),
                                parcel.readInt() == 0 ? null : TileColorScheme.valueOf(parcel.readString()),
                                parcel.readInt());
                    }

                    @Override
                    public PosterImageSingle[] newArray(int size) {
                        return new PosterImageSingle[size];
                    }
                }

                // Bit 2 of defaultsMask selects the default mode; otherwise mode stays null.
                public PosterImageSingle(String url, TileColorScheme mode, int errorResourceId, int defaultsMask) {
                    super(null);
                    TileColorScheme resolvedMode = (defaultsMask & 2) != 0 ? TileColorScheme.DEFAULT : null;
                    this.url = url;
                    this.mode = resolvedMode;
                    this.errorResourceId = errorResourceId;
                }

                /**
                 * Stores mode as passed, null included. This is the constructor the Creator calls.
                 */
                public PosterImageSingle(String url, TileColorScheme mode, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.mode = mode;
                    this.errorResourceId = errorResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * url is compared by value, mode by reference, and the error id as an int.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof PosterImageSingle)) {
                        return false;
                    }
                    PosterImageSingle posterImageSingle = (PosterImageSingle) obj;
                    return rf0.Intrinsics.areEqual(this.url, posterImageSingle.url) && this.mode == posterImageSingle.mode
                            && this.errorResourceId == posterImageSingle.errorResourceId;
                }

                /**
                 * For example, url null, mode null and error id 4 give (0 + 0) * 31 + 4 = 4.
                 */
                @Override
                public int hashCode() {
                    String str = this.url;
                    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return (hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId;
                }

                /**
                 * The label is Single, which tells this variant apart from Group in logs, since
                 * the two hold the same fields.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Single(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId="),
                            this.errorResourceId, ')');
                }

                /**
                 * Writes url, a mode marker with the optional constant name, and the error id.
                 * This is the same layout that PosterImageGroup uses.
                 */
                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    out.writeString(this.url);
                    TileColorScheme tileColorScheme = this.mode;
                    if (tileColorScheme == null) {
                        out.writeInt(0);
                    } else {
                        out.writeInt(1);
                        out.writeString(tileColorScheme.name());
                    }
                    out.writeInt(this.errorResourceId);
                }
            }

            /**
             * Has the same fields and parcel layout as PosterImageSingle. Only the class tells
             * them apart, which includes the class name recorded by writeParcelable, the
             * instanceof check in equals, and the Group label in toString.
             */
            public static final class PosterImageGroup extends PosterImage {
                public static final Parcelable.Creator<PosterImageGroup> CREATOR = new Creator();
                public final String url;
                public final TileColorScheme mode;
                public final int errorResourceId;

                public static final class Creator implements Parcelable.Creator<PosterImageGroup> {
                    @Override
                    public PosterImageGroup createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Has the same read sequence as the Single creator: url, then a marker
                        // with the optional scheme name, then the error id.
                        return new PosterImageGroup(parcel.readString(),
                                parcel.readInt() == 0 ? null : TileColorScheme.valueOf(parcel.readString()),
                                parcel.readInt());
                    }

                    @Override
                    public PosterImageGroup[] newArray(int size) {
                        return new PosterImageGroup[size];
                    }
                }

                public PosterImageGroup(String url, TileColorScheme mode, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.mode = mode;
                    this.errorResourceId = errorResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof PosterImageGroup)) {
                        return false;
                    }
                    PosterImageGroup posterImageGroup = (PosterImageGroup) obj;
                    return rf0.Intrinsics.areEqual(this.url, posterImageGroup.url) && this.mode == posterImageGroup.mode
                            && this.errorResourceId == posterImageGroup.errorResourceId;
                }

                @Override
                public int hashCode() {
                    String str = this.url;
                    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return (hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId;
                }

                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Group(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId="),
                            this.errorResourceId, ')');
                }

                /**
                 * Writes url, the mode marker and name, and the error id, in the order the Creator
                 * reads them.
                 */
                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    out.writeString(this.url);
                    TileColorScheme tileColorScheme = this.mode;
                    if (tileColorScheme == null) {
                        out.writeInt(0);
                    } else {
                        out.writeInt(1);
                        out.writeString(tileColorScheme.name());
                    }
                    out.writeInt(this.errorResourceId);
                }
            }

            /**
             * Offline poster whose source is a PermanentImageModelRequest, which is itself
             * parcelled with writeParcelable.
             */
            public static final class PosterImageOffline extends PosterImage {
                public static final Parcelable.Creator<PosterImageOffline> CREATOR = new Creator();
                public final PermanentImageModelRequest url;
                public final TileColorScheme mode;
                public final int errorResourceId;

                public static final class Creator implements Parcelable.Creator<PosterImageOffline> {
                    @Override
                    public PosterImageOffline createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // The request is read with readParcelable and PosterImageOffline's class
                        // loader before the marker-guarded scheme and the error id.
                        return new PosterImageOffline(
                                (PermanentImageModelRequest) parcel.readParcelable(
                                        PosterImageOffline.class.getClassLoader()),
                                parcel.readInt() == 0 ? null : TileColorScheme.valueOf(parcel.readString()),
                                parcel.readInt());
                    }

                    @Override
                    public PosterImageOffline[] newArray(int size) {
                        return new PosterImageOffline[size];
                    }
                }

                /**
                 * Stores the request and the mode as passed, and either may be null.
                 */
                public PosterImageOffline(PermanentImageModelRequest url, TileColorScheme mode, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.mode = mode;
                    this.errorResourceId = errorResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof PosterImageOffline)) {
                        return false;
                    }
                    PosterImageOffline posterImageOffline = (PosterImageOffline) obj;
                    return rf0.Intrinsics.areEqual(this.url, posterImageOffline.url) && this.mode == posterImageOffline.mode
                            && this.errorResourceId == posterImageOffline.errorResourceId;
                }

                /**
                 * A null request counts as 0; otherwise the request's own hashCode is used.
                 */
                @Override
                public int hashCode() {
                    PermanentImageModelRequest permanentImageModelRequest = this.url;
                    int hashCode = (permanentImageModelRequest == null ? 0 : permanentImageModelRequest.hashCode()) * 31;
                    TileColorScheme tileColorScheme = this.mode;
                    return (hashCode + (tileColorScheme != null ? tileColorScheme.hashCode() : 0)) * 31
                            + this.errorResourceId;
                }

                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Offline(url=").append(this.url)
                            .append(", mode=").append(this.mode).append(", errorResourceId="),
                            this.errorResourceId, ')');
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    // The nested writeParcelable records the request's class, which the reader
                    // needs in order to pick its Creator.
                    out.writeParcelable(this.url, flags);
                    TileColorScheme tileColorScheme = this.mode;
                    if (tileColorScheme == null) {
                        out.writeInt(0);
                    } else {
                        out.writeInt(1);
                        out.writeString(tileColorScheme.name());
                    }
                    out.writeInt(this.errorResourceId);
                }
            }

            /**
             * Placeholder poster made of only a fallback resource id, printed as
             * SinglePlaceholder.
             */
            public static final class PosterImageSinglePlaceholder extends PosterImage {
                public static final Parcelable.Creator<PosterImageSinglePlaceholder> CREATOR = new Creator();
                public final int fallbackResourceId;

                public static final class Creator implements Parcelable.Creator<PosterImageSinglePlaceholder> {
                    @Override
                    public PosterImageSinglePlaceholder createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads back the single int that writeToParcel wrote.
                        return new PosterImageSinglePlaceholder(parcel.readInt());
                    }

                    @Override
                    public PosterImageSinglePlaceholder[] newArray(int size) {
                        return new PosterImageSinglePlaceholder[size];
                    }
                }

                public PosterImageSinglePlaceholder(int fallbackResourceId) {
                    super(null);
                    this.fallbackResourceId = fallbackResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof PosterImageSinglePlaceholder)) {
                        return false;
                    }
                    return this.fallbackResourceId == ((PosterImageSinglePlaceholder) obj).fallbackResourceId;
                }

                @Override
                public int hashCode() {
                    return this.fallbackResourceId;
                }

                @Override
                public String toString() {
                    // The label SinglePlaceholder differs from the plain Placeholder label used by
                    // the other placeholder types in this file.
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("SinglePlaceholder(fallbackResourceId="),
                            this.fallbackResourceId, ')');
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    // Only the int goes into the parcel. The class name comes from the enclosing
                    // writeParcelable in PosterTile.
                    out.writeInt(this.fallbackResourceId);
                }
            }
        }

        /**
         * Overlay data for a poster: an optional watched progress, an optional bottom text line,
         * and center and top message strings.
         */
        public static final class PosterIndications implements Parcelable {
            public static final Parcelable.Creator<PosterIndications> CREATOR = new Creator();
            public final Integer watchedProgress;
            public final TileTextLine posterBottomMessage;
            public final String posterCenterMessage;
            public final String posterTopMessage;

            public static final class Creator implements Parcelable.Creator<PosterIndications> {
                @Override
                public PosterIndications createFromParcel(Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    // Reads a marker and, when nonzero, the progress int; then a marker and an
                    // optional TileTextLine; then the center and top strings.
                    return new PosterIndications(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                            parcel.readInt() != 0
                                    ? TileTextLine.CREATOR.createFromParcel(parcel) : null,
                            parcel.readString(), parcel.readString());
                }

                @Override
                public PosterIndications[] newArray(int size) {
                    return new PosterIndications[size];
                }
            }

            /**
             * Stores all four values as passed, with null allowed for each.
             */
            public PosterIndications(Integer watchedProgress, TileTextLine posterBottomMessage,
                    String posterCenterMessage, String posterTopMessage) {
                this.watchedProgress = watchedProgress;
                this.posterBottomMessage = posterBottomMessage;
                this.posterCenterMessage = posterCenterMessage;
                this.posterTopMessage = posterTopMessage;
            }

            // Bits of defaultsMask mark the arguments that take their default value.
            public PosterIndications(Integer watchedProgress, TileTextLine posterBottomMessage,
                    String posterCenterMessage, String posterTopMessage, int defaultsMask) {
                // For example, mask 15 (all four bits) gives progress 0, a null bottom line and an
                // empty string for both messages, while mask 1 only swaps watchedProgress for 0.
                Integer progress = (defaultsMask & 1) != 0 ? Integer.valueOf(0) : watchedProgress;
                TileTextLine bottom = (defaultsMask & 2) != 0 ? null : posterBottomMessage;
                String center = (defaultsMask & 4) != 0 ? "" : posterCenterMessage;
                String top = (defaultsMask & 8) != 0 ? "" : posterTopMessage;
                this.watchedProgress = progress;
                this.posterBottomMessage = bottom;
                this.posterCenterMessage = center;
                this.posterTopMessage = top;
            }

            /**
             * Gives the same result as mask 15: progress 0 rather than null, so writeToParcel
             * emits a progress value for such an instance.
             */
            public PosterIndications() {
                this(null, null, null, null, 15);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * watchedProgress is compared as a boxed Integer through rf0.Intrinsics.areEqual,
             * followed by the bottom line and the two strings.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PosterIndications)) {
                    return false;
                }
                PosterIndications other = (PosterIndications) obj;
                return rf0.Intrinsics.areEqual(this.watchedProgress, other.watchedProgress)
                        && rf0.Intrinsics.areEqual(this.posterBottomMessage, other.posterBottomMessage)
                        && rf0.Intrinsics.areEqual(this.posterCenterMessage, other.posterCenterMessage)
                        && rf0.Intrinsics.areEqual(this.posterTopMessage, other.posterTopMessage);
            }

            /**
             * Every field is nullable and counts as 0 when null, so an instance built with all
             * four values null hashes to 0.
             */
            @Override
            public int hashCode() {
                Integer progress = this.watchedProgress;
                int hashCode = (progress == null ? 0 : progress.hashCode()) * 31;
                TileTextLine bottom = this.posterBottomMessage;
                int hashCode2 = (hashCode + (bottom == null ? 0 : bottom.hashCode())) * 31;
                String center = this.posterCenterMessage;
                int hashCode3 = (hashCode2 + (center == null ? 0 : center.hashCode())) * 31;
                String top = this.posterTopMessage;
                return hashCode3 + (top != null ? top.hashCode() : 0);
            }

            /**
             * Prints the four fields under the label Indications, with posterTopMessage finished
             * by AppUtils.appendNullableAndFinish.
             */
            @Override
            public String toString() {
                return AppUtils.appendNullableAndFinish(AppUtils.newBuilder("Indications(watchedProgress=")
                        .append(this.watchedProgress).append(", posterBottomMessage=").append(this.posterBottomMessage)
                        .append(", posterCenterMessage=").append(this.posterCenterMessage)
                        .append(", posterTopMessage="), this.posterTopMessage, ')');
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                // A null progress writes a single 0. Otherwise AppUtils.writeIntWithMarker gets
                // marker 1 and the value, and the reader expects that marker before the progress
                // int.
                Integer progress = this.watchedProgress;
                if (progress == null) {
                    out.writeInt(0);
                } else {
                    AppUtils.writeIntWithMarker(out, 1, progress);
                }
                TileTextLine bottom = this.posterBottomMessage;
                if (bottom == null) {
                    out.writeInt(0);
                } else {
                    out.writeInt(1);
                    bottom.writeToParcel(out, flags);
                }
                // Center and top are written as plain strings with no markers, and
                // Parcel.writeString also accepts null.
                out.writeString(this.posterCenterMessage);
                out.writeString(this.posterTopMessage);
            }
        }

        /**
         * Download overlay state: whether the item can be removed, an optional progress, and an
         * optional DownloadingState.
         */
        public static final class DownloadIndications implements Parcelable {
            public static final Parcelable.Creator<DownloadIndications> CREATOR = new Creator();
            public final boolean isRemovable;
            public final Integer downloadProgress;
            public final DownloadingState downloadingState;

            public static final class Creator implements Parcelable.Creator<DownloadIndications> {
                @Override
                public DownloadIndications createFromParcel(Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    // Reads isRemovable as any nonzero int, then a marker with an optional
                    // progress int, then a marker with an optional state name for
                    // DownloadingState.valueOf.
                    return new DownloadIndications(parcel.readInt() != 0,
                            parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                            parcel.readInt() != 0 ? DownloadingState.valueOf(parcel.readString()) : null);
                }

                @Override
                public DownloadIndications[] newArray(int size) {
                    return new DownloadIndications[size];
                }
            }

            /**
             * Stores the three values as passed, so progress and state may be null.
             */
            public DownloadIndications(boolean isRemovable, Integer downloadProgress,
                    DownloadingState downloadingState) {
                this.isRemovable = isRemovable;
                this.downloadProgress = downloadProgress;
                this.downloadingState = downloadingState;
            }

            // Bits of defaultsMask mark the arguments that take their default value.
            public DownloadIndications(boolean isRemovable, Integer downloadProgress,
                    DownloadingState downloadingState, int defaultsMask) {
                // Bit 1 forces isRemovable to false, bit 2 sets progress to 0 and bit 4 sets the
                // state to null. For example, mask 5 keeps only the passed progress.
                Integer progress = (defaultsMask & 2) != 0 ? Integer.valueOf(0) : downloadProgress;
                boolean removable = (defaultsMask & 1) != 0 ? false : isRemovable;
                DownloadingState state = (defaultsMask & 4) != 0 ? null : downloadingState;
                this.isRemovable = removable;
                this.downloadProgress = progress;
                this.downloadingState = state;
            }

            /**
             * Mask 7 sets all three defaults: not removable, progress 0 and no state. The progress
             * is therefore non-null for instances made this way.
             */
            public DownloadIndications() {
                this(false, null, null, 7);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * downloadingState is an enum and is compared by identity. The progress is compared as
             * a boxed Integer.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DownloadIndications)) {
                    return false;
                }
                DownloadIndications other = (DownloadIndications) obj;
                return this.isRemovable == other.isRemovable
                        && rf0.Intrinsics.areEqual(this.downloadProgress, other.downloadProgress)
                        && this.downloadingState == other.downloadingState;
            }

            /**
             * For example, removable true, progress null and state null give (1 * 31 + 0) * 31 + 0
             * = 961.
             */
            @Override
            public int hashCode() {
                int hashCode = (this.isRemovable ? 1 : 0) * 31;
                Integer progress = this.downloadProgress;
                int hashCode2 = (hashCode + (progress == null ? 0 : progress.hashCode())) * 31;
                DownloadingState state = this.downloadingState;
                return hashCode2 + (state != null ? state.hashCode() : 0);
            }

            /**
             * Prints the three fields under the label DownloadIndications and closes the text with
             * append(')').
             */
            @Override
            public String toString() {
                return AppUtils.newBuilder("DownloadIndications(isRemovable=").append(this.isRemovable)
                        .append(", downloadProgress=").append(this.downloadProgress).append(", downloadingState=")
                        .append(this.downloadingState).append(')').toString();
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                // isRemovable becomes 1 or 0 and is read back as nonzero. The progress then gets
                // its own marker through AppUtils.writeIntWithMarker.
                out.writeInt(this.isRemovable ? 1 : 0);
                Integer progress = this.downloadProgress;
                if (progress == null) {
                    out.writeInt(0);
                } else {
                    AppUtils.writeIntWithMarker(out, 1, progress);
                }
                // The state is stored by constant name after a presence marker, so renaming a
                // DownloadingState constant changes what valueOf must find.
                DownloadingState state = this.downloadingState;
                if (state == null) {
                    out.writeInt(0);
                } else {
                    out.writeInt(1);
                    out.writeString(state.name());
                }
            }

            /**
             * The two download states that a poster can show.
             */
            public enum DownloadingState {
                DOWNLOADING,
                DOWNLOADING_PAUSED
            }
        }
    }

    /**
     * Parcelable landscape tile: channel logo and name, a LandscapeImage variant with progress,
     * four optional TileTextLines, a moreOptions flag, optional details params, an indications
     * description, an external-app flag, and a TileInteractionState.
     */
    public static final class LandscapeTile extends Tile implements Parcelable {
        public static final Parcelable.Creator<LandscapeTile> CREATOR = new Creator();
        public final String channelLogo;
        public final String channelName;
        public final LandscapeImage posterImage;
        public final int posterProgress;
        public final TileTextLine primaryTextLine;
        public final TileTextLine secondaryTextLine;
        public final TileTextLine labelTextLine;
        public final TileTextLine heavyMessageTextLine;
        public final boolean moreOptions;
        public final TileDetailsParams params;
        public final String indicationsDescription;
        public final boolean isGoPlayableViaExternalApp;
        public final TileInteractionState mode;

        public static final class Creator implements Parcelable.Creator<LandscapeTile> {
            @Override
            public LandscapeTile createFromParcel(Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Reads in writeToParcel order: two strings, the class-tagged image, progress,
                // four marker-guarded text lines, moreOptions as a nonzero int, marker-guarded
                // params, the description string, the external-app flag, and the mode name, which
                // has no marker and goes straight to valueOf.
                return new LandscapeTile(parcel.readString(), parcel.readString(),
                        (LandscapeImage) parcel.readParcelable(LandscapeTile.class.getClassLoader()), parcel.readInt(),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() == 0 ? null : TileTextLine.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                                ? TileDetailsParams.CREATOR.createFromParcel(parcel) : null,
                        parcel.readString(), parcel.readInt() != 0, TileInteractionState.valueOf(parcel.readString()));
            }

            @Override
            public LandscapeTile[] newArray(int size) {
                return new LandscapeTile[size];
            }
        }

        // Bits of defaultsMask mark the arguments that take their default value.
        public LandscapeTile(String channelLogo, String channelName, LandscapeImage posterImage, int posterProgress,
                TileTextLine primaryTextLine, TileTextLine secondaryTextLine, TileTextLine labelTextLine,
                TileTextLine heavyMessageTextLine, boolean moreOptions, TileDetailsParams params,
                String indicationsDescription, boolean isGoPlayableViaExternalApp, TileInteractionState mode,
                int defaultsMask) {
            // 0x80, 0x200, 0x400, 0x800 and 0x1000 cover the heavy message line, params,
            // description, external-app flag and mode, which are argument positions 7, 9, 10, 11
            // and 12. The first seven arguments and moreOptions have no bit. For example, mask
            // 0x1400 gives indicationsDescription an empty string and mode
            // TileInteractionState.DEFAULT, and keeps the rest.
            this(channelLogo, channelName, posterImage, posterProgress, primaryTextLine, secondaryTextLine,
                    labelTextLine, (defaultsMask & 0x80) != 0 ? null : heavyMessageTextLine, moreOptions,
                    (defaultsMask & 0x200) != 0 ? null : params,
                    (defaultsMask & 0x400) != 0 ? "" : indicationsDescription,
                    (defaultsMask & 0x800) != 0 ? false : isGoPlayableViaExternalApp,
                    (defaultsMask & 0x1000) != 0 ? TileInteractionState.DEFAULT : mode);
        }

        /**
         * posterImage, indicationsDescription and mode go through rf0.Intrinsics.C. The logo,
         * name, four lines and params may be null.
         */
        public LandscapeTile(String channelLogo, String channelName, LandscapeImage posterImage, int posterProgress,
                TileTextLine primaryTextLine, TileTextLine secondaryTextLine, TileTextLine labelTextLine,
                TileTextLine heavyMessageTextLine, boolean moreOptions, TileDetailsParams params,
                String indicationsDescription, boolean isGoPlayableViaExternalApp, TileInteractionState mode) {
            super(null);
            rf0.Intrinsics.C(posterImage, "posterImage");
            rf0.Intrinsics.C(indicationsDescription, "indicationsDescription");
            rf0.Intrinsics.C(mode, "mode");
            this.channelLogo = channelLogo;
            this.channelName = channelName;
            this.posterImage = posterImage;
            this.posterProgress = posterProgress;
            this.primaryTextLine = primaryTextLine;
            this.secondaryTextLine = secondaryTextLine;
            this.labelTextLine = labelTextLine;
            this.heavyMessageTextLine = heavyMessageTextLine;
            this.moreOptions = moreOptions;
            this.params = params;
            this.indicationsDescription = indicationsDescription;
            this.isGoPlayableViaExternalApp = isGoPlayableViaExternalApp;
            this.mode = mode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The thirteen fields are compared in declaration order, with mode compared by reference.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LandscapeTile)) {
                return false;
            }
            LandscapeTile landscapeTile = (LandscapeTile) obj;
            return rf0.Intrinsics.areEqual(this.channelLogo, landscapeTile.channelLogo)
                    && rf0.Intrinsics.areEqual(this.channelName, landscapeTile.channelName)
                    && rf0.Intrinsics.areEqual(this.posterImage, landscapeTile.posterImage)
                    && this.posterProgress == landscapeTile.posterProgress
                    && rf0.Intrinsics.areEqual(this.primaryTextLine, landscapeTile.primaryTextLine)
                    && rf0.Intrinsics.areEqual(this.secondaryTextLine, landscapeTile.secondaryTextLine)
                    && rf0.Intrinsics.areEqual(this.labelTextLine, landscapeTile.labelTextLine)
                    && rf0.Intrinsics.areEqual(this.heavyMessageTextLine, landscapeTile.heavyMessageTextLine)
                    && this.moreOptions == landscapeTile.moreOptions
                    && rf0.Intrinsics.areEqual(this.params, landscapeTile.params)
                    && rf0.Intrinsics.areEqual(this.indicationsDescription, landscapeTile.indicationsDescription)
                    && this.isGoPlayableViaExternalApp == landscapeTile.isGoPlayableViaExternalApp
                    && this.mode == landscapeTile.mode;
        }

        /**
         * posterImage and mode are dereferenced without null checks, and posterProgress is added
         * right after the image, before the next multiply. The description goes through
         * AppUtils.addHashCode, and mode comes last.
         */
        @Override
        public int hashCode() {
            String str = this.channelLogo;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.channelName;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            int hashCode3 = ((this.posterImage.hashCode() + hashCode2) * 31 + this.posterProgress) * 31;
            TileTextLine primary = this.primaryTextLine;
            int hashCode4 = (hashCode3 + (primary == null ? 0 : primary.hashCode())) * 31;
            TileTextLine secondary = this.secondaryTextLine;
            int hashCode5 = (hashCode4 + (secondary == null ? 0 : secondary.hashCode())) * 31;
            TileTextLine label = this.labelTextLine;
            int hashCode6 = (hashCode5 + (label == null ? 0 : label.hashCode())) * 31;
            TileTextLine heavyMessage = this.heavyMessageTextLine;
            int hashCode7 = (hashCode6 + (heavyMessage == null ? 0 : heavyMessage.hashCode())) * 31;
            int hashCode8 = (hashCode7 + (this.moreOptions ? 1 : 0)) * 31;
            TileDetailsParams detailsParams = this.params;
            int hashCode9 = (hashCode8 + (detailsParams != null ? detailsParams.hashCode() : 0)) * 31;
            int hashCode10 = AppUtils.addHashCode(this.indicationsDescription, hashCode9, 31);
            int hashCode11 = (hashCode10 + (this.isGoPlayableViaExternalApp ? 1 : 0)) * 31;
            return this.mode.hashCode() + hashCode11;
        }

        /**
         * Prints all thirteen fields under the label Landscape and closes the text with
         * append(')').
         */
        @Override
        public String toString() {
            return AppUtils.newBuilder("Landscape(channelLogo=").append(this.channelLogo).append(", channelName=")
                    .append(this.channelName).append(", posterImage=").append(this.posterImage)
                    .append(", posterProgress=").append(this.posterProgress).append(", primaryTextLine=")
                    .append(this.primaryTextLine).append(", secondaryTextLine=").append(this.secondaryTextLine)
                    .append(", labelTextLine=").append(this.labelTextLine).append(", heavyMessageTextLine=")
                    .append(this.heavyMessageTextLine).append(", moreOptions=").append(this.moreOptions)
                    .append(", params=").append(this.params).append(", indicationsDescription=")
                    .append(this.indicationsDescription).append(", isGoPlayableViaExternalApp=")
                    .append(this.isGoPlayableViaExternalApp).append(", mode=").append(this.mode).append(')')
                    .toString();
        }

        /**
         * The write order below is the read order of Creator.createFromParcel. The two must change
         * together, or every later field is decoded from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeString(this.channelLogo);
            out.writeString(this.channelName);
            // Records the concrete LandscapeImage class with its data, so that readParcelable can
            // find the matching Creator.
            out.writeParcelable(this.posterImage, flags);
            out.writeInt(this.posterProgress);
            TileTextLine primary = this.primaryTextLine;
            if (primary == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                primary.writeToParcel(out, flags);
            }
            TileTextLine secondary = this.secondaryTextLine;
            if (secondary == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                secondary.writeToParcel(out, flags);
            }
            TileTextLine label = this.labelTextLine;
            if (label == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                label.writeToParcel(out, flags);
            }
            TileTextLine heavyMessage = this.heavyMessageTextLine;
            if (heavyMessage == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                heavyMessage.writeToParcel(out, flags);
            }
            // moreOptions and later isGoPlayableViaExternalApp are written as 1 or 0 with no
            // marker, and any nonzero value reads back as true.
            out.writeInt(this.moreOptions ? 1 : 0);
            TileDetailsParams detailsParams = this.params;
            if (detailsParams == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                detailsParams.writeToParcel(out, flags);
            }
            out.writeString(this.indicationsDescription);
            out.writeInt(this.isGoPlayableViaExternalApp ? 1 : 0);
            // The reader always calls valueOf on this last string, so mode must be non-null at
            // write time.
            out.writeString(this.mode.name());
        }

        /**
         * Parcelable image source for LandscapeTile, in one of three forms: a URL with an error
         * resource, a list of intent URLs, or a placeholder.
         */
        public abstract static class LandscapeImage implements Parcelable {
            public LandscapeImage() {
            }

            public LandscapeImage(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * URL image with an error resource, parcelled as a string followed by an int.
             */
            public static final class LandscapeImageDefault extends LandscapeImage {
                public static final Parcelable.Creator<LandscapeImageDefault> CREATOR = new Creator();
                public final String url;
                public final int errorResourceId;

                public static final class Creator implements Parcelable.Creator<LandscapeImageDefault> {
                    @Override
                    public LandscapeImageDefault createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads url, then the error id, in the order writeToParcel writes them.
                        return new LandscapeImageDefault(parcel.readString(), parcel.readInt());
                    }

                    @Override
                    public LandscapeImageDefault[] newArray(int size) {
                        return new LandscapeImageDefault[size];
                    }
                }

                public LandscapeImageDefault(String url, int errorResourceId) {
                    super(null);
                    this.url = url;
                    this.errorResourceId = errorResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Equal when the url strings and the error ids both match.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof LandscapeImageDefault)) {
                        return false;
                    }
                    LandscapeImageDefault other = (LandscapeImageDefault) obj;
                    return rf0.Intrinsics.areEqual(this.url, other.url) && this.errorResourceId == other.errorResourceId;
                }

                /**
                 * A null url counts as 0. For example, url null and error id 8 give 8.
                 */
                @Override
                public int hashCode() {
                    String str = this.url;
                    return (str == null ? 0 : str.hashCode()) * 31 + this.errorResourceId;
                }

                /**
                 * The label is Default, the same as the other URL variants in this file.
                 */
                @Override
                public String toString() {
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Default(url=").append(this.url)
                            .append(", errorResourceId="), this.errorResourceId, ')');
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    // The url string goes first and the error id second, with no markers.
                    out.writeString(this.url);
                    out.writeInt(this.errorResourceId);
                }
            }

            /**
             * Landscape image given as a list of URLs plus a fallback resource.
             */
            public static final class LandscapeImageIntent extends LandscapeImage {
                public static final Parcelable.Creator<LandscapeImageIntent> CREATOR = new Creator();
                public final List<String> intentUrls;
                public final int fallbackResourceId;

                public static final class Creator implements Parcelable.Creator<LandscapeImageIntent> {
                    @Override
                    public LandscapeImageIntent createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // createStringArrayList rebuilds the list written by writeStringList as an
                        // ArrayList, whatever list type was parcelled.
                        return new LandscapeImageIntent(parcel.createStringArrayList(), parcel.readInt());
                    }

                    @Override
                    public LandscapeImageIntent[] newArray(int size) {
                        return new LandscapeImageIntent[size];
                    }
                }

                /**
                 * intentUrls goes through rf0.Intrinsics.C and is stored as passed.
                 */
                public LandscapeImageIntent(List<String> intentUrls, int fallbackResourceId) {
                    super(null);
                    rf0.Intrinsics.C(intentUrls, "intentUrls");
                    this.intentUrls = intentUrls;
                    this.fallbackResourceId = fallbackResourceId;
                }

                // A null intent URL gives an empty list, otherwise a list holding only that URL.
                public LandscapeImageIntent(String intentUrl, int fallbackResourceId) {
                    this((List) (intentUrl == null ? EmptyList.INSTANCE : CollectionsKt.listOf(intentUrl)), fallbackResourceId);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof LandscapeImageIntent)) {
                        return false;
                    }
                    LandscapeImageIntent other = (LandscapeImageIntent) obj;
                    return rf0.Intrinsics.areEqual(this.intentUrls, other.intentUrls)
                            && this.fallbackResourceId == other.fallbackResourceId;
                }

                /**
                 * List.hashCode depends on every element and their order. For example, an empty
                 * list hashes to 1, so an empty list with fallback 6 gives 1 * 31 + 6 = 37.
                 */
                @Override
                public int hashCode() {
                    return this.intentUrls.hashCode() * 31 + this.fallbackResourceId;
                }

                @Override
                public String toString() {
                    // The list is printed through its own toString, inside Intent(...).
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Intent(intentUrls=").append(this.intentUrls)
                            .append(", fallbackResourceId="), this.fallbackResourceId, ')');
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    // The list is written first and the fallback id after it, which matches the
                    // two reads in the Creator.
                    out.writeStringList(this.intentUrls);
                    out.writeInt(this.fallbackResourceId);
                }
            }

            /**
             * Placeholder landscape image made of only a fallback resource id.
             */
            public static final class LandscapeImagePlaceholder extends LandscapeImage {
                public static final Parcelable.Creator<LandscapeImagePlaceholder> CREATOR = new Creator();
                public final int fallbackResourceId;

                public static final class Creator implements Parcelable.Creator<LandscapeImagePlaceholder> {
                    @Override
                    public LandscapeImagePlaceholder createFromParcel(Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads back the single int that writeToParcel wrote.
                        return new LandscapeImagePlaceholder(parcel.readInt());
                    }

                    @Override
                    public LandscapeImagePlaceholder[] newArray(int size) {
                        return new LandscapeImagePlaceholder[size];
                    }
                }

                public LandscapeImagePlaceholder(int fallbackResourceId) {
                    super(null);
                    this.fallbackResourceId = fallbackResourceId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof LandscapeImagePlaceholder)) {
                        return false;
                    }
                    return this.fallbackResourceId == ((LandscapeImagePlaceholder) obj).fallbackResourceId;
                }

                @Override
                public int hashCode() {
                    return this.fallbackResourceId;
                }

                @Override
                public String toString() {
                    // Prints the same Placeholder(fallbackResourceId=...) text as the other plain
                    // placeholder variants.
                    return AppUtils.appendIntAndFinish(AppUtils.newBuilder("Placeholder(fallbackResourceId="),
                            this.fallbackResourceId, ')');
                }

                @Override
                public void writeToParcel(Parcel out, int flags) {
                    rf0.Intrinsics.C(out, "out");
                    // Only the int is written. The class name comes from writeParcelable in
                    // LandscapeTile.writeToParcel.
                    out.writeInt(this.fallbackResourceId);
                }
            }
        }
    }
}
