package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

import java.util.Arrays;

/**
 * The "source" object of an AvailableSource: where and how a title can be watched. Which fields
 * are set depends on the source type (VOD/OTT: contentId, prices, video host and url; Linear:
 * eventId, channel, broadcastDate, replay; Recording: recordingId). The constructor order is the
 * one CursorRowReader uses to rebuild it from the TitleAlsoAvailableOn table, and the getters are
 * the columns TitleAlsoAvailableOnProcessor stores. Every field may be null.
 * Guesses: the JSON keys not shared with PickerServiceSource, and contentId/purchaseType for the
 * two slots CursorRowReader passes as null (AvailableSource reads both for VOD).
 */
public final class EntitlementSource implements Parcelable {

    @SerializedName("titleId")
    private final String titleId;
    @SerializedName("eventId")
    private final String eventId;
    @SerializedName("recordingId")
    private final String recordingId;
    @SerializedName("cpeId")
    private final String cpeId;
    @SerializedName("itemType")
    private final String itemType;
    @SerializedName("contentId")
    private final String contentId;
    @SerializedName("entitlementEnd")
    private final Long entitlementEnd;
    @SerializedName("entitlementState")
    private final String entitlementState;
    @SerializedName("brandingProviderId")
    private final String brandingProviderId;
    @SerializedName("isEST")
    private final Boolean isEst;
    @SerializedName("minPriceDisplay")
    private final String minPrice;
    @SerializedName("priceDisplay")
    private final String priceToDisplay;
    @SerializedName("currency")
    private final String currency;
    @SerializedName("videoHost")
    private final String videoHost;
    @SerializedName("videoUrl")
    private final String videoUrl;
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;
    @SerializedName("duration")
    private final Integer duration;
    @SerializedName("type")
    private final String purchaseType;
    @SerializedName("broadcastDate")
    private final Long broadcastDate;
    @SerializedName("channel")
    private final Channel2 channel;
    @SerializedName("eventReplay")
    private final EventReplay replay;

    public static final Parcelable.Creator<EntitlementSource> CREATOR = new Parcelable.Creator<EntitlementSource>() {
        @Override
        public EntitlementSource createFromParcel(Parcel in) {
            ClassLoader loader = EntitlementSource.class.getClassLoader();
            // Reads follow writeToParcel; arguments are evaluated left to right.
            return new EntitlementSource(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), (Long) in.readValue(loader), in.readString(), in.readString(),
                    (Boolean) in.readValue(loader), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), (Boolean) in.readValue(loader), (Integer) in.readValue(loader), in.readString(),
                    (Long) in.readValue(loader), (Channel2) in.readValue(loader), (EventReplay) in.readValue(loader));
        }

        @Override
        public EntitlementSource[] newArray(int size) {
            return new EntitlementSource[size];
        }
    };

    public EntitlementSource(String titleId, String eventId, String recordingId, String cpeId, String itemType,
                             String contentId, Long entitlementEnd, String entitlementState, String brandingProviderId,
                             Boolean isEst, String minPrice, String priceToDisplay, String currency, String videoHost,
                             String videoUrl, Boolean isGoPlayable, Integer duration, String purchaseType,
                             Long broadcastDate, Channel2 channel, EventReplay replay) {
        this.titleId = titleId;
        this.eventId = eventId;
        this.recordingId = recordingId;
        this.cpeId = cpeId;
        this.itemType = itemType;
        this.contentId = contentId;
        this.entitlementEnd = entitlementEnd;
        this.entitlementState = entitlementState;
        this.brandingProviderId = brandingProviderId;
        this.isEst = isEst;
        this.minPrice = minPrice;
        this.priceToDisplay = priceToDisplay;
        this.currency = currency;
        this.videoHost = videoHost;
        this.videoUrl = videoUrl;
        this.isGoPlayable = isGoPlayable;
        this.duration = duration;
        this.purchaseType = purchaseType;
        this.broadcastDate = broadcastDate;
        this.channel = channel;
        this.replay = replay;
    }

    public final String getTitleId() {
        return this.titleId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getRecordingId() {
        return this.recordingId;
    }

    public final String getCpeId() {
        return this.cpeId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final Long getEntitlementEnd() {
        return this.entitlementEnd;
    }

    public final String getEntitlementState() {
        return this.entitlementState;
    }

    /** The title is bought or rented: its entitlementState is "Entitled" (guess). */
    public final boolean isPurchased() {
        return "Entitled".equals(this.entitlementState);
    }

    public final String getBrandingProviderId() {
        return this.brandingProviderId;
    }

    public final Boolean isEst() {
        return this.isEst;
    }

    public final String getMinPrice() {
        return this.minPrice;
    }

    public final String getPriceToDisplay() {
        return this.priceToDisplay;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getVideoHost() {
        return this.videoHost;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final Boolean isGoPlayable() {
        return this.isGoPlayable;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final String getPurchaseType() {
        return this.purchaseType;
    }

    public final Long getBroadcastDate() {
        return this.broadcastDate;
    }

    public final Channel2 getChannel() {
        return this.channel;
    }

    public final EventReplay getReplay() {
        return this.replay;
    }

    private Object[] fields() {
        return new Object[]{this.titleId, this.eventId, this.recordingId, this.cpeId, this.itemType, this.contentId,
                this.entitlementEnd, this.entitlementState, this.brandingProviderId, this.isEst, this.minPrice,
                this.priceToDisplay, this.currency, this.videoHost, this.videoUrl, this.isGoPlayable, this.duration,
                this.purchaseType, this.broadcastDate, this.channel, this.replay};
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof EntitlementSource && Arrays.equals(fields(), ((EntitlementSource) other).fields()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    @Override
    public String toString() {
        return "EntitlementSource(titleId=" + this.titleId + ", eventId=" + this.eventId + ", recordingId=" + this.recordingId
                + ", contentId=" + this.contentId + ", itemType=" + this.itemType + ", purchaseType=" + this.purchaseType
                + ", brandingProviderId=" + this.brandingProviderId + ", channel=" + this.channel + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.titleId);
        out.writeString(this.eventId);
        out.writeString(this.recordingId);
        out.writeString(this.cpeId);
        out.writeString(this.itemType);
        out.writeString(this.contentId);
        out.writeValue(this.entitlementEnd);
        out.writeString(this.entitlementState);
        out.writeString(this.brandingProviderId);
        out.writeValue(this.isEst);
        out.writeString(this.minPrice);
        out.writeString(this.priceToDisplay);
        out.writeString(this.currency);
        out.writeString(this.videoHost);
        out.writeString(this.videoUrl);
        out.writeValue(this.isGoPlayable);
        out.writeValue(this.duration);
        out.writeString(this.purchaseType);
        out.writeValue(this.broadcastDate);
        out.writeValue(this.channel);
        out.writeValue(this.replay);
    }
}
