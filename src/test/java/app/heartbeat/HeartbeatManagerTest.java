package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.auth2.TokenModel;
import app.cursor2.Result;
import app.util.PlaybackStateAccess;

import app.main.AppProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The heartbeat runs only with a stream token of positive interval; each success schedules the next beat after the
 * interval it returns, and the first failure ends the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatManagerTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void beatsAtTheIntervalUntilTheFirstFailure() throws Exception {
        HeartbeatManager manager = new HeartbeatManager();
        AtomicInteger beats = new AtomicInteger();
        Callable<Result<Long>> beat = () -> beats.incrementAndGet() < 3 ? new Result.Success<>(50L) : new Result.Failure(new Exception("refused"));
        // no stream token yet: nothing starts
        manager.startHeartbeat(beat);
        assertFalse(manager.active.get());
        assertNull(manager.nextHeartbeat);
        KoinJavaComponent.get(PlaybackStateAccess.class).updateToken(new TokenModel("token", 0L, "velocix", 50L), null);
        manager.startHeartbeat(beat);
        for (int i = 0; i < 100 && manager.active.get(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the failure did not stop the heartbeat", manager.active.get());
        assertEquals(3, beats.get());
        Thread.sleep(300);
        assertEquals("a beat came after the failure", 3, beats.get());
    }
}
