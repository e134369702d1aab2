package com.ixnotec.dragon.toolkit.vocon;

/**
 * Whether a file load or save of the recognizer succeeded.
 */
public enum FileOperationResult$OperationResult {
    SUCCESS,
    FAILURE
}
