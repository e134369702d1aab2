package app.watchlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.main.AppProcess;
import app.profiles.ActiveProfileManager;
import app.task.Subscriber;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watchlist follows profile changes while it is observed, and stops when its last subscriber leaves. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistProfileListenerTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void profileChangesReachTheWatchlistOnlyWhileItIsObserved() {
        WatchlistLoader loader = new WatchlistLoader();
        Collection<?> listeners = ((ActiveProfileManager) loader.getProfileManager()).listeners;
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onResult(Object model) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        loader.subscribe(subscriber);
        assertTrue("listening while observed", listeners.contains(loader.listener));
        loader.unsubscribe(subscriber);
        assertFalse("listening after the last subscriber left", listeners.contains(loader.listener));
    }
}
