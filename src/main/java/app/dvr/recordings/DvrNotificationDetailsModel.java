/*
 * Immutable value that pairs a message code with notification details, with equality, hashing and
 * text all built from both fields.
 */
package app.dvr.recordings;

import app.dvr.delete2.NotificationDetails;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DvrNotificationDetailsModel {

    public final int messageCode;
    public final NotificationDetails notificationDetails;

    public DvrNotificationDetailsModel(final int messageCode, final NotificationDetails notificationDetails) {
        // Rejecting null here lets hashCode call notificationDetails.hashCode without a null
        // guard.
        Intrinsics.checkNotNullParameter(notificationDetails, "notificationDetails");
        this.messageCode = messageCode;
        this.notificationDetails = notificationDetails;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof DvrNotificationDetailsModel)) {
            return false;
        }

        if(this.messageCode != ((DvrNotificationDetailsModel)other).messageCode) {
            return false;
        }

        if(!Intrinsics.areEqual(this.notificationDetails, ((DvrNotificationDetailsModel)other).notificationDetails)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes as 31 times the code plus the details hash, e.g. code 2 with a details hash of 5
        // gives 67, so values equal under equals always hash alike.
        return this.messageCode * 0x1F + this.notificationDetails.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as DvrNotificationDetailsModel(messageCode=2, notificationDetails=...), using
        // the details' own toString.
        return StringHelper.newBuilder("DvrNotificationDetailsModel(messageCode=").append(this.messageCode)
                .append(", notificationDetails=").append(this.notificationDetails).append(')').toString();
    }
}
