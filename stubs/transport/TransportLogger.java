// Stand-in for the data transport's runtime logger owner (com.google.android.datatransport.runtime.scheduling
// .DefaultScheduler), whose name names TransportRuntime's java.util.logging Logger.
package transport;

public final class TransportLogger {
}
