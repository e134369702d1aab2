package app.dvr.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.cq5.CQ5Store;
import app.dvr.action.RecordingAction;
import app.dvr.recording.RecordingStatusDetails;
import app.mediagroup2.MediaGroupType;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import dvr.recording.DvrRecordingItem;
import recording2.LdvrActionController;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.robolectric.RobolectricTestRunner;

/** A box booking keeps the retention the recording inherits; the customer's delete limit applies only when none is inherited. */
@RunWith(RobolectricTestRunner.class)
public class BookingRetentionTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    /** A stand-in of the given interface: a method named in the answers returns its value, any other method its type's zero. */
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, called, args) -> {
            if (answers.containsKey(called.getName())) {
                return answers.get(called.getName());
            }
            Class<?> returned = called.getReturnType();
            if (returned == boolean.class) {
                return false;
            }
            if (returned == int.class) {
                return 0;
            }
            if (returned == long.class) {
                return 0L;
            }
            return null;
        }));
    }

    @Test
    public void inheritedRetentionIsBooked() {
        // the country offers 30 and 60 days to keep a recording, so the customer's delete limit is 30
        ((CQ5Store) nc0.a.E0().I.Z(Reflection.getOrCreateKotlinClass(CQ5Store.class), null, null)).set(new Gson().fromJson(
                "{\"jcr:content\":{\"dependencies\":{\"recordingManagementService\":{\"retentionPeriodsValuesList\":[30,60]}}}}", CQ5.class));
        LdvrOfflineActionRequest[] booked = new LdvrOfflineActionRequest[1];
        LdvrActionController controller = (LdvrActionController) Proxy.newProxyInstance(LdvrActionController.class.getClassLoader(),
                new Class<?>[]{LdvrActionController.class}, (proxy, called, args) -> {
                    if (called.getName().equals("performAction")) {
                        booked[0] = (LdvrOfflineActionRequest) args[0];
                    }
                    return null;
                });
        eh0.a module = new eh0.a(false, true);
        module.declareDefinition(Reflection.getOrCreateKotlinClass(LdvrActionController.class), (Function2<Object, Object, Object>) (scope, parameters) -> controller,
                Kind.Single, new Options(false, true));
        nc0.a.E0().koin.loadModules(Collections.singletonList(module.module));
        // the single recording inherits a retention of 7 days from its earlier booking
        RecordingStatusDetails metadata = new RecordingStatusDetails(true, RecordingState.UNDEFINED, null, "event-1", true, false, false,
                "box-1", "listing-1", false, "channel-1", null, null, null, true, false, false, false, 0, 0, "", null, null,
                new AdvancedInheritanceBookParams(null, 7, null, null), null, MediaGroupType.SINGLE, new RecordingTrackingInfo());
        Map<String, Object> recording = new HashMap<>();
        recording.put("getPlaybackMetadata", metadata);
        recording.put("getListingId", "listing-1");
        RecordingActionHandler handler = new RecordingActionHandler(null, answering(DvrRecordingItem.class, recording));

        new BookingSubmitAction(handler, new RecordingAction.BoxRecordingStatus(0, ConnectionMethod.BACKEND)).invoke();

        assertNotNull(booked[0]);
        assertEquals(Integer.valueOf(7), booked[0].getBookingDetailsData().getRetentionPeriod());
    }
}
