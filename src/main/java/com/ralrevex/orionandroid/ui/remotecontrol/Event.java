/*
 * Maps each remote-control action to a numeric action code, an optional on-screen view id, an
 * optional Android key code with a shift flag, and a tracking label. Every constant is built
 * through the nested builder, whose defaults fill any field a constant leaves unset: NOT_PROVIDED
 * for the three ints, false for shift and an empty label. The constructor copies the builder's
 * values once and the getters return them unchanged, so the table is fixed at class load.
 * Constants fall into remote buttons with a view id, arrow navigation without one, typed letters
 * tied to Android key codes, and two push actions carrying only an action code.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.KeyEvent;

import com.ralrevex.orionandroid.R;

public enum Event {
    /**
     * Power has a view and label but no keyboard code, so getKeyboardCode returns NOT_PROVIDED for
     * it.
     */
    EK_POWER(new EventBuilder()
            .setActionCode(57344)
            .setViewId(R.id.uei_power_button)
            .setOmnitureCode("Box On")),

    /**
     * Digit codes run from 58112 for 0 up to 58121 for 9, so a digit's code is 58112 plus the
     * digit; 7 gives 58119. Each digit also carries the matching Android number key code.
     */
    EK_CHANNEL_1(new EventBuilder()
            .setActionCode(58113)
            .setViewId(R.id.button_1)
            .setKeyboardCode(KeyEvent.KEYCODE_1)
            .setOmnitureCode("1")),

    EK_CHANNEL_2(new EventBuilder()
            .setActionCode(58114)
            .setViewId(R.id.button_2)
            .setKeyboardCode(KeyEvent.KEYCODE_2)
            .setOmnitureCode("2")),

    EK_CHANNEL_3(new EventBuilder()
            .setActionCode(58115)
            .setViewId(R.id.button_3)
            .setKeyboardCode(KeyEvent.KEYCODE_3)
            .setOmnitureCode("3")),

    EK_CHANNEL_4(new EventBuilder()
            .setActionCode(58116)
            .setViewId(R.id.button_4)
            .setKeyboardCode(KeyEvent.KEYCODE_4)
            .setOmnitureCode("4")),

    EK_CHANNEL_5(new EventBuilder()
            .setActionCode(58117)
            .setViewId(R.id.button_5)
            .setKeyboardCode(KeyEvent.KEYCODE_5)
            .setOmnitureCode("5")),

    EK_CHANNEL_6(new EventBuilder()
            .setActionCode(58118)
            .setViewId(R.id.button_6)
            .setKeyboardCode(KeyEvent.KEYCODE_6)
            .setOmnitureCode("6")),

    EK_CHANNEL_7(new EventBuilder()
            .setActionCode(58119)
            .setViewId(R.id.button_7)
            .setKeyboardCode(KeyEvent.KEYCODE_7)
            .setOmnitureCode("7")),

    EK_CHANNEL_8(new EventBuilder()
            .setActionCode(58120)
            .setViewId(R.id.button_8)
            .setKeyboardCode(KeyEvent.KEYCODE_8)
            .setOmnitureCode("8")),

    EK_CHANNEL_9(new EventBuilder()
            .setActionCode(58121)
            .setViewId(R.id.button_9)
            .setKeyboardCode(KeyEvent.KEYCODE_9)
            .setOmnitureCode("9")),

    /**
     * Zero is declared after nine but holds the lowest digit code, 58112, so ordinal order and
     * code order differ for the digits.
     */
    EK_CHANNEL_0(new EventBuilder()
            .setActionCode(58112)
            .setViewId(R.id.uei_button_0)
            .setKeyboardCode(KeyEvent.KEYCODE_0)
            .setOmnitureCode("0")),

    /**
     * Channel up and down use adjacent codes, 57350 and 57351, and set no keyboard code.
     */
    EK_CHANNEL_UP(new EventBuilder()
            .setActionCode(57350)
            .setViewId(R.id.uei_button_channel_up)
            .setOmnitureCode("Channel Up")),

    EK_CHANNEL_DOWN(new EventBuilder()
            .setActionCode(57351)
            .setViewId(R.id.uei_button_channel_down)
            .setOmnitureCode("Channel Down")),

    EK_OK(new EventBuilder()
            .setActionCode(57345)
            .setViewId(R.id.uei_ok_button)
            .setOmnitureCode("OK")),

    EK_MENU(new EventBuilder()
            .setActionCode(57354)
            .setViewId(R.id.uei_menu_button)
            .setOmnitureCode("Menu")),

    EK_BACK(new EventBuilder()
            .setActionCode(57346)
            .setViewId(R.id.uei_button_back)
            .setOmnitureCode("Back")),

    /**
     * The four arrows use consecutive codes 57600 to 57603 and set no view id, so getViewId
     * returns NOT_PROVIDED for them.
     */
    EK_NAVIGATE_UP(new EventBuilder()
            .setActionCode(57600)
            .setOmnitureCode("Up")),

    EK_NAVIGATE_DOWN(new EventBuilder()
            .setActionCode(57601)
            .setOmnitureCode("Down")),

    EK_NAVIGATE_LEFT(new EventBuilder()
            .setActionCode(57602)
            .setOmnitureCode("Left")),

    EK_NAVIGATE_RIGHT(new EventBuilder()
            .setActionCode(57603)
            .setOmnitureCode("Right")),

    /**
     * Transport codes lie between 58368 and 58375 but not in declaration order: play 58368, stop
     * 58370, record 58371, forward 58373, rewind 58375.
     */
    EK_STOP(new EventBuilder()
            .setActionCode(58370)
            .setViewId(R.id.uei_button_stop)
            .setOmnitureCode("Stop")),

    EK_FAST_REVERSE(new EventBuilder()
            .setActionCode(58375)
            .setViewId(R.id.uei_button_rew)
            .setOmnitureCode("Rewind")),

    EK_FAST_FORWARD(new EventBuilder()
            .setActionCode(58373)
            .setViewId(R.id.uei_button_forward)
            .setOmnitureCode("Forward")),

    EK_PLAY_PAUSE(new EventBuilder()
            .setActionCode(58368)
            .setViewId(R.id.uei_button_play)
            .setOmnitureCode("Play")),

    EK_REC(new EventBuilder()
            .setActionCode(58371)
            .setViewId(R.id.uei_button_record)
            .setOmnitureCode("Record")),

    /**
     * Color codes run 57856 to 57859 as red, green, yellow, blue, while the declarations list blue
     * before yellow.
     */
    EK_RED(new EventBuilder()
            .setActionCode(57856)
            .setViewId(R.id.uei_button_red)
            .setOmnitureCode("Red")),

    EK_GREEN(new EventBuilder()
            .setActionCode(57857)
            .setViewId(R.id.uei_button_green)
            .setOmnitureCode("Green")),

    EK_BLUE(new EventBuilder()
            .setActionCode(57859)
            .setViewId(R.id.uei_button_blue)
            .setOmnitureCode("Blue")),

    EK_YELLOW(new EventBuilder()
            .setActionCode(57858)
            .setViewId(R.id.uei_button_yellow)
            .setOmnitureCode("Yellow")),

    EK_HELP(new EventBuilder()
            .setActionCode(57353)
            .setViewId(R.id.uei_button_help)
            .setOmnitureCode("Help")),

    EK_INFO(new EventBuilder()
            .setActionCode(57358)
            .setViewId(R.id.uei_button_info)
            .setOmnitureCode("Info")),

    /**
     * DVR, on demand and back to TV share one range: on demand 61224, DVR 61225, back to TV 61226.
     */
    EK_DVR(new EventBuilder()
            .setActionCode(61225)
            .setViewId(R.id.uei_button_dvr)
            .setOmnitureCode("DVR")),

    EK_GUIDE(new EventBuilder()
            .setActionCode(57355)
            .setViewId(R.id.uei_button_guide)
            .setOmnitureCode("TV Guide")),

    EK_DEMAND(new EventBuilder()
            .setActionCode(61224)
            .setViewId(R.id.uei_button_demand)
            .setOmnitureCode("On Demand")),

    EK_TEXT(new EventBuilder()
            .setActionCode(57359)
            .setViewId(R.id.uei_button_text)
            .setOmnitureCode("Text")),

    EK_BACK_TO_TV(new EventBuilder()
            .setActionCode(61226)
            .setViewId(R.id.uei_button_back_to_tv)
            .setOmnitureCode("Escape")),
        // symbols and letters
    EK_A(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_A)
            .setActionCode(97)),

    /**
     * Lowercase letters, starting with the a entry above, take consecutive action codes 97 to 122
     * in alphabetical order, so a letter's code is 97 plus its zero-based position; b at position
     * 1 gives 98. They set no view id and no label.
     */
    EK_B(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_B)
            .setActionCode(98)),

    EK_C(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_C)
            .setActionCode(99)),

    EK_D(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_D)
            .setActionCode(100)),

    EK_E(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_E)
            .setActionCode(101)),

    EK_F(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_F)
            .setActionCode(102)),

    EK_G(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_G)
            .setActionCode(103)),

    EK_H(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_H)
            .setActionCode(104)),

    EK_I(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_I)
            .setActionCode(105)),

    EK_J(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_J)
            .setActionCode(106)),

    EK_K(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_K)
            .setActionCode(107)),

    EK_L(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_L)
            .setActionCode(108)),

    EK_M(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_M)
            .setActionCode(109)),

    EK_N(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_N)
            .setActionCode(110)),

    EK_O(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_O)
            .setActionCode(111)),

    EK_P(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_P)
            .setActionCode(112)),

    EK_Q(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Q)
            .setActionCode(113)),

    EK_R(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_R)
            .setActionCode(114)),

    EK_S(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_S)
            .setActionCode(115)),

    EK_T(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_T)
            .setActionCode(116)),

    EK_U(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_U)
            .setActionCode(117)),

    EK_V(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_V)
            .setActionCode(118)),

    EK_W(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_W)
            .setActionCode(119)),

    EK_X(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_X)
            .setActionCode(120)),

    EK_Y(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Y)
            .setActionCode(121)),

    EK_Z(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Z)
            .setActionCode(122)),

    /**
     * Uppercase letters reuse the lowercase entry's Android key code and differ only by the shift
     * flag and an action code 32 lower, 65 to 90; EK_A_BIG has KEYCODE_A, shift true and 65
     * against EK_A's 97. A key code alone therefore matches two constants, and isShiftPressed
     * tells them apart.
     */
    EK_A_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_A)
            .setActionCode(65)
            .setShiftPressed(true)),

    EK_B_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_B)
            .setActionCode(66)
            .setShiftPressed(true)),

    EK_C_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_C)
            .setActionCode(67)
            .setShiftPressed(true)),

    EK_D_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_D)
            .setActionCode(68)
            .setShiftPressed(true)),

    EK_E_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_E)
            .setActionCode(69)
            .setShiftPressed(true)),

    EK_F_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_F)
            .setActionCode(70)
            .setShiftPressed(true)),

    EK_G_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_G)
            .setActionCode(71)
            .setShiftPressed(true)),

    EK_H_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_H)
            .setActionCode(72)
            .setShiftPressed(true)),

    EK_I_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_I)
            .setActionCode(73)
            .setShiftPressed(true)),

    EK_J_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_J)
            .setActionCode(74)
            .setShiftPressed(true)),

    EK_K_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_K)
            .setActionCode(75)
            .setShiftPressed(true)),

    EK_L_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_L)
            .setActionCode(76)
            .setShiftPressed(true)),

    EK_M_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_M)
            .setActionCode(77)
            .setShiftPressed(true)),

    EK_N_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_N)
            .setActionCode(78)
            .setShiftPressed(true)),

    EK_O_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_O)
            .setActionCode(79)
            .setShiftPressed(true)),

    EK_P_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_P)
            .setActionCode(80)
            .setShiftPressed(true)),

    EK_Q_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Q)
            .setActionCode(81)
            .setShiftPressed(true)),

    EK_R_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_R)
            .setActionCode(82)
            .setShiftPressed(true)),

    EK_S_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_S)
            .setActionCode(83)
            .setShiftPressed(true)),

    EK_T_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_T)
            .setActionCode(84)
            .setShiftPressed(true)),

    EK_U_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_U)
            .setActionCode(85)
            .setShiftPressed(true)),

    EK_V_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_V)
            .setActionCode(86)
            .setShiftPressed(true)),

    EK_W_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_W)
            .setActionCode(87)
            .setShiftPressed(true)),

    EK_X_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_X)
            .setActionCode(88)
            .setShiftPressed(true)),

    EK_Y_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Y)
            .setActionCode(89)
            .setShiftPressed(true)),

    EK_Z_BIG(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_Z)
            .setActionCode(90)
            .setShiftPressed(true)),

    /**
     * Backspace and delete share action code 65535, so the action code alone does not tell them
     * apart; only their keyboard codes, KEYCODE_BACK and KEYCODE_DEL, differ.
     */
    EK_BACKSPACE(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_BACK)
            .setActionCode(65535)),

    EK_DEL(new EventBuilder()
            .setKeyboardCode(KeyEvent.KEYCODE_DEL)
            .setActionCode(65535)),

    // push linear and VOD content
    EK_PUSH_LINEAR(new EventBuilder()
            .setActionCode(60929)),

    /**
     * Both push actions, linear at 60929 and this one at 60930, set only an action code; view and
     * keyboard codes stay NOT_PROVIDED and the label stays empty.
     */
    EK_PUSH_VOD(new EventBuilder()
            .setActionCode(60930));

    /**
     * Sentinel the builder puts in actionCode, viewId and keyboardCode when a constant does not
     * set them; public so callers can test for it.
     */
    public final static int NOT_PROVIDED = -1;
    private int actionCode;
    private int viewId;
    private int keyboardCode;
    private boolean shiftPressed;
    private String omnitureCode;

    /**
     * Runs once per constant during class initialization, copying the builder's values; the
     * builder is not kept, and nothing in this enum changes the fields afterward.
     */
    Event(EventBuilder eventBuilder) {
        actionCode = eventBuilder.actionCode;
        viewId = eventBuilder.viewId;
        keyboardCode = eventBuilder.keyboardCode;
        shiftPressed = eventBuilder.shiftPressed;
        omnitureCode = eventBuilder.omnitureCode;
    }

    /**
     * Fluent builder for writing the constants; each setter stores one value and returns the same
     * builder so calls chain, and a later call to the same setter overwrites an earlier one.
     */
    public static class EventBuilder {
        int actionCode = NOT_PROVIDED;
        int viewId = NOT_PROVIDED;
        int keyboardCode = NOT_PROVIDED;
        boolean shiftPressed = false;
        /**
         * Empty rather than null, so getOmnitureCode returns a non-null string for constants
         * without a label.
         */
        String omnitureCode = "";

        /**
         * Private, so only code inside Event can create builders.
         */
        private EventBuilder() {
        }

        public EventBuilder setActionCode(int actionCode) {
            this.actionCode = actionCode;
            return this;
        }

        public EventBuilder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public EventBuilder setKeyboardCode(int keyboardCode) {
            this.keyboardCode = keyboardCode;
            return this;
        }

        public EventBuilder setShiftPressed(boolean shiftPressed) {
            this.shiftPressed = shiftPressed;
            return this;
        }

        public EventBuilder setOmnitureCode(String omnitureCode) {
            this.omnitureCode = omnitureCode;
            return this;
        }
    }

    /**
     * Every constant sets an action code, so this never returns NOT_PROVIDED.
     */
    public final int getActionCode() {
        return this.actionCode;
    }

    /**
     * Layout id for on-screen buttons; NOT_PROVIDED for arrows, letters, backspace, delete and
     * push actions.
     */
    public final int getViewId() {
        return this.viewId;
    }

    /**
     * Android key code for letters, digits, backspace and delete; NOT_PROVIDED for the rest.
     */
    public final int getKeyboardCode() {
        return this.keyboardCode;
    }

    /**
     * True only for the uppercase letter constants.
     */
    public final boolean isShiftPressed() {
        return this.shiftPressed;
    }

    /**
     * Empty for letters, backspace, delete and both push actions.
     */
    public final String getOmnitureCode() {
        return this.omnitureCode;
    }
}
