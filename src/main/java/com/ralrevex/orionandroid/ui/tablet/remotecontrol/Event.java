/*
 * Fixed table of remote-control commands, each entry built from a chained builder and copied into
 * private fields when the class loads. An entry carries a numeric action code that is sent onward.
 * It may also carry a layout view id for an on-screen button, an Android key code with a shift
 * flag for key presses, and a tracking label. RemoteControlFragment scans values() in declaration
 * order to match a clicked view or a pressed key to its entry, then forwards the action code and
 * label. Entry order therefore decides which of two matching entries wins.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.view.KeyEvent;

import com.ralrevex.orionandroid.R;

public enum Event {

    /**
     * Power has an action code, view id and label but no key code, so only a tap on its view
     * selects it.
     */
    EK_POWER                            (new Event$EventBuilder().setActionCode( 0xE000 ).setViewId(R.id.remoteControlPower).setOmnitureCode("Box On")),

    /**
     * Digit entries carry both a view id and the matching number-row key code, so either a tap or
     * an unshifted digit key selects them. Their action codes, 0xE300 to 0xE309, are the same
     * values that digitToActionCode returns and that eventsByActionCode is keyed by.
     */
    EK_CHANNEL_1                        (new Event$EventBuilder().setActionCode( 0xE301 ).setViewId(R.id.remoteControlChannel1).setKeyboardCode(KeyEvent.KEYCODE_1).setOmnitureCode("1")),
    EK_CHANNEL_2                        (new Event$EventBuilder().setActionCode( 0xE302 ).setViewId(R.id.remoteControlChannel2).setKeyboardCode(KeyEvent.KEYCODE_2).setOmnitureCode("2")),
    EK_CHANNEL_3                        (new Event$EventBuilder().setActionCode( 0xE303 ).setViewId(R.id.remoteControlChannel3).setKeyboardCode(KeyEvent.KEYCODE_3).setOmnitureCode("3")),
    EK_CHANNEL_4                        (new Event$EventBuilder().setActionCode( 0xE304 ).setViewId(R.id.remoteControlChannel4).setKeyboardCode(KeyEvent.KEYCODE_4).setOmnitureCode("4")),
    EK_CHANNEL_5                        (new Event$EventBuilder().setActionCode( 0xE305 ).setViewId(R.id.remoteControlChannel5).setKeyboardCode(KeyEvent.KEYCODE_5).setOmnitureCode("5")),
    EK_CHANNEL_6                        (new Event$EventBuilder().setActionCode( 0xE306 ).setViewId(R.id.remoteControlChannel6).setKeyboardCode(KeyEvent.KEYCODE_6).setOmnitureCode("6")),
    EK_CHANNEL_7                        (new Event$EventBuilder().setActionCode( 0xE307 ).setViewId(R.id.remoteControlChannel7).setKeyboardCode(KeyEvent.KEYCODE_7).setOmnitureCode("7")),
    EK_CHANNEL_8                        (new Event$EventBuilder().setActionCode( 0xE308 ).setViewId(R.id.remoteControlChannel8).setKeyboardCode(KeyEvent.KEYCODE_8).setOmnitureCode("8")),
    EK_CHANNEL_9                        (new Event$EventBuilder().setActionCode( 0xE309 ).setViewId(R.id.remoteControlChannel9).setKeyboardCode(KeyEvent.KEYCODE_9).setOmnitureCode("9")),
    /**
     * Zero is listed after nine, but its action code 0xE300 keeps the low digit of the code equal
     * to the key, as 0xE301 through 0xE309 do.
     */
    EK_CHANNEL_0                        (new Event$EventBuilder().setActionCode( 0xE300 ).setViewId(R.id.remoteControlChannel0).setKeyboardCode(KeyEvent.KEYCODE_0).setOmnitureCode("0")),

    /**
     * Channel stepping, like the other named buttons below, has no key code, so onKeyDown never
     * selects it.
     */
    EK_CHANNEL_UP                       (new Event$EventBuilder().setActionCode( 0xE006 ).setViewId(R.id.remoteControlChannelUp).setOmnitureCode("Channel Up")),
    EK_CHANNEL_DOWN                     (new Event$EventBuilder().setActionCode( 0xE007 ).setViewId(R.id.remoteControlChannelDown).setOmnitureCode("Channel Down")),

    /**
     * OK, Menu and Back are reached by taps only. The hardware back key maps to EK_BACKSPACE
     * further down, because this entry has no key code.
     */
    EK_OK                               (new Event$EventBuilder().setActionCode( 0xE001 ).setViewId(R.id.remoteControlOk).setOmnitureCode("OK")),
    EK_MENU                             (new Event$EventBuilder().setActionCode( 0xE00A ).setViewId(R.id.remoteControlMenu).setOmnitureCode("Menu")),
    EK_BACK                             (new Event$EventBuilder().setActionCode( 0xE002 ).setViewId(R.id.remoteControlBack).setOmnitureCode("Back")),

    /**
     * These four have no view id and no keyboard code, so onClick and onKeyDown never pick them.
     * Only code that names them directly (the swipe area's gesture callback) sends them.
     */
    EK_NAVIGATE_UP                      (new Event$EventBuilder().setActionCode( 0xE100 ).setOmnitureCode("Up")),
    EK_NAVIGATE_DOWN                    (new Event$EventBuilder().setActionCode( 0xE101 ).setOmnitureCode("Down")),
    EK_NAVIGATE_LEFT                    (new Event$EventBuilder().setActionCode( 0xE102 ).setOmnitureCode("Left")),
    EK_NAVIGATE_RIGHT                   (new Event$EventBuilder().setActionCode( 0xE103 ).setOmnitureCode("Right")),

    /**
     * Stop and the playback entries that follow share the 0xE4xx range of action codes.
     */
    EK_STOP                             (new Event$EventBuilder().setActionCode( 0xE402 ).setViewId(R.id.remoteControlStop).setOmnitureCode("Stop")),

    EK_FAST_REVERSE                     (new Event$EventBuilder().setActionCode( 0xE407 ).setViewId(R.id.remoteControlFastReverse).setOmnitureCode("Rewind")),
    EK_FAST_FORWARD                     (new Event$EventBuilder().setActionCode( 0xE405 ).setViewId(R.id.remoteControlFastForward).setOmnitureCode("Forward")),
    /**
     * One entry serves both play and pause: the same action code is sent either way, and the
     * tracking label is always "Play".
     */
    EK_PLAY_PAUSE                       (new Event$EventBuilder().setActionCode( 0xE400 ).setViewId(R.id.remoteControlPlayPause).setOmnitureCode("Play")),

    EK_REC                              (new Event$EventBuilder().setActionCode( 0xE403 ).setViewId(R.id.remoteControlRec).setOmnitureCode("Record")),

    /**
     * Colour keys use 0xE200 to 0xE203, but blue takes 0xE203 and yellow 0xE202, so declaration
     * order does not follow numeric order.
     */
    EK_RED                              (new Event$EventBuilder().setActionCode( 0xE200 ).setViewId(R.id.remoteControlRed).setOmnitureCode("Red")),
    EK_GREEN                            (new Event$EventBuilder().setActionCode( 0xE201 ).setViewId(R.id.remoteControlGreen).setOmnitureCode("Green")),
    EK_BLUE                             (new Event$EventBuilder().setActionCode( 0xE203 ).setViewId(R.id.remoteControlBlue).setOmnitureCode("Blue")),
    EK_YELLOW                           (new Event$EventBuilder().setActionCode( 0xE202 ).setViewId(R.id.remoteControlYellow).setOmnitureCode("Yellow")),

    /**
     * Help, Info, Guide and Text sit in the 0xE00x range with Power, OK and Back, while DVR, On
     * Demand and Back to TV use 0xEF28 to 0xEF2A.
     */
    EK_HELP                             (new Event$EventBuilder().setActionCode( 0xE009 ).setViewId(R.id.remoteControlHelp).setOmnitureCode("Help")),
    EK_INFO                             (new Event$EventBuilder().setActionCode( 0xE00E ).setViewId(R.id.remoteControlInfo).setOmnitureCode("Info")),
    EK_DVR                              (new Event$EventBuilder().setActionCode( 0xEF29 ).setViewId(R.id.remoteControlDvr).setOmnitureCode("DVR")),
    EK_GUIDE                            (new Event$EventBuilder().setActionCode( 0xE00B ).setViewId(R.id.remoteControlGuide).setOmnitureCode("TV Guide")),
    EK_DEMAND                           (new Event$EventBuilder().setActionCode( 0xEF28 ).setViewId(R.id.remoteControlDemand).setOmnitureCode("On Demand")),
    EK_TEXT                             (new Event$EventBuilder().setActionCode( 0xE00F ).setViewId(R.id.remoteControlText).setOmnitureCode("Text")),
    /**
     * The tracking label for this button is "Escape", not a form of its constant name.
     */
    EK_BACK_TO_TV                       (new Event$EventBuilder().setActionCode( 0xEF2A ).setViewId(R.id.remoteControlBackToTv).setOmnitureCode("Escape")),


    /**
     * Lowercase letters have no view id and no label. Their action code is the character code of
     * the letter: EK_A sends 97, the code of 'a', and EK_Z sends 122. shiftPressed stays false, so
     * onKeyDown picks these only when shift is up.
     */
    EK_A                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_A)).setActionCode(97)),
    EK_B                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_B)).setActionCode(98)),
    EK_C                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_C)).setActionCode(99)),
    EK_D                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_D)).setActionCode(100)),
    EK_E                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_E)).setActionCode(101)),
    EK_F                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_F)).setActionCode(102)),
    EK_G                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_G)).setActionCode(103)),
    EK_H                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_H)).setActionCode(104)),
    EK_I                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_I)).setActionCode(105)),
    EK_J                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_J)).setActionCode(106)),
    EK_K                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_K)).setActionCode(107)),
    EK_L                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_L)).setActionCode(108)),
    EK_M                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_M)).setActionCode(109)),
    EK_N                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_N)).setActionCode(110)),
    EK_O                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_O)).setActionCode(111)),
    EK_P                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_P)).setActionCode(112)),
    EK_Q                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Q)).setActionCode(113)),
    EK_R                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_R)).setActionCode(114)),
    EK_S                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_S)).setActionCode(115)),
    EK_T                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_T)).setActionCode(116)),
    EK_U                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_U)).setActionCode(117)),
    EK_V                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_V)).setActionCode(118)),
    EK_W                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_W)).setActionCode(119)),
    EK_X                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_X)).setActionCode(120)),
    EK_Y                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Y)).setActionCode(121)),
    EK_Z                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Z)).setActionCode(122)),

    /**
     * Uppercase twins reuse the same key codes with shiftPressed true and send the uppercase
     * character code. For example, shift plus the A key skips EK_A, whose shift flag is false, and
     * reaches EK_A_BIG, which sends 65.
     */
    EK_A_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_A)).setActionCode(65).setShiftPressed(true)),
    EK_B_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_B)).setActionCode(66).setShiftPressed(true)),
    EK_C_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_C)).setActionCode(67).setShiftPressed(true)),
    EK_D_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_D)).setActionCode(68).setShiftPressed(true)),
    EK_E_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_E)).setActionCode(69).setShiftPressed(true)),
    EK_F_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_F)).setActionCode(70).setShiftPressed(true)),
    EK_G_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_G)).setActionCode(71).setShiftPressed(true)),
    EK_H_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_H)).setActionCode(72).setShiftPressed(true)),
    EK_I_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_I)).setActionCode(73).setShiftPressed(true)),
    EK_J_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_J)).setActionCode(74).setShiftPressed(true)),
    EK_K_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_K)).setActionCode(75).setShiftPressed(true)),
    EK_L_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_L)).setActionCode(76).setShiftPressed(true)),
    EK_M_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_M)).setActionCode(77).setShiftPressed(true)),
    EK_N_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_N)).setActionCode(78).setShiftPressed(true)),
    EK_O_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_O)).setActionCode(79).setShiftPressed(true)),
    EK_P_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_P)).setActionCode(80).setShiftPressed(true)),
    EK_Q_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Q)).setActionCode(81).setShiftPressed(true)),
    EK_R_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_R)).setActionCode(82).setShiftPressed(true)),
    EK_S_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_S)).setActionCode(83).setShiftPressed(true)),
    EK_T_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_T)).setActionCode(84).setShiftPressed(true)),
    EK_U_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_U)).setActionCode(85).setShiftPressed(true)),
    EK_V_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_V)).setActionCode(86).setShiftPressed(true)),
    EK_W_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_W)).setActionCode(87).setShiftPressed(true)),
    EK_X_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_X)).setActionCode(88).setShiftPressed(true)),
    EK_Y_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Y)).setActionCode(89).setShiftPressed(true)),
    EK_Z_BIG                                (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_Z)).setActionCode(90).setShiftPressed(true)),

    /**
     * EK_BACKSPACE is bound to the Android back key and EK_DEL to the delete key, and both send
     * 0xFFFF. onKeyDown skips any entry whose key code is KEYCODE_DEL, so it never chooses EK_DEL.
     */
    EK_BACKSPACE                        (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_BACK)).setActionCode(0xFFFF)),
    EK_DEL                              (new Event$EventBuilder().setKeyboardCode((KeyEvent.KEYCODE_DEL)).setActionCode(0xFFFF)),

    /**
     * The two push entries have only an action code, so neither onClick nor onKeyDown can select
     * them. They are sent only by code that names them.
     */
    EK_PUSH_LINEAR                      (new Event$EventBuilder().setActionCode(0xEE01)),
    EK_PUSH_VOD                         (new Event$EventBuilder().setActionCode(0xEE02)),
    ;

    /**
     * Sentinel for an absent action code, view id or key code. digitToActionCode also returns -1
     * for a non-digit character.
     */
    public static final int NOT_PROVIDED = -1;

    /**
     * The constructor overwrites these defaults with the builder's values, which carry the same
     * defaults when a setter was not called.
     */
    private int actionCode = NOT_PROVIDED;
    private int viewId = NOT_PROVIDED;
    private int keyboardCode = NOT_PROVIDED;
    private boolean shiftPressed = false;
    private String omnitureCode = "";

    /**
     * Copies each builder field once and keeps no reference to the builder, so entries are fixed
     * after class initialisation.
     */
    Event(Event$EventBuilder builder) {
        actionCode = builder.actionCode;
        viewId = builder.viewId;
        keyboardCode = builder.keyboardCode;
        shiftPressed = builder.shiftPressed;
        omnitureCode = builder.omnitureCode;
    }

    /**
     * Code that handleEvent hands to the remote-control listener. Every entry declared here sets
     * one, so no shown entry returns NOT_PROVIDED.
     */
    public final int getActionCode() {
        return actionCode;
    }

    /**
     * Layout id of the button bound in onActivityCreated and compared with the clicked view in
     * onClick, or NOT_PROVIDED for entries with no button.
     */
    public final int getViewId() {
        return viewId;
    }

    /**
     * Key code compared with KeyEvent.getKeyCode() in onKeyDown, or NOT_PROVIDED for entries that
     * no key press can select.
     */
    public final int getKeyboardCode() {
        return keyboardCode;
    }

    /**
     * Must equal the key event's shift state for onKeyDown to match; this is what separates each
     * lowercase entry from its uppercase twin.
     */
    public final boolean isShiftPressed() {
        return shiftPressed;
    }

    /**
     * Label passed to the tracking call in handleEvent. Entries that never set it return the empty
     * string.
     */
    public final String getOmnitureCode() {
        return omnitureCode;
    }
}
