/*
 * Allowed strings for how far a recording has been watched; like the other StringDefs here, it is
 * checked by lint and dropped after compilation.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({IRecordingViewState.NOT_WATCHED, IRecordingViewState.PARTIALLY_WATCHED, IRecordingViewState.ALREADY_WATCHED})
public @interface IRecordingViewState {

    String NOT_WATCHED = "notWatched";

    String PARTIALLY_WATCHED = "partiallyWatched";

    String ALREADY_WATCHED = "alreadyWatched";

}
