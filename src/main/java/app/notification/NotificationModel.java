/*
 * Immutable description of one on-screen notification: view and icon type, title and message as
 * resource ids or strings, a display duration, an optional poster, up to two buttons with click
 * listeners, an age rating, a keep-on-screen flag and an attached NotificationAction. The long
 * constructor takes a bit mask after the real arguments, and each set bit replaces its argument
 * with a default. The six-argument constructor uses this to default everything after message.
 * equals, hashCode and toString walk the fields in declaration order.
 */
package app.notification;

import android.view.View;

public final class NotificationModel {
    public final int viewType;
    public final int iconType;
    public final int titleResId;
    public final String title;
    public final int messageResId;
    public final String message;
    public final int duration;
    public final String posterUrl;
    public final int positiveTextId;
    public final View.OnClickListener positiveClickListener;
    public final int negativeTextId;
    public final View.OnClickListener negativeClickListener;
    public final String ageRating;
    public final boolean needKeepOnScreen;
    public final NotificationAction notificationData;

    /**
     * 32704 is 0x7FC0, bits 0x40 through 0x4000, so duration becomes 6000, poster, listeners and
     * age rating null, both button text ids 0, needKeepOnScreen false and the payload
     * NotificationAction.EmptyAction.EMPTY; bits 2 to 0x20 are clear, so icon, title and message
     * keep the passed values.
     */
    public NotificationModel(int viewType, int iconType, int titleResId, String title, int messageResId, String message) {
        this(viewType, iconType, titleResId, title, messageResId, message, 0, null, 0, null, 0, null, null, false, null, 32704);
    }

    /**
     * Bit map: 2 iconType, 4 titleResId, 8 title, 0x10 messageResId, 0x20 message, 0x40 duration,
     * 0x80 posterUrl, 0x100 positiveTextId, 0x200 positiveClickListener, 0x400 negativeTextId,
     * 0x800 negativeClickListener, 0x1000 ageRating, 0x2000 needKeepOnScreen, 0x4000
     * notificationData; a clear bit keeps the argument, and viewType has no bit so it is always
     * stored as passed.
     */
    public NotificationModel(int viewType, int iconType, int titleResId, String title, int messageResId, String message, int duration, String posterUrl, int positiveTextId, View.OnClickListener positiveClickListener, int negativeTextId, View.OnClickListener negativeClickListener, String ageRating, boolean needKeepOnScreen, NotificationAction notificationData, int mask) {
        boolean isNeedKeepOnScreen = (mask & 0x2000) == 0 ? needKeepOnScreen : false;
        // The payload default is picked before the value reaches rf0.Intrinsics.C, so a caller may
        // pass null here as long as bit 0x4000 is set.
        NotificationAction data = (mask & 0x4000) != 0 ? NotificationAction.EmptyAction.EMPTY : notificationData;
        rf0.Intrinsics.C(data, "notificationData");
        int inconTypeGreen = (mask & 2) == 0 ? iconType : 0;
        int iTitleResId = (mask & 4) == 0 ? titleResId : 0;
        String dtitle = (mask & 8) == 0 ? title : null;
        int messId = (mask & 0x10) == 0 ? messageResId : 0;
        String dMessage = (mask & 0x20) == 0 ? message : null;
        // Defaults to 6000 when bit 0x40 is set; for example, mask 0x40 with duration 3000 stores
        // 6000, not 3000.
        int seconds = (mask & 0x40) == 0 ? duration : 6000;
        int condition = (mask & 0x100) == 0 ? positiveTextId : 0;
        View.OnClickListener listener = (mask & 0x200) == 0 ? positiveClickListener : null;
        int neschetno = (mask & 0x400) == 0 ? negativeTextId : 0;
        View.OnClickListener listener2 = (mask & 0x800) == 0 ? negativeClickListener : null;
        String ageRatingValue = (mask & 0x1000) == 0 ? ageRating : null;
        this.viewType = viewType;
        this.iconType = inconTypeGreen;
        this.titleResId = iTitleResId;
        this.title = dtitle;
        this.messageResId = messId;
        this.message = dMessage;
        this.duration = seconds;
        // posterUrl is resolved inline rather than through a local, but follows the same rule with
        // bit 0x80.
        this.posterUrl = (mask & 0x80) == 0 ? posterUrl : null;
        this.positiveTextId = condition;
        this.positiveClickListener = listener;
        this.negativeTextId = neschetno;
        this.negativeClickListener = listener2;
        this.ageRating = ageRatingValue;
        this.needKeepOnScreen = isNeedKeepOnScreen;
        this.notificationData = data;
    }

    /**
     * Compares the fifteen fields in declaration order and stops at the first difference; ints and
     * the boolean use ==, every other field goes through rf0.Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof NotificationModel)) {
            return false;
        }

        NotificationModel other = (NotificationModel) o;
        if (viewType != other.viewType) {
            return false;
        }

        if (iconType != other.iconType) {
            return false;
        }

        if (titleResId != other.titleResId) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(title, other.title)) {
            return false;
        }

        if (messageResId != other.messageResId) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(message, other.message)) {
            return false;
        }

        if (duration != other.duration) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(posterUrl, other.posterUrl)) {
            return false;
        }

        if (positiveTextId != other.positiveTextId) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(positiveClickListener, other.positiveClickListener)) {
            return false;
        }

        if (negativeTextId != other.negativeTextId) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(negativeClickListener, other.negativeClickListener)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(ageRating, other.ageRating)) {
            return false;
        }

        if (needKeepOnScreen != other.needKeepOnScreen) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(notificationData, other.notificationData)) {
            return false;
        }

        return true;
    }

    /**
     * Same field order as equals; nullable references add 0 when null, but notificationData is
     * dereferenced directly, which works for the EMPTY default and for any non-null payload.
     */
    @Override
    public int hashCode() {
        int result = viewType;
        result = 31 * result + iconType;
        result = 31 * result + titleResId;
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + messageResId;
        result = 31 * result + (message == null ? 0 : message.hashCode());
        result = 31 * result + duration;
        result = 31 * result + (posterUrl == null ? 0 : posterUrl.hashCode());
        result = 31 * result + positiveTextId;
        result = 31 * result + (positiveClickListener == null ? 0 : positiveClickListener.hashCode());
        result = 31 * result + negativeTextId;
        result = 31 * result + (negativeClickListener == null ? 0 : negativeClickListener.hashCode());
        result = 31 * result + (ageRating == null ? 0 : ageRating.hashCode());
        result = 31 * result + (needKeepOnScreen ? 1 : 0);
        result = 31 * result + notificationData.hashCode();

        return result;
    }

    /**
     * Listeners and the payload print through their own toString, which for the shown
     * NotificationAction classes is the one inherited from Object.
     */
    @Override
    public String toString() {
        return "NotificationModel(viewType=" + viewType +
                ", iconType=" + iconType +
                ", titleResId=" + titleResId +
                ", title=" + title +
                ", messageResId=" + messageResId +
                ", message=" + message +
                ", duration=" + duration +
                ", posterUrl=" + posterUrl +
                ", positiveTextId=" + positiveTextId +
                ", positiveClickListener=" + positiveClickListener +
                ", negativeTextId=" + negativeTextId +
                ", negativeClickListener=" + negativeClickListener +
                ", ageRating=" + ageRating +
                ", needKeepOnScreen=" + needKeepOnScreen +
                ", notificationData=" + notificationData +
                ')';
    }
}
