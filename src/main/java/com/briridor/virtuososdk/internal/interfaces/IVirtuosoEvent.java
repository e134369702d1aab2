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
    String getId();

    /**
     * Gets the event start time
     * @return the event start time
     */
    long getTimeStamp();

    /**
     * Gets the state of the event
     * @return the state of the event
     */
    String name();
}
