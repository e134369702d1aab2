package vnc;

/**
 * Set-top box key codes sent over the VNC connection (RemoteKey's action codes). The codes are the
 * action codes of the same keys in the older remote control Event enums.
 */
public enum VncKeys {
    KEY_POWER(0xE000),
    KEY_NUM_0(0xE300),
    KEY_NUM_1(0xE301),
    KEY_NUM_2(0xE302),
    KEY_NUM_3(0xE303),
    KEY_NUM_4(0xE304),
    KEY_NUM_5(0xE305),
    KEY_NUM_6(0xE306),
    KEY_NUM_7(0xE307),
    KEY_NUM_8(0xE308),
    KEY_NUM_9(0xE309),
    KEY_CHAN_UP(0xE006),
    KEY_CHAN_DWN(0xE007),
    KEY_OK(0xE001),
    KEY_MENU(0xE00A),
    KEY_BACK(0xE002),
    KEY_DPAD_UP(0xE100),
    KEY_DPAD_DOWN(0xE101),
    KEY_DPAD_LEFT(0xE102),
    KEY_DPAD_RIGHT(0xE103),
    KEY_STOP(0xE402),
    KEY_RWD(0xE407),
    KEY_FWD(0xE405),
    KEY_PAUSE(0xE400),
    KEY_RECORD(0xE403),
    RED(0xE200),
    GREEN(0xE201),
    BLUE(0xE203),
    YELLOW(0xE202),
    KEY_HELP(0xE009),
    KEY_INFO(0xE00E),
    KEY_DVR(0xEF29),
    KEY_GUIDE(0xE00B),
    KEY_ONDEMAND(0xEF28),
    KEY_TEXT(0xE00F),
    KEY_TV(0xEF2A),
    // Not a box key: VncClient's stop code, queued by terminate() and never sent. -1 is no key code.
    TERMINATION(-1);

    private final int code;

    VncKeys(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
