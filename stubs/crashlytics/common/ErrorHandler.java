// Stand-in for Firebase Crashlytics' DataCollectionArbiter, as the settings loader keeps it (no member called).
package crashlytics.common;

public class ErrorHandler {
}
