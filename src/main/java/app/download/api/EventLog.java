/*
 * A stored event log: read or clear its events, set a timestamp, and map an event to a content
 * Uri.
 */
package app.download.api;

import android.net.Uri;

import com.briridor.virtuososdk.internal.interfaces.IVirtuosoEvent;

import java.util.List;

public interface EventLog {
    void clearEvents();

    List<IVirtuosoEvent> getEvents();

    void setTimestamp(long j);

    Uri toUri(IVirtuosoEvent iVirtuosoEvent);
}
