/*
 * Notification payloads: either a list of recording ids or no data, with EMPTY as a shared
 * instance of the no-data case.
 */
package app.notification;

import java.util.List;

public abstract class NotificationAction {

    public NotificationAction(rf0.DefaultConstructorMarker marker) {
    }

    public static final class RecordingsAction extends NotificationAction {

        public final List<String> recordingIds;

        public RecordingsAction(List<String> recordingIdList) {
            super(null);
            rf0.Intrinsics.C(recordingIdList, "recordingIdList");

            this.recordingIds = recordingIdList;
        }
    }

    public static final class EmptyAction extends NotificationAction {

        /**
         * Neither subclass overrides equals, so payloads compare by identity.
         */
        public static final EmptyAction EMPTY = new EmptyAction();

        public EmptyAction() {
            super(null);
        }

    }
}
