/*
 * Single-method contract for handing one event's details to a calendar for insertion.
 */
package calendar;

public interface CalendarEventInserter {
    void insertEvent(CalendarEventDetails calendarEventDetails);
}
