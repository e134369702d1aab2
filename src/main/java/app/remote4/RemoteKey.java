/*
 * Catalogue of remote-control keys. Each key pairs an action code, taken from VncKeys or given as
 * a literal, with an optional character code, on-screen button view id, label string and Android
 * key code, where -1 marks an absent value. The shorter constructors fill the missing fields with
 * -1 and an empty label, then delegate to the five-argument one.
 */
package app.remote4;

import android.view.KeyEvent;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import vnc.VncKeys;

public enum RemoteKey {

	/**
	 * Keys with no character code use -1. This one has a button and a label but no Android key
	 * code.
	 */
	EK_POWER(VncKeys.KEY_POWER.getCode(), -1, R.id.rcPowerBox, "Box On"),

	/**
	 * Digit keys pass a char, which widens to its character code, so '1' becomes 49. They also
	 * carry the matching Android KEYCODE.
	 */
	EK_CHANNEL_1(VncKeys.KEY_NUM_1.getCode(), '1', R.id.rcChannelOne, "1", KeyEvent.KEYCODE_1),

	EK_CHANNEL_2(VncKeys.KEY_NUM_2.getCode(), '2', R.id.rcChannelTwo, "2", KeyEvent.KEYCODE_2),

	EK_CHANNEL_3(VncKeys.KEY_NUM_3.getCode(), '3', R.id.rcChannelThree, "3", KeyEvent.KEYCODE_3),

	EK_CHANNEL_4(VncKeys.KEY_NUM_4.getCode(), '4', R.id.rcChannelFour, "4", KeyEvent.KEYCODE_4),

	EK_CHANNEL_5(VncKeys.KEY_NUM_5.getCode(), '5', R.id.rcChannelFive, "5", KeyEvent.KEYCODE_5),

	EK_CHANNEL_6(VncKeys.KEY_NUM_6.getCode(), '6', R.id.rcChannelSix, "6", KeyEvent.KEYCODE_6),

	EK_CHANNEL_7(VncKeys.KEY_NUM_7.getCode(), '7', R.id.rcChannelSeven, "7", KeyEvent.KEYCODE_7),

	EK_CHANNEL_8(VncKeys.KEY_NUM_8.getCode(), '8', R.id.rcChannelEight, "8", KeyEvent.KEYCODE_8),

	EK_CHANNEL_9(VncKeys.KEY_NUM_9.getCode(), '9', R.id.rcChannelNine, "9", KeyEvent.KEYCODE_9),

	EK_CHANNEL_0(VncKeys.KEY_NUM_0.getCode(), '0', R.id.rcChannelZero, "0", KeyEvent.KEYCODE_0),

	EK_CHANNEL_UP(VncKeys.KEY_CHAN_UP.getCode(), -1, R.id.rcChannelUp, "Channel Up"),

	EK_CHANNEL_DOWN(VncKeys.KEY_CHAN_DWN.getCode(), -1, R.id.rcChannelDown, "Channel Down"),

	EK_OK(VncKeys.KEY_OK.getCode(), -1, R.id.rcNavigationHelp, "OK"),

	EK_MENU(VncKeys.KEY_MENU.getCode(), -1, R.id.rcMenuButton, "Menu"),

	EK_BACK(VncKeys.KEY_BACK.getCode(), -1, R.id.rcBackButton, "Back"),

	/**
	 * Direction keys have no button view, only a label.
	 */
	EK_NAVIGATE_UP(VncKeys.KEY_DPAD_UP.getCode(), -1, -1, "Up"),

	EK_NAVIGATE_DOWN(VncKeys.KEY_DPAD_DOWN.getCode(), -1, -1, "Down"),

	EK_NAVIGATE_LEFT(VncKeys.KEY_DPAD_LEFT.getCode(), -1, -1, "Left"),

	EK_NAVIGATE_RIGHT(VncKeys.KEY_DPAD_RIGHT.getCode(), -1, -1, "Right"),

	EK_STOP(VncKeys.KEY_STOP.getCode(), -1, R.id.rcStop, "Stop"),

	EK_FAST_REVERSE(VncKeys.KEY_RWD.getCode(), -1, R.id.rcFastReverse, "Rewind"),

	EK_FAST_FORWARD(VncKeys.KEY_FWD.getCode(), -1, R.id.rcFastForward, "Forward"),

	EK_PLAY_PAUSE(VncKeys.KEY_PAUSE.getCode(), -1, R.id.rcPlayPause, "Play/Pause"),

	EK_REC(VncKeys.KEY_RECORD.getCode(), -1, R.id.rcRec, "Record"),

	EK_RED(VncKeys.RED.getCode(), -1, R.id.rcRed, "Red"),

	EK_GREEN(VncKeys.GREEN.getCode(), -1, R.id.rcGreen, "Green"),

	EK_BLUE(VncKeys.BLUE.getCode(), -1, R.id.rcBlue, "Blue"),

	EK_YELLOW(VncKeys.YELLOW.getCode(), -1, R.id.rcYellow, "Yellow"),

	EK_HELP(VncKeys.KEY_HELP.getCode(), -1, R.id.rcHelp, "Help"),

	EK_INFO(VncKeys.KEY_INFO.getCode(), -1, R.id.rcInfo, "Info"),

	EK_DVR(VncKeys.KEY_DVR.getCode(), -1, R.id.rcDvr, "DVR"),

	EK_GUIDE(VncKeys.KEY_GUIDE.getCode(), -1, R.id.rcGuide, "TV Guide"),

	EK_DEMAND(VncKeys.KEY_ONDEMAND.getCode(), -1, R.id.rcOnDemand, "On Demand"),

	EK_TEXT(VncKeys.KEY_TEXT.getCode(), -1, R.id.rcText, "Text"),

	EK_BACK_TO_TV(VncKeys.KEY_TV.getCode(), -1, R.id.rcBackToTV, "Escape"),

	/**
	 * These two keys share one action code and differ only in their Android key code. Neither has
	 * a view, and both have an empty label.
	 */
	EK_BACKSPACE(0xFFFF, -1, KeyEvent.KEYCODE_BACK),

	EK_DEL(0xFFFF, -1, KeyEvent.KEYCODE_DEL),

	/**
	 * Carries only an action code; every other field is -1 or an empty label.
	 */
	EK_PUSH_LINEAR(0xEE01, -1),

	EK_PUSH_VOD(0xEE02, -1);

	/**
	 * Marker for an absent code or view id.
	 */
	public static final int NOT_PROVIDED = -1;

	private final int actionCode;
	private final int asciiCode;
	private final int keyboardCode;

	public final int getViewId() {
		return this.viewId;
	}

	public final String getOmnitureCode() {
		return this.omnitureCode;
	}

	/**
	 * Label string, empty for keys built without one.
	 */
	private final String omnitureCode;


	public final int getActionCode() {
		return this.actionCode;
	}

	public final int getAsciiCode() {
		return this.asciiCode;
	}

	private final int viewId;

	/**
	 * Keyboard-only form: no view and an empty label.
	 */
	private RemoteKey(final int actionCode, final int asciiCode, final int keyboardCode) {
		this(actionCode, asciiCode, -1, "", keyboardCode);
	}

	/**
	 * Button form: no Android key code.
	 */
	private RemoteKey(final int actionCode, final int asciiCode, final int viewId, final String omnitureCode) {
		this(actionCode, asciiCode, viewId, omnitureCode, -1);
	}

	private RemoteKey(final int actionCode, final int asciiCode) {
		this(actionCode, asciiCode, -1, "", -1);
	}

	private RemoteKey(final int actionCode, final int asciiCode, final int viewId, final String omnitureCode, final int keyboardCode) {
		this.actionCode = actionCode;
		this.asciiCode = asciiCode;
		this.viewId = viewId;
		this.omnitureCode = omnitureCode;
		this.keyboardCode = keyboardCode;
	}

	/**
	 * Companion has no members; its marker argument is not used and is passed as null here.
	 */
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
		}
	}
}
