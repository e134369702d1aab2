/*
 * Models a device registration response that Gson fills from JSON through the @SerializedName keys
 * on the nested implementation. The interface exposes the maximum and current device counts, the
 * device list, the next change time and the names of the permitted actions. getAvailableActions
 * builds those names on each call by asking addIfAllowed about three fixed actions in turn, so the
 * result keeps the order add, delete, replace.
 */
package app.devicesupport;

import app.query.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DeviceActionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the model of the device registration response.
 */

public interface DeviceRegistration2 {

    Long getMaxRegisteredDevices();

    List<IDevice.Impl> getDevices();

    Long getCurrentRegisteredDevices();

    List<String> getAvailableActions();

    Long getNextDeviceChange();

    /**
     * Fields stay at their Java defaults when the JSON omits a key: null for the boxed and list
     * fields, and false for the primitive inAmnestyPeriod.
     */
    class DeviceRegistrationImpl implements Serializable, DeviceRegistration2 {

        @SerializedName("maxRegisteredDevices")
        private Long maxRegisteredDevices;
        @SerializedName("currentRegisteredDevices")
        private Long currentRegisteredDevices;

        @SerializedName("inAmnestyPeriod")
        private boolean inAmnestyPeriod;
        @SerializedName("amnestyPeriodEnd")
        private Long amnestyPeriodEnd;
        @SerializedName("status")
        private String status;
        @SerializedName("lastDeviceChange")
        private Long lastDeviceChange;
        @SerializedName("deviceChangeWindowType")
        private String deviceChangeWindowType;
        @SerializedName("lastAllowedAction")
        private String lastAllowedAction;
        @SerializedName("lastAllowedDeviceChange")
        private Long lastAllowedDeviceChange;

        @SerializedName("nextDeviceChange")
        private Long nextDeviceChange;

        @SerializedName("devices")
        private List<IDevice.Impl> devices;

        @SerializedName("allowedActions")
        private List<DeviceActionResponse> allowedActions;

        /**
         * Returns a boxed Long that is null when the key was absent, so unboxing it to long would
         * throw.
         */
        @Override
        public Long getMaxRegisteredDevices() {
            return maxRegisteredDevices;
        }

        /**
         * Appends to the caller's list rather than building a new one, so calling it twice with
         * the same action can add that action twice.
         */
        public void addIfAllowed(List<String> list, String action) {
            // A null allowedActions list allows nothing. Only the first
            // entry with a matching name counts; the break skips any later duplicates.
            if (allowedActions == null) {
                return;
            }
            for (DeviceActionResponse deviceActionResponse : allowedActions) {
                // The literal action is the receiver of equals, so an entry whose action name is
                // null is skipped instead of throwing; action itself must not be null.
                if (!action.equals(deviceActionResponse.getActionName())) {
                    continue;
                }

                String sss = deviceActionResponse.getValue();
                // A value of "1" adds the action, while "0", or any value that fails
                // StringUtils.hasLength, adds nothing and still ends the search.
                if (!"0".equals(sss) && StringUtils.hasLength(sss)) {
                    list.add(action);
                }
                break;
            }
        }

        /**
         * May be null when the response had no devices key.
         */
        @Override
        public List<IDevice.Impl> getDevices() {
            return devices;
        }

        @Override
        public Long getCurrentRegisteredDevices() {
            return currentRegisteredDevices;
        }

        @Override
        public List<String> getAvailableActions() {
            // A fresh list is returned each time, so callers may change it without touching this
            // object; it is empty when allowedActions is null or nothing qualifies.
            List<String> actions = new ArrayList<>();
            addIfAllowed(actions, "add");
            addIfAllowed(actions, "delete");
            addIfAllowed(actions, "replace");
            return actions;
        }

        @Override
        public Long getNextDeviceChange() {
            return nextDeviceChange;
        }
    }
}
