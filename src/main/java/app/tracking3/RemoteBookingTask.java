/*
 * Runnable that sends a "linear.remotebooking" event made of two sets of fields. The first is
 * linear context added by putLiveFields to the default parameters from the station id, two channel
 * names and program name. The second is remote-booking fields for status, booking id and box type.
 * Only the booking fields pass an emptiness check; the four linear values go to putLiveFields as
 * they are.
 */
package app.tracking3;

import app.query.util.StringUtils;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteBookingTask implements Runnable {
    public final TrackingManager owner;
    public final String source;
    public final String target;
    public final String param;
    public final String param2;
    public final String param3;
    public final String param4;
    public final String param5;

    public RemoteBookingTask(TrackingManager parent,
            String recordingTrackingInfoStationServiceId,
            String recordingTrackingInfoChannelName,
            String itemInfoChannelName,
            String itemInfoProgramName,
            String status,
            String bookingId,
            String boxType) {
        this.owner = parent;
        this.source = recordingTrackingInfoStationServiceId;
        this.target = recordingTrackingInfoChannelName;
        this.param = itemInfoChannelName;
        this.param2 = itemInfoProgramName;
        this.param3 = status;
        this.param4 = bookingId;
        this.param5 = boxType;
    }

    @Override
    public final void run() {
        TrackingManager owner = this.owner;
        String recordingTrackingInfoStationServiceId = this.source;
        String recordingTrackingInfoChannelName = this.target;
        String itemInfoChannelName = this.param;
        String itemInfoProgramName = this.param2;
        String status = this.param3;
        String bookingId = this.param4;
        String boxType = this.param5;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Map<String, Object> baseLinearContextData = owner.getDefaultParams();
        owner.putLiveFields(baseLinearContextData,
                recordingTrackingInfoStationServiceId,
                recordingTrackingInfoChannelName,
                itemInfoChannelName,
                itemInfoProgramName);
        // The booking fields are gathered in a separate map and then merged with putAll, so a
        // booking value would overwrite a key already present in the base map.
        HashMap remoteBookingContextData = new HashMap();
        // StringUtils.isEmptyValue decides which values are kept; a value it reports as empty is
        // left out rather than stored. Example: a status, an empty id and a box type give two
        // keys.
        if (!StringUtils.isEmptyValue(status)) {
            remoteBookingContextData.put("remotebooking.status", status);
        }
        if (!StringUtils.isEmptyValue(bookingId)) {
            remoteBookingContextData.put("remotebooking.id", bookingId);
        }
        if (!StringUtils.isEmptyValue(boxType)) {
            remoteBookingContextData.put("stb.boxtype", boxType);
        }
        Intrinsics.checkNotNullExpressionValue(remoteBookingContextData,
                "getRemoteBookingContextData(status, bookingId, boxType)");
        ((HashMap) baseLinearContextData).putAll(remoteBookingContextData);
        owner.notifyTrackers("linear.remotebooking", baseLinearContextData);
    }
}
