/*
 * Describes an account's device registration state: slot usage, timing of device changes, the
 * amnesty window, allowed actions and the device list. The nested Impl is filled by Gson from
 * JSON, and most of its getters return fields as read. getAllowedActions instead rebuilds a list
 * of names on each call from the raw allowedActions entries, checking add, delete and replace in
 * that order against the constants in Action.
 */
package com.ralrevex.orionandroid.viewmodel.settings.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DeviceActionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface IDeviceRegistrationStatusInfo {

    String getStatus();

    /**
     * Actual number of used registration slots.
     */
    Long getCurrentRegisteredDevices();

    /**
     * Maximum number of registration slots.
     */
    Long getMaxRegisteredDevices();

    /**
     * When the last device change occurred.
     */
    Long getLastDeviceChange();

    /**
     * Last allowed action
     */
    String getLastAllowedAction();

    /**
     * When the last allowed device change will take place.
     */
    Long getLastAllowedDeviceChange();

    /**
     * When the next allowed device change will take place.
     */
    Long getNextDeviceChange();

    boolean isInAmnestyPeriod();

    /**
     * When the amnesty window ends.
     */
    Long getAmnestyPeriodEnd();

    String getDeviceChangeWindowType();

    List<String> getAllowedActions();

    /**
     * Device list
     */
    List<IDevice.Impl> getDevicesList();

    /**
     * An annotation type used here only to hold string constants. Impl.getAllowedActions compares
     * each entry's action name with these values.
     */
    @interface Action {

        String ADD = "add";
        String REPLACE = "replace";
        String DELETE = "delete";

    }

    /**
     * Implementation for json parsing
     */
    class Impl implements IDeviceRegistrationStatusInfo, Serializable {

        @SerializedName("status")
        private String status;

        /**
         * Boxed Long, as are the other time and count fields, so a key absent from the JSON stays
         * null and callers must check before unboxing.
         */
        @SerializedName("currentRegisteredDevices")
        private Long currentRegisteredDevices;

        @SerializedName("maxRegisteredDevices")
        private Long maxRegisteredDevices;

        @SerializedName("lastAllowedAction")
        private String lastAllowedAction;

        @SerializedName("lastDeviceChange")
        private Long lastDeviceChange;

        @SerializedName("lastAllowedDeviceChange")
        private Long lastAllowedDeviceChange;

        @SerializedName("nextDeviceChange")
        private Long nextDeviceChange;

        /**
         * Primitive, unlike the Long fields, so a missing key reads as false rather than null.
         */
        @SerializedName("inAmnestyPeriod")
        private boolean inAmnestyPeriod;

        @SerializedName("amnestyPeriodEnd")
        private Long amnestyPeriodEnd;

        @SerializedName("deviceChangeWindowType")
        private String deviceChangeWindowType;

        @SerializedName("devices")
        private List<IDevice.Impl> devices;

        /**
         * Raw name/value entries from the JSON. They are read only through addAllowedAction, which
         * turns them into names from Action.
         */
        @SerializedName("allowedActions")
        private List<DeviceActionResponse> allowedActions;

        @Override
        public String getStatus() {
            return status;
        }

        @Override
        public Long getCurrentRegisteredDevices() {
            return currentRegisteredDevices;
        }

        @Override
        public Long getMaxRegisteredDevices() {
            return maxRegisteredDevices;
        }

        @Override
        public Long getLastDeviceChange() {
            return lastDeviceChange;
        }

        @Override
        public String getLastAllowedAction() {
            return lastAllowedAction;
        }

        @Override
        public Long getLastAllowedDeviceChange() {
            return lastAllowedDeviceChange;
        }

        @Override
        public Long getNextDeviceChange() {
            return nextDeviceChange;
        }

        @Override
        public boolean isInAmnestyPeriod() {
            return inAmnestyPeriod;
        }

        @Override
        public Long getAmnestyPeriodEnd() {
            return amnestyPeriodEnd;
        }

        @Override
        public String getDeviceChangeWindowType() {
            return deviceChangeWindowType;
        }

        @Override
        public List<String> getAllowedActions() {
            // A fresh list on every call, ordered add, delete, replace. For example, entries
            // replace=1 and add=0 give [replace]. A null allowedActions gives an empty list, not
            // null.
            List<String> actions = new ArrayList<>();
            addAllowedAction(actions, Action.ADD);
            addAllowedAction(actions, Action.DELETE);
            addAllowedAction(actions, Action.REPLACE);

            return actions;
        }

        // Only the first entry with the action's name decides; a non-empty, non-zero value allows it.
        private void addAllowedAction(List<String> actions, String action) {
            // With no allowedActions key in the JSON the field is null, and no action is added.
            if (allowedActions == null) {
                return;
            }
            for (DeviceActionResponse deviceAction : allowedActions) {
                if (action.equals(deviceAction.getActionName())) {
                    String val = deviceAction.getValue();
                    // The literal comes first, so a null val does not throw at this check.
                    if (!"0".equals(val) && StringUtil.isNotEmpty(val)) {
                        actions.add(action);
                    }
                    // Stops after the first matching entry even when it denies the action. For
                    // example, entries add=0 then add=1 leave add out.
                    break;
                }
            }
        }

        @Override
        public List<IDevice.Impl> getDevicesList() {
            // Returns the parsed list itself, or null when the JSON has no devices key.
            return devices;
        }


    }

}
