// The app's obfuscated name (ef0.a) for dagger's provider type; hands on to javax.inject.Provider
// (served), whose get() the generated factories implement and call.
package ef0;

public interface a<T> extends javax.inject.Provider<T> {
}
