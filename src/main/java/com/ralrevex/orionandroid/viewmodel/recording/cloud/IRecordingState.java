/*
 * Allowed strings for a recording state. The StringDef lets lint flag any other String used where
 * the annotation is applied, and it exists at source level only.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({IRecordingState.PLANNED, IRecordingState.RECORDED, IRecordingState.ONGOING, IRecordingState.PARTIALLY_RECORDED, IRecordingState.FAILED})
public @interface IRecordingState {

    String PLANNED = "planned";

    String RECORDED = "recorded";

    String ONGOING = "ongoing";

    String PARTIALLY_RECORDED = "partiallyRecorded";

    String FAILED = "failed";

}
