package app.recordings3;

import kotlin.text.Regex;

/**
 * MAC address forms WakeOnLanSender accepts: twelve hex digits without separators
 * ("AABBCCDDEEFF"), or six hex pairs separated by colons or hyphens ("AA:BB:CC:DD:EE:FF").
 */
public final class SettingsPresenter {
    public static final Regex MAC_WITHOUT_SEPARATORS = new Regex("[0-9A-Fa-f]{12}");
    public static final Regex MAC_WITH_SEPARATORS = new Regex("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");

    private SettingsPresenter() {
    }
}
