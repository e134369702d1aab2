package com.ralrevex.orionandroid.mqtt;

import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.mqtt.model.ldvr.LdvrActionResultPayload;

/**
 * Local (box) recordings over MQTT (LdvrMqttController): bookings and edits sent to a box, the box's
 * answers and its recording capacity.
 */
public interface ILdvrMqttController {

    /** The box's recording capacity changed. */
    interface ICapacityUpdateListener {
        void onCapacityUpdate(int value);
    }

    /** A box answered a booking or edit. */
    interface IOnLdvrResponseListener {
        void onLdvrResponse(LdvrActionResultPayload payload);
    }

    void registerOnCapacityUpdateListener(ICapacityUpdateListener listener);

    void removeCapacityUpdateListener();

    void registerOnLdvrResponseListener(IOnLdvrResponseListener listener);

    void removeLdvrResponseListener();

    void bookRecording(String boxId, LdvrBookingDetails bookingDetails);

    void editRecording(String messageId, String boxId, LdvrEditDetails editDetails);
}
