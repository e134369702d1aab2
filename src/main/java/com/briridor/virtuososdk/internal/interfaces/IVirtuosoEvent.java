package com.briridor.virtuososdk.internal.interfaces;

import android.os.Parcelable;

/**
 * Represents a Virtuoso event
 */
public interface IVirtuosoEvent extends Parcelable
{
    /**
     * Gets the event id
     * @return the event id
     */
    String getEventId();

    /**
     * Gets the event type
     * @return the event type
     */
    String getEventType();

    /**
     * Gets the event source
     * @return the event source
     */
    String getEventSource();

    /**
     * Gets the event category
     * @return the event category
     */
    String getEventCategory();

    /**
     * Gets the event's title
     * @return the event title
     */
    String getEventTitle();

    /**
     * Gets the event description
     * @return the event description
     */
    String getEventDescription();

    /**
     * Gets the event start time
     * @return the event start time
     */
    long getStartTime();

    /**
     * Gets the event end time
     * @return the event end time
     */
    long getEndTime();

    /**
     * Gets the event name
     * @return the event name
     */
    String getEventName();

    /**
     * Gets the event payload
     * @return the event payload
     */
    String getEventPayload();

    /**
     * Gets the state of the event
     * @return the state of the event
     */
    String name();

    /**
     * Returns the flag indicating the event is persistent
     * @return is persistent
     */
    boolean isPersistent();

    /**
     * Returns the flag indicating the event is recurring
     * @return is recurring
     */
    boolean isRecurring();
}
