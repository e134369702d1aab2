package app.cast;

import com.google.android.gms.cast.CastDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The Cast device client's state for one device: its listener, the message callbacks by
 * namespace, and the last application and device status it was told. The first status updates
 * notify the listener even when nothing changed.
 */
public final class PinDialogMode {
    public static final CastLogger logger = new CastLogger("CastClientImpl");

    public final CastDevice castDevice;
    public final f9.e.c_2 listener;
    public final Map<String, f9.e.d_2> namespaceListeners = new HashMap<>();

    public f9.d_2 applicationMetadata;
    public String statusText;
    public double volume;
    public boolean muted;
    public int activeInput = -1;
    public int standby = -1;
    public Object settings;
    public boolean firstApplicationStatusUpdate = true;
    public boolean firstDeviceStatusUpdate = true;

    public PinDialogMode(CastDevice castDevice, f9.e.c_2 listener) {
        this.castDevice = castDevice;
        this.listener = listener;
    }
}
