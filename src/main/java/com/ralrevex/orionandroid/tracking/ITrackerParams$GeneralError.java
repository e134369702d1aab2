/*
 * General error type labels as String constants. Retention SOURCE means the compiler drops the
 * annotation itself, yet the constants stay usable, because each is a compile-time constant copied
 * into the code that reads it. The values are sentence-case phrases such as Mediabox rename,
 * unlike the lowercase dotted keys.
 */
package com.ralrevex.orionandroid.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ITrackerParams$GeneralError {
	String MEDIABOX_RENAME = "Mediabox rename";
	String BOOKMARK_DELETE = "Bookmark delete";
	String MEDIABOX_NOT_CONNECTED = "Mediabox not connected";
	String INVALID_CREDENTIALS = "Invalid credentials";
	String ACCOUNT_LOCKED = "Account locked";
	String ACCOUNT_SUSPENDED = "Account suspended";
	String CHANNELS_SAVE = "Channels save";
	String CHANNELS_REQUEST = "Channels request";
	String PARENTAL_SETTINGS_SAVE = "Parental settings save";
	String PARENTAL_SETTINGS_REQUEST = "Parental settings request";
	String PIN_CHANGE = "PIN change";
	String REPLAY_OPT_IN = "Replay opt in";
	String REMOTE_BOOKING = "Remote booking";
	String TIME_DIFFERENCE = "Time difference";
	String DEEPLINKING = "Deeplinking";
	String DOWNLOAD = "Download";
	String CQ5_REQUEST = "CQ5 request";
	String NO_SERVICE = "No service";
	String NO_INTERNET = "No internet";
	String BETA_CUSTOMER = "Beta customer";
}
