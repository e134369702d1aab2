/*
 * Bundles 22 public final fields describing one item to play: asset type, listing, channel, asset
 * and recording ids, padding and SCTE offsets, permission models, provider, parental rating and
 * replay source. Instances come from the 22-argument constructor, either directly or through the
 * bit-mask constructor, which swaps chosen arguments for defaults, or copy, which merges a source
 * item with replacement arguments. equals, hashCode and toString all cover the 22 fields in
 * declaration order. The remaining methods derive values: a PaddingModel from the two padding
 * fields, a pre-padding versus scteOffset test, and one identifier chosen by a fixed precedence of
 * recording id, listing id, media item and channel id.
 */
package app.playback3;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import java.io.Serializable;

import app.conviva.ListingHolder;
import app.playback8.VideoModel;

/**
 * Serializable with no serialVersionUID declared, so Java computes one from the class shape;
 * adding, removing or retyping members changes it and makes older serialized forms unreadable.
 */
public final class PlaybackItem implements Serializable {

    /**
     * Must be non-null: hashCode calls assetType.hashCode() with no guard, and equals compares it
     * with != by reference.
     */
    public final VideoAssetType assetType;
    public final String listingId;
    public final VideoModel videoModel;
    public final StartPositionModel startPositionModel;
    /**
     * Nullable boxed value; getPaddingModel reads null as 0, so null and 0L build a PaddingModel
     * from the same arguments yet still differ in equals and hashCode.
     */
    public final Long stationPaddingMillis;
    public final ListingHolder convivaModel;
    public final String channelId;
    public final String assetId;
    public final MediaItemDescription mediaItemDescription;
    /**
     * Checked first by hasContentId and getIdentifier, so a non-empty value here wins over every
     * other id.
     */
    public final String ndvrRecordingId;
    public final String cpeId;
    public final ParentalRating parentalRatingDescription;
    /**
     * Primitive, so never null; the bit-mask constructor defaults it to 0 and getPaddingModel
     * passes it through unchanged.
     */
    public final long postPaddingMillis;
    public final PermissionModel permissionModel;
    /**
     * Only a positive value lets hasPrePaddingBeyondScte return true; 0, the bit-mask default, or
     * a negative value makes it false.
     */
    public final long scteOffset;
    /**
     * Unlike permissionModel, this one is null-guarded in hashCode and not passed to
     * rf0.Intrinsics.C, so null is accepted; the bit-mask constructor substitutes a new
     * PermissionModel when bit 32768 is set.
     */
    public final PermissionModel sctePermissionsModel;
    public final boolean isOffline;
    public final ProviderDescription providerDescription;
    /**
     * Transient, so Java serialization skips it and a deserialized item holds null here; equals
     * then fails against the original whenever the original held an exception. Throwable does not
     * override equals, so two items match on this field only when they share one exception object
     * or both hold null.
     */
    public final transient Throwable videoModelException;
    /**
     * Boxed Boolean with three states; equals treats null, true and false as distinct, and
     * hashCode adds 0 for null.
     */
    public final Boolean isWatershedCompliantChannel;
    public final boolean isThirdPartyChannel;
    /**
     * hashCode calls replaySource.hashCode() with no guard; the bit-mask constructor defaults it
     * to ReplaySource.UNKNOWN.
     */
    public final ReplaySource replaySource;

    /**
     * Stores each argument as given, without copying, so referenced objects stay shared with the
     * caller; the bit-mask constructor and copy both end here.
     */
    public PlaybackItem(
            VideoAssetType assetType,
            String listingId,
            VideoModel videoModel,
            StartPositionModel startPositionModel,
            Long stationPaddingMillis,
            ListingHolder convivaModel,
            String channelId,
            String assetId,
            MediaItemDescription mediaItemDescription,
            String ndvrRecordingId,
            String cpeId,
            ParentalRating parentalRatingDescription,
            long postPaddingMillis,
            PermissionModel permissionModel,
            long scteOffset,
            PermissionModel sctePermissionsModel,
            boolean isOffline,
            ProviderDescription providerDescription,
            Throwable videoModelException,
            Boolean isWatershedCompliantChannel,
            boolean isThirdPartyChannel,
            ReplaySource replaySource
    ) {
        // The three fields that hashCode dereferences without a null guard are exactly the ones
        // handed, with their names, to rf0.Intrinsics.C before any field is assigned.
        rf0.Intrinsics.C(assetType, "assetType");
        rf0.Intrinsics.C(permissionModel, "permissionModel");
        rf0.Intrinsics.C(replaySource, "replaySource");
        this.assetType = assetType;
        this.listingId = listingId;
        this.videoModel = videoModel;
        this.startPositionModel = startPositionModel;
        this.stationPaddingMillis = stationPaddingMillis;
        this.convivaModel = convivaModel;
        this.channelId = channelId;
        this.assetId = assetId;
        this.mediaItemDescription = mediaItemDescription;
        this.ndvrRecordingId = ndvrRecordingId;
        this.cpeId = cpeId;
        this.parentalRatingDescription = parentalRatingDescription;
        this.postPaddingMillis = postPaddingMillis;
        this.permissionModel = permissionModel;
        this.scteOffset = scteOffset;
        this.sctePermissionsModel = sctePermissionsModel;
        this.isOffline = isOffline;
        this.providerDescription = providerDescription;
        this.videoModelException = videoModelException;
        this.isWatershedCompliantChannel = isWatershedCompliantChannel;
        this.isThirdPartyChannel = isThirdPartyChannel;
        this.replaySource = replaySource;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public PlaybackItem(
            VideoAssetType assetType,
            String listingId,
            VideoModel videoModel,
            StartPositionModel startPositionModel,
            Long stationPaddingMillis,
            ListingHolder convivaModel,
            String channelId,
            String assetId,
            MediaItemDescription mediaItemDescription,
            String ndvrRecordingId,
            String cpeId,
            ParentalRating parentalRatingDescription,
            long postPaddingMillis,
            PermissionModel permissionModel,
            long scteOffset,
            PermissionModel sctePermissionsModel,
            boolean isOffline,
            ProviderDescription providerDescription,
            Throwable videoModelException,
            Boolean isWatershedCompliantChannel,
            boolean isThirdPartyChannel,
            ReplaySource replaySource,
            int i
    ) {
        // Bit n stands for the (n+1)th parameter. For example, i = 4098 (2 | 4096) nulls listingId
        // and zeroes postPaddingMillis. Bit 1 is never tested, so assetType is always passed
        // through. The two permission models default to separate new instances.
        this(assetType, (i & 2) != 0 ? null : listingId, (i & 4) != 0 ? null : videoModel, (i & 8) != 0 ? null : startPositionModel, (i & 16) != 0 ? null : stationPaddingMillis, (i & 32) != 0 ? null : convivaModel, (i & 64) != 0 ? null : channelId, (i & 128) != 0 ? null : assetId, (i & 256) != 0 ? null : mediaItemDescription, (i & 512) != 0 ? null : ndvrRecordingId, (i & 1024) != 0 ? null : cpeId, (i & 2048) != 0 ? null : parentalRatingDescription, (i & 4096) != 0 ? 0L : postPaddingMillis, (i & 8192) != 0 ? new PermissionModel() : permissionModel, (i & 16384) != 0 ? 0L : scteOffset, (i & 32768) != 0 ? new PermissionModel() : sctePermissionsModel, (65536 & i) != 0 ? false : isOffline, (131072 & i) != 0 ? null : providerDescription, (262144 & i) != 0 ? null : videoModelException, (524288 & i) != 0 ? null : isWatershedCompliantChannel, (1048576 & i) != 0 ? false : isThirdPartyChannel, (i & 2097152) != 0 ? ReplaySource.UNKNOWN : replaySource);
    }

    // Each bit set in i keeps the value from playbackItem; each unset field takes the argument.
    public static PlaybackItem copy(
            PlaybackItem playbackItem,
            VideoAssetType assetType,
            String listingId,
            VideoModel videoModel,
            StartPositionModel startPositionModel,
            Long stationPaddingMillis,
            ListingHolder convivaModel,
            String channelId,
            String assetId,
            MediaItemDescription mediaItemDescription,
            String ndvrRecordingId,
            String cpeId,
            ParentalRating parentalRatingDescription,
            long postPaddingMillis,
            PermissionModel permissionModel,
            long scteOffset,
            PermissionModel sctePermissionsModel,
            boolean isOffline,
            ProviderDescription providerDescription,
            Throwable videoModelException,
            Boolean isWatershedCompliantChannel,
            boolean isThirdPartyChannel,
            ReplaySource replaySource,
            int i
    ) {
        // With a bit clear, the field takes the argument. To change only scteOffset, pass
        // 4177919, which is all 22 bits (4194303) minus 16384.
        VideoAssetType assetType2 = (i & 1) != 0 ? playbackItem.assetType : assetType;
        String listingId2 = (i & 2) != 0 ? playbackItem.listingId : listingId;
        VideoModel videoModel2 = (i & 4) != 0 ? playbackItem.videoModel : videoModel;
        StartPositionModel startPositionModel2 = (i & 8) != 0 ? playbackItem.startPositionModel : startPositionModel;
        Long stationPaddingMillis2 = (i & 16) != 0 ? playbackItem.stationPaddingMillis : stationPaddingMillis;
        ListingHolder convivaModel2 = (i & 32) != 0 ? playbackItem.convivaModel : convivaModel;
        String channelId2 = (i & 64) != 0 ? playbackItem.channelId : channelId;
        String assetId2 = (i & 128) != 0 ? playbackItem.assetId : assetId;
        MediaItemDescription mediaItemDescription2 = (i & 256) != 0 ? playbackItem.mediaItemDescription : mediaItemDescription;
        String ndvrRecordingId2 = (i & 512) != 0 ? playbackItem.ndvrRecordingId : ndvrRecordingId;
        String cpeId2 = (i & 1024) != 0 ? playbackItem.cpeId : cpeId;
        ParentalRating parentalRatingDescription2 = (i & 2048) != 0 ? playbackItem.parentalRatingDescription : parentalRatingDescription;
        long postPaddingMillis2 = (i & 4096) != 0 ? playbackItem.postPaddingMillis : postPaddingMillis;
        PermissionModel permissionModel2 = (i & 8192) != 0 ? playbackItem.permissionModel : permissionModel;
        long scteOffset2 = (i & 16384) != 0 ? playbackItem.scteOffset : scteOffset;
        PermissionModel sctePermissionsModel2 = (32768 & i) != 0 ? playbackItem.sctePermissionsModel : sctePermissionsModel;
        boolean isOffline2 = (65536 & i) != 0 ? playbackItem.isOffline : isOffline;
        ProviderDescription providerDescription2 = (131072 & i) != 0 ? playbackItem.providerDescription : providerDescription;
        // A set bit 262144 carries over the source's exception, which is null if the source was
        // deserialized, since the field is transient.
        Throwable videoModelException2 = (262144 & i) != 0 ? playbackItem.videoModelException : videoModelException;
        Boolean isWatershedCompliantChannel2 = (524288 & i) != 0 ? playbackItem.isWatershedCompliantChannel : isWatershedCompliantChannel;
        boolean isThirdPartyChannel2 = (1048576 & i) != 0 ? playbackItem.isThirdPartyChannel : isThirdPartyChannel;
        ReplaySource replaySource2 = (i & 2097152) != 0 ? playbackItem.replaySource : replaySource;
        // The merged values, not the raw arguments, go to rf0.Intrinsics.C, so a null argument
        // whose bit is set never reaches it; the constructor then receives the same three values
        // again.
        rf0.Intrinsics.C(assetType2, "assetType");
        rf0.Intrinsics.C(permissionModel2, "permissionModel");
        rf0.Intrinsics.C(replaySource2, "replaySource");
        // playbackItem itself is left untouched; fields whose bits are set share the same object
        // references as the source.
        return new PlaybackItem(assetType2, listingId2, videoModel2, startPositionModel2, stationPaddingMillis2, convivaModel2, channelId2, assetId2, mediaItemDescription2, ndvrRecordingId2, cpeId2, parentalRatingDescription2, postPaddingMillis2, permissionModel2, scteOffset2, sctePermissionsModel2, isOffline2, providerDescription2, videoModelException2, isWatershedCompliantChannel2, isThirdPartyChannel2, replaySource2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; the class is final, so
        // no subclass can make equality asymmetric.
        if (!(obj instanceof PlaybackItem)) {
            return false;
        }
        PlaybackItem playbackItem = (PlaybackItem) obj;
        // Stops at the first mismatch; assetType, replaySource and the primitives
        // postPaddingMillis, scteOffset, isOffline and isThirdPartyChannel are compared with !=,
        // and every other field goes through rf0.Intrinsics.areEqual.
        if (this.assetType != playbackItem.assetType || !rf0.Intrinsics.areEqual(this.listingId, playbackItem.listingId) || !rf0.Intrinsics.areEqual(this.videoModel, playbackItem.videoModel) || !rf0.Intrinsics.areEqual(this.startPositionModel, playbackItem.startPositionModel) || !rf0.Intrinsics.areEqual(this.stationPaddingMillis, playbackItem.stationPaddingMillis) || !rf0.Intrinsics.areEqual(this.convivaModel, playbackItem.convivaModel) || !rf0.Intrinsics.areEqual(this.channelId, playbackItem.channelId) || !rf0.Intrinsics.areEqual(this.assetId, playbackItem.assetId) || !rf0.Intrinsics.areEqual(this.mediaItemDescription, playbackItem.mediaItemDescription) || !rf0.Intrinsics.areEqual(this.ndvrRecordingId, playbackItem.ndvrRecordingId) || !rf0.Intrinsics.areEqual(this.cpeId, playbackItem.cpeId) || !rf0.Intrinsics.areEqual(this.parentalRatingDescription, playbackItem.parentalRatingDescription) || this.postPaddingMillis != playbackItem.postPaddingMillis || !rf0.Intrinsics.areEqual(this.permissionModel, playbackItem.permissionModel) || this.scteOffset != playbackItem.scteOffset || !rf0.Intrinsics.areEqual(this.sctePermissionsModel, playbackItem.sctePermissionsModel) || this.isOffline != playbackItem.isOffline || !rf0.Intrinsics.areEqual(this.providerDescription, playbackItem.providerDescription) || !rf0.Intrinsics.areEqual((Object) this.videoModelException, (Object) playbackItem.videoModelException) || !rf0.Intrinsics.areEqual(this.isWatershedCompliantChannel, playbackItem.isWatershedCompliantChannel) || this.isThirdPartyChannel != playbackItem.isThirdPartyChannel || this.replaySource != playbackItem.replaySource) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 22 fields, in the order equals checks them, into a running total multiplied by
        // 31 after each term; a null field adds 0, so equal items hash equal as long as each field
        // type's hashCode agrees with its equals.
        int iHashCode = this.assetType.hashCode() * 31;
        String str = this.listingId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        VideoModel videoModel = this.videoModel;
        int iHashCode3 = (iHashCode2 + (videoModel == null ? 0 : videoModel.hashCode())) * 31;
        StartPositionModel startPositionModel = this.startPositionModel;
        int iHashCode4 = (iHashCode3 + (startPositionModel == null ? 0 : startPositionModel.hashCode())) * 31;
        Long l = this.stationPaddingMillis;
        int iHashCode5 = (iHashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        ListingHolder listingHolder = this.convivaModel;
        int iHashCode6 = (iHashCode5 + (listingHolder == null ? 0 : listingHolder.hashCode())) * 31;
        String str2 = this.channelId;
        int iHashCode7 = (iHashCode6 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.assetId;
        int iHashCode8 = (iHashCode7 + (str3 == null ? 0 : str3.hashCode())) * 31;
        MediaItemDescription mediaItemDescription = this.mediaItemDescription;
        int iHashCode9 = (iHashCode8 + (mediaItemDescription == null ? 0 : mediaItemDescription.hashCode())) * 31;
        String str4 = this.ndvrRecordingId;
        int iHashCode10 = (iHashCode9 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.cpeId;
        int iHashCode11 = (iHashCode10 + (str5 == null ? 0 : str5.hashCode())) * 31;
        ParentalRating parentalRating = this.parentalRatingDescription;
        // Long.hashCode(x) is (int)(x ^ (x >>> 32)); for postPaddingMillis = 5000 it is 5000,
        // added after the parentalRating step has been multiplied by 31.
        int postPaddingHash = (Long.hashCode(this.postPaddingMillis) + ((iHashCode11 + (parentalRating == null ? 0 : parentalRating.hashCode())) * 31)) * 31;
        // permissionModel.hashCode() is called with no null check, unlike sctePermissionsModel
        // just below; scteOffset enters the same way as postPaddingMillis.
        int scteOffsetHash = (Long.hashCode(this.scteOffset) + ((postPaddingHash + this.permissionModel.hashCode()) * 31)) * 31;
        PermissionModel permissionModel2 = this.sctePermissionsModel;
        int iHashCode12 = (scteOffsetHash + (permissionModel2 == null ? 0 : permissionModel2.hashCode())) * 31;
        // The primitive booleans add 1 for true and 0 for false, whereas
        // isWatershedCompliantChannel adds Boolean.hashCode, which is 1231 or 1237.
        int i2 = this.isOffline ? 1 : 0;
        int iHashCode13 = (iHashCode12 + i2) * 31;
        ProviderDescription providerDescription = this.providerDescription;
        int iHashCode14 = (iHashCode13 + (providerDescription == null ? 0 : providerDescription.hashCode())) * 31;
        Throwable th = this.videoModelException;
        int iHashCode15 = (iHashCode14 + (th == null ? 0 : th.hashCode())) * 31;
        Boolean bool = this.isWatershedCompliantChannel;
        int iHashCode16 = bool != null ? bool.hashCode() : 0;
        int i = this.isThirdPartyChannel ? 1 : 0;
        // The final term, replaySource.hashCode(), is added without a trailing multiply by 31.
        return ((((iHashCode15 + iHashCode16) * 31) + i) * 31) + this.replaySource.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output reads PlaybackItem(assetType=..., listingId=..., ...) with every field in
        // declaration order; null fields print as null, and videoModelException prints through
        // Throwable.toString, which includes its message.
        sb.append("PlaybackItem(assetType=");
        sb.append(this.assetType);
        sb.append(", listingId=");
        // The (Object) cast selects append(Object) for a String field; both overloads print a null
        // reference as the text null, so the output is the same.
        sb.append((Object) this.listingId);
        sb.append(", videoModel=");
        sb.append(this.videoModel);
        sb.append(", startPositionModel=");
        sb.append(this.startPositionModel);
        sb.append(", stationPaddingMillis=");
        sb.append(this.stationPaddingMillis);
        sb.append(", convivaModel=");
        sb.append(this.convivaModel);
        sb.append(", channelId=");
        sb.append((Object) this.channelId);
        sb.append(", assetId=");
        sb.append((Object) this.assetId);
        sb.append(", mediaItemDescription=");
        sb.append(this.mediaItemDescription);
        sb.append(", ndvrRecordingId=");
        sb.append((Object) this.ndvrRecordingId);
        sb.append(", cpeId=");
        sb.append((Object) this.cpeId);
        sb.append(", parentalRatingDescription=");
        sb.append(this.parentalRatingDescription);
        sb.append(", postPaddingMillis=");
        sb.append(this.postPaddingMillis);
        sb.append(", permissionModel=");
        sb.append(this.permissionModel);
        sb.append(", scteOffset=");
        sb.append(this.scteOffset);
        sb.append(", sctePermissionsModel=");
        sb.append(this.sctePermissionsModel);
        sb.append(", isOffline=");
        sb.append(this.isOffline);
        sb.append(", providerDescription=");
        sb.append(this.providerDescription);
        sb.append(", videoModelException=");
        sb.append(this.videoModelException);
        sb.append(", isWatershedCompliantChannel=");
        sb.append(this.isWatershedCompliantChannel);
        sb.append(", isThirdPartyChannel=");
        sb.append(this.isThirdPartyChannel);
        sb.append(", replaySource=");
        sb.append(this.replaySource);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Builds a fresh PaddingModel on every call from stationPaddingMillis, with null read as 0,
     * and postPaddingMillis; for example null and 2000 give new PaddingModel(0, 2000).
     */
    public final PaddingModel getPaddingModel() {
        Long l = this.stationPaddingMillis;
        return new PaddingModel(l == null ? 0L : l.longValue(), this.postPaddingMillis);
    }

    public final boolean hasPrePaddingBeyondScte() {
        // Needs scteOffset > 0 and a positive pre-padding that exceeds it: with scteOffset 3000, a
        // pre-padding of 5000 gives true, 3000 gives false because equality does not count, and
        // scteOffset 0 gives false whatever the padding; getPaddingModel runs twice here, building
        // two objects.
        if (this.scteOffset > 0 && getPaddingModel().getPrePadding() > 0 && getPaddingModel().getPrePadding() > this.scteOffset) {
            return true;
        }
        return false;
    }

    public final boolean hasContentId() {
        String str = this.ndvrRecordingId;
        boolean z = true;
        // A non-empty ndvrRecordingId or listingId gives true; if both are null or empty, a
        // non-null mediaItemDescription gives false, and only when there is no
        // mediaItemDescription does a non-empty channelId give true.
        if (str == null || str.length() == 0) {
            String str2 = this.listingId;
            if (str2 == null || str2.length() == 0) {
                MediaItemDescription mediaItemDescription = this.mediaItemDescription;
                if (mediaItemDescription != null) {
                    z = false;
                } else {
                    String str3 = this.channelId;
                    if (str3 == null || str3.length() == 0) {
                        z = false;
                    }
                }
            }
        }
        return z;
    }

    /**
     * Takes the first usable id in a fixed order and passes it with an integer code to the ff0.e
     * constructor: ndvrRecordingId with 5, listingId with 1, mediaItemDescription.getId() with 4,
     * channelId with 0; returns null when none applies.
     */
    public final ff0.e<Integer, String> getIdentifier() {
        ff0.e<Integer, String> identifier = null;
        String str = this.ndvrRecordingId;
        // Null and empty strings are both skipped: with ndvrRecordingId "" and listingId "L7", the
        // result is built from 1 and "L7"; a non-null mediaItemDescription is used whatever
        // getId() returns, even when channelId is also set.
        if (str == null || str.length() == 0) {
            String str2 = this.listingId;
            if (str2 == null || str2.length() == 0) {
                MediaItemDescription mediaItemDescription = this.mediaItemDescription;
                if (mediaItemDescription != null) {
                    identifier = new ff0.e<>(4, mediaItemDescription.getId());
                } else {
                    String str3 = this.channelId;
                    if (str3 != null && str3.length() != 0) {
                        identifier = new ff0.e<>(0, this.channelId);
                    }
                }
            } else {
                identifier = new ff0.e<>(1, this.listingId);
            }
        } else {
            identifier = new ff0.e<>(5, this.ndvrRecordingId);
        }
        return identifier;
    }
}
