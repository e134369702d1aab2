package com.ralrevex.orionandroid.viewmodel.boxes.mymediaboxes;

/**
 * One row of the "my media boxes" settings list: the box, its name and which features it offers
 * (and whether each feature's badge shows).
 */
public interface IMyMediaBoxesModel {
    String getBoxId();

    String getBoxName();

    String getPhysicalDeviceId();

    boolean isRecordingAvailable();

    boolean isRecordingBadgeVisible();

    boolean isPushToTvAvailable();

    boolean isPushToTvBadgeVisible();

    boolean isRemoteControlAvailable();

    boolean isRemoteControlBadgeVisible();
}
