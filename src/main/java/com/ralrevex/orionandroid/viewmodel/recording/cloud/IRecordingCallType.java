/*
 * Integer codes 0 to 7 naming each cloud recording call. The IntDef lets lint check int arguments
 * against them, and SOURCE retention keeps the annotation out of compiled classes.
 * CloudRecordingExecutable handles the two LOAD codes and CloudRecordingOptionsExecutable the
 * other six.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({IRecordingCallType.DELETE_SINGLE_RECORDING, IRecordingCallType.CANCEL_SINGLE_RECORDING, IRecordingCallType.DELETE_SHOW_SEASON_RECORDING,
        IRecordingCallType.CANCEL_SHOW_SEASON_RECORDING, IRecordingCallType.DELETE_SEASON_CANCEL_EPISODES_BOOKING,
        IRecordingCallType.CREATE_RECORDINGS, IRecordingCallType.LOAD_RECORDINGS_LIST, IRecordingCallType.LOAD_SINGLE_RECORDING})
public @interface IRecordingCallType {

    int DELETE_SINGLE_RECORDING = 0;

    int CANCEL_SINGLE_RECORDING = 1;

    int CANCEL_SHOW_SEASON_RECORDING = 2;

    int DELETE_SHOW_SEASON_RECORDING = 3;

    int DELETE_SEASON_CANCEL_EPISODES_BOOKING = 4;

    int CREATE_RECORDINGS = 5;

    int LOAD_RECORDINGS_LIST = 6;

    int LOAD_SINGLE_RECORDING = 7;
}
