/*
 * Contract for remote recording control over MQTT. Each booking, edit or delete call takes a
 * number and a target box id. Two optional listeners receive operation results and parsed response
 * events. In LdvrRemoteManager, setting a listener subscribes its topic when connected, and
 * clearing one unsubscribes it.
 */
package app.recordings2;

import app.prinozo.edit.EventMessage;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrDeleteDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import mqtt.subscription.MqttRefreshable;

import java.util.List;

public interface LdvrRemoteApi extends MqttRefreshable {

    void clearOperationListener();

    void clearResponseListener();

    void createBooking(int i, String boxId, LdvrBookingDetails bookingDetails);

    void deleteRecording(int i, String boxId, LdvrDeleteDetails deleteDetails);

    void deleteRecordings(int i, String boxId, List<LdvrEditDetails> editDetails, String deleteType);

    void editRecording(int i, String boxId, LdvrEditDetails editDetails);

    void setOperationListener(OperationListener operationListener);

    void setResponseListener(ResponseListener responseListener);

    interface OperationListener {
        void onResult(int i, String message);
    }

    /**
     * Receives each EventMessage parsed from the recordings topic by MessageListener.
     */
    interface ResponseListener {
        void onResponse(EventMessage eventMessage);
    }
}
