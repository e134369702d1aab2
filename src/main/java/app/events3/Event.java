package app.events3;

/** An event handed to EventListeners: its payload and the payload's type. */
public class Event<T> {
    public final Class<T> type;
    public final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
