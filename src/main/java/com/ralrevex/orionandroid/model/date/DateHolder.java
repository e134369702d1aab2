package com.ralrevex.orionandroid.model.date;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.Date;

/**
 * A day offered in the date pickers: the date and the format its label is written in.
 */
public class DateHolder {
    private final Date date;
    private final FastDateFormat format;

    public DateHolder(Date date, FastDateFormat format) {
        this.date = date;
        this.format = format;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The day as a fixed-pattern key, the same whatever the display format.
     */
    public String getComparableDate() {
        return FastDateFormat.getInstance("yyyy-MM-dd").format(date);
    }

    /**
     * The date written in the holder's format.
     */
    @Override
    public String toString() {
        return format.format(date);
    }
}
