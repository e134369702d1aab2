package eventfiles;

import java.nio.charset.Charset;

/** Constants of the stored event files: their text encoding and the length of a name's sortable prefix. */
public final class EventFileStore {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    /** "event" and a ten-digit counter (guess). */
    public static final int PREFIX_LENGTH = "event".length() + 10;

    private EventFileStore() {
    }
}
