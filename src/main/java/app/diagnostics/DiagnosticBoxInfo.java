/*
 * Value holding a device's ID, IP, status and status update time as strings, each passed with its
 * name to Intrinsics.C on construction. equals, hashCode and toString all use the four fields in
 * that order. Instances with equal strings therefore compare equal and hash alike.
 */
package app.diagnostics;

import app.util.text.StringHelper;

public final class DiagnosticBoxInfo {

    public final String deviceId;

    public final String deviceIp;

    public final String deviceStatus;

    public final String deviceStatusUpdateTime;

    public DiagnosticBoxInfo(String deviceId, String deviceIp, String deviceStatus, String deviceStatusUpdateTime) {
        rf0.Intrinsics.C(deviceId, "deviceId");
        rf0.Intrinsics.C(deviceIp, "deviceIp");
        rf0.Intrinsics.C(deviceStatus, "deviceStatus");
        rf0.Intrinsics.C(deviceStatusUpdateTime, "deviceStatusUpdateTime");
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.deviceStatus = deviceStatus;
        this.deviceStatusUpdateTime = deviceStatusUpdateTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the fields one by one with areEqual and stops at the first difference; the
        // instanceof test also rejects null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiagnosticBoxInfo)) {
            return false;
        }
        DiagnosticBoxInfo diagnosticBoxInfo = (DiagnosticBoxInfo) obj;
        if (!rf0.Intrinsics.areEqual(this.deviceId, diagnosticBoxInfo.deviceId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.deviceIp, diagnosticBoxInfo.deviceIp)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.deviceStatus, diagnosticBoxInfo.deviceStatus)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.deviceStatusUpdateTime, diagnosticBoxInfo.deviceStatusUpdateTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from the ID hash times 31 and feeds the IP and status through hashScaled
        // with factor 31. It then adds the update time's hash without further scaling.
        int result = this.deviceId.hashCode() * 31;
        result = StringHelper.hashScaled(this.deviceIp, result, 31);
        result = StringHelper.hashScaled(this.deviceStatus, result, 31);
        return this.deviceStatusUpdateTime.hashCode() + result;
    }

    @Override
    public String toString() {
        // The result reads DiagnosticBoxInfo(deviceId=a, deviceIp=b, deviceStatus=c,
        // deviceStatusUpdateTime=d), with ')' passed to appendStringChar to close it.
        StringBuilder builder = StringHelper.newBuilder("DiagnosticBoxInfo(deviceId=");
        builder.append(this.deviceId);
        builder.append(", deviceIp=");
        builder.append(this.deviceIp);
        builder.append(", deviceStatus=");
        builder.append(this.deviceStatus);
        builder.append(", deviceStatusUpdateTime=");
        return StringHelper.appendStringChar(builder, this.deviceStatusUpdateTime, ')');
    }

    // Bit 2 of the mask replaces the device IP with an empty default.
    public DiagnosticBoxInfo(String deviceId, String deviceIp, String deviceStatus, String deviceStatusUpdateTime, int defaultsMask) {
        // Example: a mask of 2 or 3 sets the IP to "" and ignores the passed one, while a mask of
        // 0 or 1 keeps the passed IP. No other bit is read here.
        this(deviceId, (defaultsMask & 2) != 0 ? "" : deviceIp, deviceStatus, deviceStatusUpdateTime);
    }
}
