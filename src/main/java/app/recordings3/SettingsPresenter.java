package app.recordings3;

/**
 * MAC address forms WakeOnLanSender accepts: twelve hex digits without separators
 * ("AABBCCDDEEFF"), or six hex pairs separated by colons or hyphens ("AA:BB:CC:DD:EE:FF").
 */
public final class SettingsPresenter {
    public static final yf0.g MAC_WITHOUT_SEPARATORS = new yf0.g("[0-9A-Fa-f]{12}");
    public static final yf0.g MAC_WITH_SEPARATORS = new yf0.g("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");

    private SettingsPresenter() {
    }
}
