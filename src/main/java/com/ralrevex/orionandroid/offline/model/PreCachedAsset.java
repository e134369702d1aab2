package com.ralrevex.orionandroid.offline.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import app.details.viewmodel.ContentSection;
import app.offline3.ExpirationParams;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An asset waiting for its offline licence before it is queued for download. Descriptive data
 * lives in the metadata JSON of BaseAsset; licence data (protection key, section, stream type,
 * expiration) and the last licence failure are kept beside it.
 */
public final class PreCachedAsset extends BaseAsset {

    /**
     * Why the licence could not be acquired; assets are retried or removed by reason.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FailReason.NONE, FailReason.PIN_REQUIRED, FailReason.DEVICE_REGISTRATION})
    public @interface FailReason {
        int NONE = 0;
        /** A parental or adult PIN has to be entered first. */
        int PIN_REQUIRED = 1;
        /** The device has to be registered first. */
        int DEVICE_REGISTRATION = 2;
    }

    private final String mProtectionKey;
    private final ContentSection mType;
    private final VideoAssetType mAssetType;
    private final ExpirationParams mExpirationParams;
    @FailReason
    private int mFailReason;

    private PreCachedAsset(Builder builder, String metaData) {
        super(builder.assetId, metaData, builder.url);
        mProtectionKey = builder.protectionKey;
        mType = builder.type;
        mAssetType = builder.assetType;
        mExpirationParams = builder.expirationParams;
        mFailReason = builder.failReason;
    }

    private PreCachedAsset(Parcel in) {
        super(in);
        mProtectionKey = in.readString();
        String type = in.readString();
        mType = type == null ? null : ContentSection.valueOf(type);
        mAssetType = (VideoAssetType) in.readSerializable();
        mExpirationParams = (ExpirationParams) in.readSerializable();
        mFailReason = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mProtectionKey);
        dest.writeString(mType == null ? null : mType.name());
        dest.writeSerializable(mAssetType);
        dest.writeSerializable(mExpirationParams);
        dest.writeInt(mFailReason);
    }

    public static final Parcelable.Creator<PreCachedAsset> CREATOR = new Parcelable.Creator<PreCachedAsset>() {
        @Override
        public PreCachedAsset createFromParcel(Parcel source) {
            return new PreCachedAsset(source);
        }

        @Override
        public PreCachedAsset[] newArray(int size) {
            return new PreCachedAsset[size];
        }
    };

    public String getProtectionKey() {
        return mProtectionKey;
    }

    public ContentSection getType() {
        return mType;
    }

    public VideoAssetType getAssetType() {
        return mAssetType;
    }

    public ExpirationParams getExpirationParams() {
        return mExpirationParams;
    }

    @FailReason
    public int getFailReason() {
        return mFailReason;
    }

    public void setFailReason(@FailReason int failReason) {
        mFailReason = failReason;
    }

    @Override
    public String getContentLocator() {
        // An empty locator falls back to the live content locator, as for queued assets.
        String contentLocator = optString(CONTENT_LOCATOR);
        return TextUtils.isEmpty(contentLocator) ? optString(LIVE_CONTENT_LOCATOR) : contentLocator;
    }

    @Override
    public String getDrmScheme() {
        return optString(DRM_SCHEME);
    }

    @Override
    public String getLegacyItemId() {
        return optString(LEGACY_ITEM_ID);
    }

    public static final class Builder {
        private String assetId;
        private String url;
        private String metaData;
        private String protectionKey;
        private ContentSection type;
        private VideoAssetType assetType;
        private ExpirationParams expirationParams;
        private int failReason = FailReason.NONE;
        /** Values written into the metadata JSON on build, over what setMetaData gave. */
        private final Map<String, Object> metaValues = new LinkedHashMap<>();

        public Builder(VideoAssetType assetType) {
            this.assetType = assetType;
        }

        /**
         * For rows of the offline licence table, which keep no asset type.
         */
        public Builder() {
        }

        /**
         * Starts from a copy of the asset, including its metadata and fail reason.
         */
        public Builder(PreCachedAsset asset) {
            assetId = asset.getId();
            url = asset.getUrl();
            metaData = asset.getHgoMetadata();
            protectionKey = asset.mProtectionKey;
            type = asset.mType;
            assetType = asset.mAssetType;
            expirationParams = asset.mExpirationParams;
            failReason = asset.mFailReason;
        }

        public Builder setAssetId(String assetId) {
            this.assetId = assetId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setProtectionKey(String protectionKey) {
            this.protectionKey = protectionKey;
            return this;
        }

        public Builder setType(ContentSection type) {
            this.type = type;
            return this;
        }

        /**
         * The licence table's type, stored by name: the section of the same name.
         */
        public Builder setType(com.ralrevex.orionandroid.viewmodel.titlecard.Type type) {
            return setType(type == null ? null : ContentSection.valueOf(type.name()));
        }

        public Builder setAssetType(VideoAssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        public Builder setExpirationParams(ExpirationParams expirationParams) {
            this.expirationParams = expirationParams;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            metaValues.put("mediaType", mediaType);
            return this;
        }

        public Builder setMaxDownloadsPerAsset(int maxDownloadsPerAsset) {
            metaValues.put(MAX_DOWNLOADS_PER_ASSET, maxDownloadsPerAsset);
            return this;
        }

        public Builder setContentLocator(String contentLocator) {
            metaValues.put(CONTENT_LOCATOR, contentLocator);
            return this;
        }

        public Builder setLiveContentLocator(String liveContentLocator) {
            metaValues.put(LIVE_CONTENT_LOCATOR, liveContentLocator);
            return this;
        }

        public Builder setDrmScheme(String drmScheme) {
            metaValues.put(DRM_SCHEME, drmScheme);
            return this;
        }

        public Builder setLegacyAssetId(String legacyAssetId) {
            metaValues.put(LEGACY_ITEM_ID, legacyAssetId);
            return this;
        }

        public Builder setBrandingProviderId(String brandingProviderId) {
            metaValues.put(BRANDING_PROVIDER_ID, brandingProviderId);
            return this;
        }

        public Builder setContentId(String contentId) {
            metaValues.put(CONTENT_ID, contentId);
            return this;
        }

        public Builder setPlayoutServiceUsed(boolean playoutServiceUsed) {
            metaValues.put(PLAYOUT_SERVICE_USED, playoutServiceUsed);
            return this;
        }

        public PreCachedAsset build() {
            JSONObject json;
            try {
                json = TextUtils.isEmpty(metaData) ? new JSONObject() : new JSONObject(metaData);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            for (Map.Entry<String, Object> entry : metaValues.entrySet()) {
                try {
                    // putOpt leaves null values out.
                    json.putOpt(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                    // keys are never null, so this can't happen
                }
            }
            return new PreCachedAsset(this, json.toString());
        }
    }
}
