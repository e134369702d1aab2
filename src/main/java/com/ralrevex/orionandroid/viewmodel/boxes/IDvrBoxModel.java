package com.ralrevex.orionandroid.viewmodel.boxes;

/**
 * A set-top box of the customer that can record, as the box pickers and BoxProvider read it.
 */
public interface IDvrBoxModel {
    String getId();

    String getBoxType();

    String getSmartCardIdAsString();

    String getPhysicalDeviceId();

    String getCustomerDefinedName();

    String getDescription();

    boolean isRemotePushCapable();

    boolean isRemoteRecordingCapable();

    boolean isRemoteReminderCapable();

    boolean isRemoteTuneCapable();

    boolean isLocalDvrCompatible();
}
