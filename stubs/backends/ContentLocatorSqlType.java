// Stand-in for the data transport's TransportBackend (com.google.android.datatransport.runtime.backends
// .TransportBackend) under the name app.transport.runtime uses: encodes an event before it is recorded.
package backends;

import transport.TransportEvent;

public interface ContentLocatorSqlType {
    TransportEvent encode(TransportEvent event);
}
