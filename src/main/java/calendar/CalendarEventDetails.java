/*
 * Immutable value for a calendar event: start and end times, a required title and an optional
 * description. equals, hashCode and toString all cover these four fields.
 */
package calendar;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class CalendarEventDetails {
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;

    /**
     * title must be non-null, while description may be null; no check ties startTime to endTime.
     */
    public CalendarEventDetails(long startTime, long endTime, String title, String description) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        // Two events are equal only when all four fields match. The start and end times are
        // compared first, as cheap primitive checks, before the two strings.
        if (this == obj) return true;
        if (!(obj instanceof CalendarEventDetails)) {
            return false;
        }
        CalendarEventDetails calendarEventDetails = (CalendarEventDetails) obj;
        if (this.startTime != calendarEventDetails.startTime) {
            return false;
        }
        if (this.endTime != calendarEventDetails.endTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, calendarEventDetails.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, calendarEventDetails.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines in field order with factor 31: start hash, then (end hash + start hash × 31) ×
        // 31, then the title via StringHelper.hashScaled. A null description adds 0, so it matches
        // an equal instance.
        int hashCode = Long.hashCode(this.startTime);
        int hashCode2 = (Long.hashCode(this.endTime) + (hashCode * 31)) * 31;
        int result = StringHelper.hashScaled(this.title, hashCode2, 31);
        String description = this.description;
        return result + (description == null ? 0 : description.hashCode());
    }

    @Override
    public String toString() {
        // The output has the form CalendarEventDetails(startTime=…, endTime=…, title=…,
        // description=…). The closing ')' is added by appendStringChar.
        StringBuilder sb = StringHelper.newBuilder("CalendarEventDetails(startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        return StringHelper.appendStringChar(sb, this.description, ')');
    }

}
