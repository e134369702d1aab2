package navigation;

/**
 * Device id storage (DeviceIdStore): ids kept per Android ID, the current device's id and title.
 */
public interface Host {

    /* Stores value under key; the current Android ID's entry also updates the cached id. */
    void open(String key, String value);

    /* The id stored under key, or an empty string. */
    String resolve(String key);

    /* The device id stored for this device's Android ID. */
    String getId();

    /* The device id sent to the back end: the companion device's while casting, else getId(). */
    String getTitle();

    /* This device's Android ID. */
    String getUrl();

    /* Clears every stored id but the current device's. */
    void refresh();

    /* Loads the Android ID once. */
    void dismiss();
}
