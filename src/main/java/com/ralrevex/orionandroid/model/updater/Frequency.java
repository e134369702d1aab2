package com.ralrevex.orionandroid.model.updater;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a long as an update frequency: the period, in milliseconds, that Refreshable.getUpdateFrequency
 * returns and UpdateScheduler groups its updatables by.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Frequency {
}
