package app.viewmodel;

/**
 * The app's name for the lifecycle adapters' call logger (androidx.lifecycle.MethodCallsLogger).
 */
public class CallLogger extends androidx.lifecycle.MethodCallsLogger {
}
