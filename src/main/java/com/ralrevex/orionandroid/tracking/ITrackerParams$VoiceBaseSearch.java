/*
 * Key names with the vbs. prefix, laid out like ITrackerParams$Search: both have afteraction and
 * aftersection keys, and this one adds session, timing and subscriber keys.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$VoiceBaseSearch {
	String CONFIDENCE = "vbs.confidence";
	String INTENT = "vbs.intent";
	String LITERAL = "vbs.literal";
	String AFTER_ACTION = "vbs.afteraction";
	String AFTER_ACTION_SECTION = "vbs.aftersection";
	String SESSION_ID = "vbs.sessionid";
	String START_TIME = "vbs.starttime";
	String DURATION = "vbs.duration";
	String SUBSCRIBER_ID = "vbs.subscriberid";
}
