/*
 * Top-level page category labels as String constants; the values keep capitals, spaces and the
 * ampersand, as in Movies & Series, unlike the lowercase dotted keys.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Category1 {
    String HOME = "Home";
    String TV = "TV";
    String RECORDINGS = "Recordings";
    String MOVIES_SERIES = "Movies & Series";
    String MY_VIDEOS = "My Videos";
    String SEARCH = "Search";
	String LOGIN = "Login";
	String SETTINGS = "Settings";
    String ACCOUNT = "Account";
    String IM = "IM";
    String REMOTE_CONTROL = "Remote Control";
}
