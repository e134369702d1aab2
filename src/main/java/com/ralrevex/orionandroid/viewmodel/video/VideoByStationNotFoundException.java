/*
 * Checked exception with no fields, message or constructors of its own.
 */
package com.ralrevex.orionandroid.viewmodel.video;

public class VideoByStationNotFoundException extends Exception {
}
