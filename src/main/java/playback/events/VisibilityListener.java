package playback.events;

import coachmark2.CoachmarkType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives coachmark items and reports each one appearing or disappearing through the two
 * callbacks set here.
 */
public interface VisibilityListener {

    void handleItem(CoachmarkType coachmarkType);

    void setAppearCallback(Function1<? super CoachmarkType, Unit> onItemAppeared);

    void setDissapearCallback(Function1<? super CoachmarkType, Unit> onItemDisappeared);
}
