/*
 * Single callback taking a locator, lifecycle callback, flag and logger.
 */
package app.viewmodel;

public interface FragmentCallback {
    void onFragmentEvent(ContentLocatorSqlType contentLocatorSqlType, ComponentLifecycle.Callback callback, boolean flag, CallLogger callLogger);
}
