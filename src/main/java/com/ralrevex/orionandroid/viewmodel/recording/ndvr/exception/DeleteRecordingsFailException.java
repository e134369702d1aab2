package com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception;

/**
 * A recordings delete that failed as a whole; DeleteRecordingsNotifier offers Try again for it.
 */
public class DeleteRecordingsFailException extends Exception {
}
