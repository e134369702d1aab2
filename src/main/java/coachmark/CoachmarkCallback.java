/*
 * Receives a coachmark's click, shown and skipped events with its metadata, plus changes in its
 * visibility.
 */
package coachmark;

import coachmark2.CoachmarkMetaDataModel;

public interface CoachmarkCallback {

    void onCoachmarkClicked(CoachmarkMetaDataModel coachmarkType);

    void onVisibilityChanged(boolean isShown);

    void onCoachmarkShown(CoachmarkMetaDataModel coachmarkType);

    void onCoachmarkSkipped(CoachmarkMetaDataModel coachmarkType);
}
