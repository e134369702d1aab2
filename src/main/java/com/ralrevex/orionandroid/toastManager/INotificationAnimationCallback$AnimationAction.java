/*
 * Source-retained int constants, 0 through 4, naming the animation actions passed to
 * INotificationAnimationCallback.animate.
 */
package com.ralrevex.orionandroid.toastManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface INotificationAnimationCallback$AnimationAction {
    int NONE = 0;
    int ADD = 1;
    int MOVE_BACK = 2;
    int REMOVE = 3;
    int MOVE_TO_POSITION = 4;
}
