package app.remote;

import app.cast.operation.Operation;

/**
 * One call on a connected Cast API client that completes the given task source (the Cast
 * operations' Operation under the name the string-array calls implement).
 */
public interface ServiceCall extends Operation {
}
