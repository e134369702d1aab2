/*
 * A contract that handles a CoachmarkType item and accepts separate callbacks for when the item
 * appears and when it disappears.
 */
package playback.events;

import coachmark2.CoachmarkType;

import functional.j;

import app.functional2.l;

public interface VisibilityListener {

    void handleItem(CoachmarkType coachmarkType);

    void setAppearCallback(l<? super CoachmarkType, j> onItemAppeared);

    void setDissapearCallback(l<? super CoachmarkType, j> onItemDisappeared);
}
