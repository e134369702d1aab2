package app.registration.ui;

/**
 * The screen that manages the customer's devices (DeviceManagementFragment). The device dialogs
 * and requests keep it as their host; none of them calls a member through this type.
 */
public interface ManageDevicesHost {
}
