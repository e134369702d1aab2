// Stand-in for Firebase Crashlytics' settings network call, as the settings loader keeps it (no member called).
package crashlytics.time;

public class TimeProvider {
}
