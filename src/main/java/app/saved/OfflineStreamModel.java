/*
 * Value object for an offline stream: URL, protection key, asset id and a ContentSection.
 * Equality, hashing and text form are built from all four fields. The three strings are passed
 * with their names to StringHelper.requireNonNullPairs on construction, while the section is not
 * checked and may be null.
 */
package app.saved;

import app.details.viewmodel.ContentSection;
import app.util.text.StringHelper;

public final class OfflineStreamModel {
    public final String streamUrl;
    public final String protectionKey;
    public final String assetId;
    public final ContentSection titleCardType;

    public OfflineStreamModel(String str, String str2, String str3, ContentSection contentSection) {
        StringHelper.requireNonNullPairs(str, "streamUrl", str2, "protectionKey", str3, "assetId");
        this.streamUrl = str;
        this.protectionKey = str2;
        this.assetId = str3;
        this.titleCardType = contentSection;
    }

    @Override
    public boolean equals(Object obj) {
        // Strings are compared with rf0.Intrinsics.areEqual in field order, and the section by
        // reference, so two models are equal only when all four fields match.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfflineStreamModel)) {
            return false;
        }
        OfflineStreamModel offlineStreamModel = (OfflineStreamModel) obj;
        if (!rf0.Intrinsics.areEqual(this.streamUrl, offlineStreamModel.streamUrl)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.protectionKey, offlineStreamModel.protectionKey)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.assetId, offlineStreamModel.assetId)) {
            return false;
        }
        return this.titleCardType == offlineStreamModel.titleCardType;
    }

    @Override
    public int hashCode() {
        // Starts from streamUrl.hashCode() * 31, folds in protectionKey and then assetId through
        // StringHelper.hashScaled, and adds the section's hash, or 0 when the section is null.
        int hashScaled = StringHelper.hashScaled(this.assetId, StringHelper.hashScaled(this.protectionKey, this.streamUrl.hashCode() * 31, 31), 31);
        ContentSection contentSection = this.titleCardType;
        return hashScaled + (contentSection == null ? 0 : contentSection.hashCode());
    }

    @Override
    public String toString() {
        // Produces text of the form OfflineStreamModel(streamUrl=…, protectionKey=…, assetId=…,
        // titleCardType=…).
        StringBuilder newBuilder = StringHelper.newBuilder("OfflineStreamModel(streamUrl=");
        newBuilder.append(this.streamUrl);
        newBuilder.append(", protectionKey=");
        newBuilder.append(this.protectionKey);
        newBuilder.append(", assetId=");
        newBuilder.append(this.assetId);
        newBuilder.append(", titleCardType=");
        newBuilder.append(this.titleCardType);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
