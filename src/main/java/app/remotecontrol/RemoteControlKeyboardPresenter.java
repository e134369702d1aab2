/*
 * Sends remote keys to the box at ipAddress through a BoxConnection and reports each sent key with
 * TrackingReporter.reportLogin, passing deviceType and "remote control". The connection and the
 * reporter are held as Lazy values built from SenderSupplier and AnalyticsSupplier. sendKeyCode
 * uses the RemoteKey mapped to an ASCII code when there is one and falls back to the raw code;
 * sendEvent sends a RemoteKey directly.
 */
package app.remotecontrol;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import app.boxes.BoxConnection;
import app.remote4.RemoteKey;
import app.tracking.TrackingReporter;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteControlKeyboardPresenter extends KeyboardPresenterBase implements zg0.d_2 {

    public final Lazy analytics;
    public final String deviceType;
    public final String ipAddress;
    /**
     * Maps ASCII codes to RemoteKey values and is filled once in the constructor from
     * RemoteKey.values().
     */
    public final SparseArray<RemoteKey> keyCodeMap;
    public final Lazy keySender;

    public RemoteControlKeyboardPresenter(final String ipAddress, final String deviceType, final boolean showKeyboardImmediately) {
        super(showKeyboardImmediately);
        Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.ipAddress = ipAddress;
        this.deviceType = deviceType;
        ih0.a rootScope = nc0.a.E0().I;
        SenderSupplier senderSupplier = new SenderSupplier(
                rootScope,
                null,
                null);
        this.keySender = nc0.a.k1(senderSupplier);
        ih0.a analyticsScope = nc0.a.E0().I;
        AnalyticsSupplier analyticsSupplier = new AnalyticsSupplier(
                analyticsScope,
                null,
                null);
        this.analytics = nc0.a.k1(analyticsSupplier);
        this.keyCodeMap = new SparseArray();
        RemoteKey[] newArray = RemoteKey.values();
        for (RemoteKey remoteKey : newArray) {
            int valu = remoteKey.getAsciiCode();
            // Keys whose ASCII code is -1 are left out. If two keys share a code, the later one in
            // values() order replaces the earlier one.
            if (valu != -1) {
                this.keyCodeMap.put(valu, remoteKey);
            }
        }
    }

    @SuppressLint({ "WrongConstant" })
    @Override
    public void sendKeyCode(final int keyCode) {
        // -1 is rejected before the lookup, so nothing is sent or tracked.
        if (keyCode == -1) {
            return;
        }
        RemoteKey remoteKey = this.keyCodeMap.get(keyCode);
        if (remoteKey == null) {
            // An unmapped code is sent raw and tracked as its character; for example, 97 sends 97
            // and reports "a".
            BoxConnection boxConn = (BoxConnection) this.keySender.getValue();
            boxConn.sendCommand(this.ipAddress, keyCode);

            TrackingReporter tracking = (TrackingReporter) this.analytics.getValue();
            String str = Character.toString((char) keyCode);
            String str2 = this.deviceType;
            tracking.reportLogin(str, str2, "remote control");
        } else {
            // A mapped code sends the key's action code instead of the typed code and tracks the
            // key's Omniture code.
            BoxConnection boxConnection = (BoxConnection) this.keySender.getValue();
            boxConnection.sendCommand(this.ipAddress, remoteKey.getActionCode());

            TrackingReporter tracking = (TrackingReporter) this.analytics.getValue();
            String str = remoteKey.getOmnitureCode();
            String str2 = this.deviceType;
            tracking.reportLogin(str, str2, "remote control");
        }
    }

    @Override
    public void sendEvent(final RemoteKey event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The key's own action code is sent and its Omniture code tracked. An action code of -1
        // sends nothing.
        int actionCode = event.getActionCode();
        if (actionCode == -1) {
            return;
        }
        BoxConnection boxConnection = (BoxConnection) this.keySender.getValue();
        boxConnection.sendCommand(this.ipAddress, actionCode);
        TrackingReporter tracking = (TrackingReporter) this.analytics.getValue();
        tracking.reportLogin(event.getOmnitureCode(), this.deviceType, "remote control");
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
