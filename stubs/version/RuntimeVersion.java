// The Java runtime's major version as the JSON date adapter reads it; hands on to Gson's JavaVersion.
package version;

public final class RuntimeVersion {
    public static final int MAJOR = com.google.gson.internal.JavaVersion.getMajorJavaVersion();

    private RuntimeVersion() {
    }
}
