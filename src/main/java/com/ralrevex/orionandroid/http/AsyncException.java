package com.ralrevex.orionandroid.http;

/**
 * The failure a background task's doInBackground reports; the task keeps it and posts it to its
 * handler instead of a result.
 */
public class AsyncException extends Exception {
}
