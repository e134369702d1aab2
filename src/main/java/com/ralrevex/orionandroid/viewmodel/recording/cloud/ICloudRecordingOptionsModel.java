/*
 * Marker interface with no members to implement.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

public interface ICloudRecordingOptionsModel {

}
