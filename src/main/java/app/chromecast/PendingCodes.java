/*
 * Singleton holding one static, shared, mutable list of integer codes.
 */
package app.chromecast;

import java.util.ArrayList;
import java.util.List;

public final class PendingCodes {
    public static final PendingCodes INSTANCE = new PendingCodes();
    public static final List<Integer> collection = new ArrayList<>();
}
