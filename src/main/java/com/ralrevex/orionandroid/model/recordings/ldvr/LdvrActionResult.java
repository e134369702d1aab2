package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * The outcome of a local recording action, reported to the action callbacks.
 */
public abstract class LdvrActionResult {
}
