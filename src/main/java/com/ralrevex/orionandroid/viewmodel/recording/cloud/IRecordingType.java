/*
 * Recording kinds; CloudRecordingExecutable loads season rows only for items whose type equals
 * SHOW or SEASON.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({IRecordingType.SINGLE, IRecordingType.SHOW, IRecordingType.SEASON})
public @interface IRecordingType {

    String SINGLE = "single";

    String SHOW = "show";

    String SEASON = "season";

}
