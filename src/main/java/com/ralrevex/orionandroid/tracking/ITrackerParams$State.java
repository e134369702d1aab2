/*
 * Two state names in im/... form; im/login is what the %s/%s template yields for im and login.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$State {
	String LOGIN = "im/login";
    String LANDING = "im/landing page";
}
