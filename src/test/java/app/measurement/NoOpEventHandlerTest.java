package app.measurement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.events3.Event;

/** The shared do-nothing listener for events nobody needs to act on. */
@RunWith(RobolectricTestRunner.class)
public class NoOpEventHandlerTest {

    @Test
    public void aDeliveredEventIsIgnored() {
        NoOpEventHandler.INSTANCE.onEvent(new Event<>(String.class, "data collection on"));
    }
}
