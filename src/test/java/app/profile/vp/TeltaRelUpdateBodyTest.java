package app.profile.vp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import provider2.Provider2;

/** The profile update body: what the update task sends to the profile service and writes to the local row. */
@RunWith(RobolectricTestRunner.class)
public class TeltaRelUpdateBodyTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    /** A body with a new name, colour and channel list carries all three, as the update task serializes it. */
    @Test
    public void newNameAndColourAreSentWithTheChannels() {
        TeltaRelUpdateBody body = new TeltaRelUpdateBody("Teens", "blue", Arrays.asList("one", "three"));

        assertEquals("{\"name\":\"Teens\",\"colour\":\"blue\",\"favoriteChannels\":[\"one\",\"three\"]}",
                KoinJavaComponent.get(Provider2.class).get().toJson(body));
    }
}
