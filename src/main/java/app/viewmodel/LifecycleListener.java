/*
 * Extends LifecycleCallbacks with one hook for each lifecycle step, from onCreate to onDestroy,
 * each given a ContentLocatorSqlType.
 */
package app.viewmodel;

public interface LifecycleListener extends LifecycleCallbacks {
    void onCreate(ContentLocatorSqlType contentLocatorSqlType);

    void onDestroy(ContentLocatorSqlType contentLocatorSqlType);

    void onPause(ContentLocatorSqlType contentLocatorSqlType);

    void onResume(ContentLocatorSqlType contentLocatorSqlType);

    void onStart(ContentLocatorSqlType contentLocatorSqlType);

    void onStop(ContentLocatorSqlType contentLocatorSqlType);
}
