package com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception;

/**
 * A recordings delete in which some calls failed and others succeeded.
 */
public class DeleteRecordingsPartiallyFailedException extends Exception {
}
