/*
 * Told when a coachmark of a given type is shown or hidden.
 */
package coachmark;

import coachmark2.CoachmarkType;

public interface CoachmarkVisibilityListener {

    void onCoachmarkHidden(CoachmarkType coachmarkType);

    void onCoachmarkShown(CoachmarkType coachmarkType);
}
