// Stand-in for the data transport's EventInternal (com.google.android.datatransport.runtime.EventInternal) under the
// name app.transport.runtime uses: the event a backend encodes and the store records.
package transport;

public final class TransportEvent {
}
