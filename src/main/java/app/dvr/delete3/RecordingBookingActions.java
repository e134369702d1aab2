/*
 * Turns one LdvrAction into controller requests and sends them when the task runs. executeChecked
 * picks a path by whether the action carries booking details. Booking actions fetch booking
 * details through bookRecording and send one LdvrOnlineBookingActionRequest. Edit actions fetch
 * edit details through buildEditDetails and send one LdvrOnlineSingleEditActionRequest, or two for
 * type 10. The controller comes from a delegate built in the constructor and read through
 * getActionService, and unknown action type numbers on either path end in an
 * IllegalArgumentException.
 */
package app.dvr.delete3;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrBookingActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrEditActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBookingActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineSingleEditActionRequest;

import app.dvr.recording.LdvrAction;
import app.dvr.recording.LdvrBookingDetailsTask;
import app.dvr.recording.LdvrEditTask;
import recording2.LdvrActionController;
import app.recordings3.LdvrBookingModel;
import app.task.ThrowingTask;
import app.kotlin.internal.j;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class RecordingBookingActions extends ThrowingTask implements zg0.d_2 {
    public final ff0.c_2 actionService$delegate;
    /**
     * Supplies the box id, item description, optional booking details and the integer type that
     * selects every branch in executeChecked.
     */
    public final LdvrAction actionModel;
    public final boolean confirmed;
    public final ActionSource source;
    /**
     * Only the edit path sends this; booking requests carry the tracking info returned by the
     * booking-details task instead.
     */
    public final RecordingTrackingInfo trackingInfo;

    public RecordingBookingActions(LdvrAction actionModel, RecordingTrackingInfo itemTrackingInfo, ActionSource source, boolean confirmed) {
        super();
        j.C(actionModel, "actionModel");
        j.C(itemTrackingInfo, "itemTrackingInfo");
        j.C(source, "source");
        this.actionModel = actionModel;
        this.trackingInfo = itemTrackingInfo;
        this.source = source;
        this.confirmed = confirmed;
        ih0.a rootScope = nc0.a.E0().I;
        // Built once per task from the root scope of nc0.a.E0(); getActionService reads its value
        // each time a request is sent.
        this.actionService$delegate = nc0.a.k1(new BookingActionServiceProvider(rootScope, null, null));
    }

    /**
     * Runs LdvrBookingDetailsTask in place and turns its model into action details, paired with
     * the model's item tracking info; str is the source type handed to that task.
     */
    public final ff0.e<LdvrBookingActionDetails, RecordingTrackingInfo> bookRecording(ItemDescription itemDescription, BookingDetailsData bookingDetailsData, String str, LdvrActionType ldvrActionType) {
        LdvrBookingModel ldvrBookingModel = (LdvrBookingModel) new LdvrBookingDetailsTask(itemDescription, str, bookingDetailsData).execute();
        LdvrBookingDetails details = ldvrBookingModel.details;
        String seriesId = details.getSeriesId();
        // If the j.V test of the details' source against "single" passes, or no series id exists,
        // the event id is the target; otherwise the series id is. Example: source "series" with
        // series id "S1" targets "S1".
        String eventId = (j.V(details.getSource(), "single") || seriesId == null) ? details.getEventId() : seriesId;
        // A null action type leaves the choice to this method: a live item gets START and any
        // other gets BOOK.
        if (ldvrActionType == null) {
            ldvrActionType = (ldvrBookingModel.isLive ? LdvrActionType.START : LdvrActionType.BOOK);
        }
        return new ff0.e<>(new LdvrBookingActionDetails(ldvrActionType, eventId, details.getSource(), details, bookingDetailsData.isNewBooking()), ldvrBookingModel.itemInfo);
    }

    public final LdvrActionController getActionService() {
        return (LdvrActionController) this.actionService$delegate.getValue();
    }

    /**
     * Runs LdvrEditTask for the item with the numeric edit code i, then lets the companion derive
     * the event id and source type from the returned LdvrEditDetails.
     */
    public final LdvrEditActionDetails buildEditDetails(ItemDescription itemDescription, int i, LdvrActionType ldvrActionType) {
        Object execute = new LdvrEditTask(itemDescription, i).execute();
        return new LdvrEditActionDetails(ldvrActionType, LdvrEditActionDetails.Companion.resolveEventId((LdvrEditDetails) execute), LdvrEditActionDetails.Companion.resolveSourceType((LdvrEditDetails) execute), (LdvrEditDetails) execute);
    }

    @Override
    public Object executeChecked() {
        LdvrEditActionDetails ldvrEditActionDetails;
        LdvrActionType ldvrActionType;
        LdvrAction ldvrAction = this.actionModel;
        ItemDescription itemDescription = ldvrAction.itemDescription;
        BookingDetailsData bookingDetailsData = ldvrAction.bookingDetailsData;
        // Booking details decide the path: present means a booking request, absent means an edit
        // request keyed by types 4 to 10.
        if (bookingDetailsData != null) {
            ff0.e broadcastSlot;
            switch (ldvrAction.type) {
                // Type 0 forces RESUME with source "single" and type 1 forces BOOK with "show";
                // types 2 and 3 pass null, so bookRecording picks START or BOOK from the live
                // flag.
                case 0:
                    ldvrActionType = LdvrActionType.RESUME;
                    broadcastSlot = bookRecording(itemDescription, bookingDetailsData, "single", ldvrActionType);
                    break;
                case 1:
                    ldvrActionType = LdvrActionType.BOOK;
                    broadcastSlot = bookRecording(itemDescription, bookingDetailsData, "show", ldvrActionType);
                    break;
                case 2:
                    broadcastSlot = bookRecording(itemDescription, bookingDetailsData, "single", (LdvrActionType) null);
                    break;
                case 3:
                    broadcastSlot = bookRecording(itemDescription, bookingDetailsData, "single", (LdvrActionType) null);
                    break;
                default:
                    throw new IllegalArgumentException(j.a("Undefined action type:", Integer.valueOf(this.actionModel.type)));
            }
            String boxId = this.actionModel.boxId;
            // The pair built in bookRecording is unpacked with casts: F to the booking details and
            // D to the tracking info.
            LdvrBookingActionDetails bookingActionDetails = (LdvrBookingActionDetails) broadcastSlot.F;
            boolean isConfirmed = this.confirmed;
            ActionSource actionSource = this.source;
            RecordingTrackingInfo itemInfo = (RecordingTrackingInfo) broadcastSlot.D;
            getActionService().performAction(new LdvrOnlineBookingActionRequest(boxId, actionSource, isConfirmed, itemInfo, bookingActionDetails));
        } else {
            int actionType = ldvrAction.type;
            // Type 10 uses edit code 3 with CANCEL and code 5 with DELETE, and both are sent
            // through performActions in that order.
            if (actionType == 10) {
                // Cancel the remaining events and delete the recorded ones in one go
                LdvrOnlineSingleEditActionRequest cancelRequest = new LdvrOnlineSingleEditActionRequest(ldvrAction.boxId, this.source, this.confirmed, this.trackingInfo, buildEditDetails(itemDescription, 3, LdvrActionType.CANCEL));
                LdvrOnlineSingleEditActionRequest deleteRequest = new LdvrOnlineSingleEditActionRequest(this.actionModel.boxId, this.source, this.confirmed, this.trackingInfo, buildEditDetails(itemDescription, 5, LdvrActionType.DELETE));
                getActionService().performActions(ArraysKt.asList(new LdvrOnlineSingleEditActionRequest[]{cancelRequest, deleteRequest}));
            } else {
                // Types 4 and 8 build identical details, code 4 with DELETE; 5 and 7 both CANCEL,
                // with codes 2 and 3; 6 is STOP with code 2; 9 is DELETE with code 5.
                switch (actionType) {
                    case 4:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 4, LdvrActionType.DELETE);
                        break;
                    case 5:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 2, LdvrActionType.CANCEL);
                        break;
                    case 6:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 2, LdvrActionType.STOP);
                        break;
                    case 7:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 3, LdvrActionType.CANCEL);
                        break;
                    case 8:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 4, LdvrActionType.DELETE);
                        break;
                    case 9:
                        ldvrEditActionDetails = buildEditDetails(itemDescription, 5, LdvrActionType.DELETE);
                        break;
                    default:
                        throw new IllegalArgumentException(j.a("Undefined action type:", Integer.valueOf(this.actionModel.type)));
                }
                LdvrOnlineSingleEditActionRequest ldvrOnlineSingleEditActionRequest = new LdvrOnlineSingleEditActionRequest(this.actionModel.boxId, this.source, this.confirmed, this.trackingInfo, ldvrEditActionDetails);
                getActionService().performAction(ldvrOnlineSingleEditActionRequest);
            }
        }
        // Returns Unit.INSTANCE whenever it completes; the result carries no data.
        return Unit.INSTANCE;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
