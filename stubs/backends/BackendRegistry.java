// Stand-in for the data transport's BackendRegistry (com.google.android.datatransport.runtime.backends.BackendRegistry):
// the backend registered under a name, or null.
package backends;

public interface BackendRegistry {
    ContentLocatorSqlType get(String backendName);
}
