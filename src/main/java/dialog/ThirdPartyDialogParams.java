/*
 * Immutable holder for the seven strings a third-party dialog uses: app and channel names, the
 * external and store URLs, and the service, program and station ids that the click listeners
 * report. equals, hashCode and toString all use the same seven fields. Instances built from equal
 * strings therefore compare equal, hash the same and print the same.
 */
package dialog;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class ThirdPartyDialogParams {
    public final String appName;
    public final String channelName;
    public final String externalUrl;
    public final String externalStoreUrl;
    public final String channelServiceId;
    public final String programIdAsString;
    public final String stationId;

    public ThirdPartyDialogParams(String appName, String channelName, String externalUrl, String externalStoreUrl, String channelServiceId, String programIdAsString, String stationId) {
        this.appName = appName;
        this.channelName = channelName;
        this.externalUrl = externalUrl;
        this.externalStoreUrl = externalStoreUrl;
        this.channelServiceId = channelServiceId;
        this.programIdAsString = programIdAsString;
        this.stationId = stationId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false before any field is
        // compared.
        if (!(other instanceof ThirdPartyDialogParams)) {
            return false;
        }
        ThirdPartyDialogParams params = (ThirdPartyDialogParams) other;
        // Fields are compared in declaration order with Intrinsics.areEqual, and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(this.appName, params.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, params.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.externalUrl, params.externalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.externalStoreUrl, params.externalStoreUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelServiceId, params.channelServiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programIdAsString, params.programIdAsString)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationId, params.stationId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.appName;
        // i starts at 0, so a null stationId adds nothing to the result.
        int i = 0;
        // Each null field hashes to 0 instead of throwing.
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.channelName;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.externalUrl;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.externalStoreUrl;
        int hashCode4 = str4 == null ? 0 : str4.hashCode();
        String str5 = this.channelServiceId;
        int hashCode5 = str5 == null ? 0 : str5.hashCode();
        String str6 = this.programIdAsString;
        int hashCode6 = str6 == null ? 0 : str6.hashCode();
        String str7 = this.stationId;
        if (str7 != null) {
            i = str7.hashCode();
        }
        // Folds the seven hashes with multiplier 31 in declaration order, and int overflow wraps
        // silently. Example: if only stationId is set, every earlier term is 0 and the result is
        // stationId.hashCode(). If only appName is set, the result is its hash times 31 to the
        // sixth power, wrapped to an int.
        return (((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + i;
    }

    @Override
    public String toString() {
        // Fields print in declaration order as ThirdPartyDialogParams(appName=..., ...,
        // stationId=...). stationId and the closing parenthesis are added by
        // StringHelper.appendStringChar.
        return StringHelper.appendStringChar(StringHelper.newBuilder("ThirdPartyDialogParams(appName=").append(this.appName).append(", channelName=").append(this.channelName).append(", externalUrl=").append(this.externalUrl).append(", externalStoreUrl=").append(this.externalStoreUrl).append(", channelServiceId=").append(this.channelServiceId).append(", programIdAsString=").append(this.programIdAsString).append(", stationId="), this.stationId, ')');
    }
}
