/*
 * Assorted display values as String constants. JOINER is a bar with a space on each side, so
 * "Home" + JOINER + "TV" gives Home | TV. LOGGED_IN and LOGOUT hold Logged In and Logged Out, and
 * ONDEMAND equals the On Demand label in ITrackerParams$RemoteControl.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Value {
    String STATUS_COMPLETE = "complete";
	String ONDEMAND = "On Demand";
    String LOGGED_IN = "Logged In";
    String MISSED = "Missed";
    String LOGOUT = "Logged Out";
    String CONNECTED = "Connected";
    String DISCONNECTED = "Disconnected";
    String NETWORK_TYPE_CELLULAR = "Cellular";
    String NETWORK_TYPE_WIFI = "WiFi";
    String PLAYER = "Player";
    String REGISTRATION_FLOW = "Registration";
	String FORGOT_PASSWORD_FLOW = "Recover Password";
	String RECOVER_USERNAME_FLOW = "Recover Username";
    String ZAPPER = "Zapper";
    String JOINER = " | ";
	String UNREGISTERED = "Unregistered";
	String SYSTEM_LOGOUT = "System Logout";
	String ANONYMOUS = "Anonymous";

}
