package playback.events;

import coachmark2.CoachmarkType;

/**
 * Receives coachmark items and reports each one appearing or disappearing through the two
 * callbacks set here.
 */
public interface VisibilityListener {

    void handleItem(CoachmarkType coachmarkType);

    void setAppearCallback(kotlin.jvm.functions.Function1<? super CoachmarkType, kotlin.Unit> onItemAppeared);

    void setDissapearCallback(kotlin.jvm.functions.Function1<? super CoachmarkType, kotlin.Unit> onItemDisappeared);
}
