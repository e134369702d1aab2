/*
 * Adds nothing to Executor; subclasses such as QueuedExecutorFactory supply behavior.
 */
package app.executor;

public class BaseExecutorFactory extends Executor {
}
