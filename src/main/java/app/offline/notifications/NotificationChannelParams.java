/*
 * Immutable value object holding a notification channel's id, importance level, vibration flag and
 * lights flag. Equality, hashing and the text form are all built from those four fields.
 */
package app.offline.notifications;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class NotificationChannelParams {
    public final String channelId;
    public final boolean isLightsEnabled;
    public final int importance;
    public final boolean isVibrationEnabled;

    public NotificationChannelParams(String channelId, int importance, boolean isVibrationEnabled, boolean isLightsEnabled) {
        // Fails fast on a null channelId, because hashCode calls channelId.hashCode() directly and
        // would otherwise throw there.
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        this.channelId = channelId;
        this.importance = importance;
        this.isVibrationEnabled = isVibrationEnabled;
        this.isLightsEnabled = isLightsEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationChannelParams)) {
            return false;
        }
        NotificationChannelParams notificationChannelParams = (NotificationChannelParams) obj;
        return Intrinsics.areEqual(this.channelId, notificationChannelParams.channelId) && this.importance == notificationChannelParams.importance && this.isVibrationEnabled == notificationChannelParams.isVibrationEnabled && this.isLightsEnabled == notificationChannelParams.isLightsEnabled;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier chain over the fields in constructor order, and each flag
        // adds 1 when set and 0 when not. Example: a channelId hash h, importance 3, vibration on
        // and lights off give ((h*31+3)*31+1)*31+0.
        int result = ((this.channelId.hashCode() * 31) + this.importance) * 31;
        boolean vibration = this.isVibrationEnabled;
        // Starts true and is overwritten only when isLightsEnabled is false, so it always ends
        // equal to that flag.
        boolean lights = true;
        if (vibration) {
            vibration = true;
        }
        int result2 = (result + (vibration ? 1 : 0)) * 31;
        boolean lightsEnabled = this.isLightsEnabled;
        if (!lightsEnabled) {
            lights = lightsEnabled;
        }
        return result2 + (lights ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("NotificationChannelParams(channelId=");
        builder.append(this.channelId);
        builder.append(", importance=");
        builder.append(this.importance);
        builder.append(", isVibrationEnabled=");
        builder.append(this.isVibrationEnabled);
        builder.append(", isLightsEnabled=");
        // The helper receives the lights flag and the closing ')', and its result is the returned
        // text.
        return StringHelper.appendBooleanChar(builder, this.isLightsEnabled, ')');
    }
}
