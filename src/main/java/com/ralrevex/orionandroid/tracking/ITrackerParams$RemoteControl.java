/*
 * Remote-control key labels as String constants: navigation, playback, box power, channel and
 * colour keys as title-case words, and the ten digits as one-character strings.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$RemoteControl {
    String KEYBOARD = "Keyboard";
    String ESCAPE = "Escape";
    String DVR = "DVR";
	String ON_DEMAND = "On Demand";
    String TV_GUIDE = "TV Guide";
    String HELP = "Help";
    String INFO = "Info";
    String MENU = "Menu";
    String BACK = "Back";
    String UP = "Up";

    String DOWN = "Down";
    String LEFT = "Left";
    String RIGHT = "Right";
    String OK = "OK";
    String PLAY = "Play";
    String STOP = "Stop";
    String PAUSE = "Pause";
    String REWIND = "Rewind";
    String FORWARD = "Forward";

    String RECORD = "Record";
    String TEXT = "Text";
	String BOX_ON = "Box On";
    String BOX_OFF = "Box Off";
    String CHANNEL_UP = "Channel Up";
    String CHANNEL_DOWN = "Channel Down";
    String RED = "Red";
    String GREEN = "Green";
    String YELLOW = "Yellow";
    String BLUE = "Blue";

	/**
	 * Digits are the strings "0" to "9", not ints, so a pressed number n matches
	 * String.valueOf(n); for example, 7 gives "7", which equals NUM_7.
	 */
	String NUM_0 = "0";
	String NUM_1 = "1";
	String NUM_2 = "2";
	String NUM_3 = "3";
	String NUM_4 = "4";
	String NUM_5 = "5";
	String NUM_6 = "6";
	String NUM_7 = "7";
	String NUM_8 = "8";
	String NUM_9 = "9";
}
