/*
 * Value holder for a single int result with value-based equality. Two instances are equal when
 * their result ints match, and toString renders the value as
 * DeviceRegistrationVerificationModel(result=n).
 */
package app.devicemanagement;

import app.util.text.StringHelper;

public final class DeviceRegistrationVerificationModel {
    public final int result;

    public DeviceRegistrationVerificationModel(int n) {
        this.result = n;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof DeviceRegistrationVerificationModel) {
                DeviceRegistrationVerificationModel deviceRegistrationVerificationModel =
                        (DeviceRegistrationVerificationModel)object;
                if (this.result == deviceRegistrationVerificationModel.result) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal objects share the same result, so returning it directly keeps hashCode consistent
        // with equals; for example, result 3 hashes to 3.
        return this.result;
    }

    public String toString() {
        return StringHelper.appendIntChar(
                StringHelper.newBuilder("DeviceRegistrationVerificationModel(result="), this.result, ')');
    }
}
