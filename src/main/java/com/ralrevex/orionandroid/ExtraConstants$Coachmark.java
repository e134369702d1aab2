/*
 * An extra key and a namespaced action name for showing a coachmark on a lane.
 */
package com.ralrevex.orionandroid;

public interface ExtraConstants$Coachmark {
    String EXTRA_TYPE = "EXTRA_COACHMARK_TYPE";
    String ACTION_SHOW_COACHMARK_ON_LANE = "com.ralrevex.orionandroid.Action.ACTION_SHOW_COACHMARK_ON_LANE";
}
